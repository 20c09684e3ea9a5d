/*
 * Holds a script call frame with its program counter, int and string locals and ScriptContext,
 * plus two static helpers: a digit test and a ground item quantity update.
 */
package unnamed;

import net.runelite.rs.api.RSScriptFrame;

public class ScriptFrame implements RSScriptFrame {
   static final int zeroValue = 0;
   int pc;
   int[] intLocals;
   String[] stringLocals;
   static final int seventeenValue = 17;
   ScriptContext script;

   ScriptFrame() {
      this.pc = 882648657;
   }

   /**
    * True only for '0' to '9'; check must be 232 once the character is at least '0', otherwise
    * IllegalStateException is thrown.
    */
   public static boolean isDigit(char character, short check) {
      try {
         if(character >= '0') {
            if(check != 232) {
               throw new IllegalStateException();
            }

            if(character <= '9') {
               if(check != 232) {
                  throw new IllegalStateException();
               }

               return true;
            }
         }

         return false;
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "cu.ae(" + ')');
      }
   }

   /**
    * Walks one tile's item list, compares the low 15 bits of itemId with each entry's decoded id
    * and updates only the first match; an empty tile does nothing, and check must be below 14.
    */
   static void updateGroundItem(int plane, int x, int y, int itemId, int quantity, byte check) {
      try {
         NodeDeque items = client.groundItems[plane][x][y];
         if(items != null) {
            for(ItemEntry entry = (ItemEntry)items.first(); null != entry; entry = (ItemEntry)items.next()) {
               if(check >= 14) {
                  throw new IllegalStateException();
               }

               if((itemId & 32767) == entry.id * -1587968895) {
                  if(check >= 14) {
                     throw new IllegalStateException();
                  }

                  entry.setQuantity(quantity, (byte)14);
                  break;
               }
            }

         }
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "cu.kk(" + ')');
      }
   }
}

/*
 * Holds one label string as a setting. Every read override takes a string from the buffer and then
 * skips one value, and every write or apply override puts the label into ctx.value. Two static
 * helpers queue a packed sound effect into the client's sound arrays and test entries for an
 * ambient id.
 */
package unnamed;

public class RandomDataSetting extends SettingBase {

   /**
    * Set in the constructor; no method here reads it.
    */
   final Region region;
   static final int MAX_BUFFER = 1024;
   static final int DEFAULT_SLOTS = 6;
   String label;
   static final String RANDOM_DATA_FILE = "random.dat";
   public static int instanceCount;


   @Override
   void readValue(PacketBuffer buf, int value) {
      try {
         this.label = buf.readString(-970783860);
         buf.skipValue((byte)-21);
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "fa.am(" + ')');
      }
   }

   @Override
   void writeTo(Context ctx) {
      ctx.value = this.label;
   }

   @Override
   void writeValue(Context ctx, int value) {
      try {
         ctx.value = this.label;
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "fa.ap(" + ')');
      }
   }

   @Override
   void readBody(PacketBuffer buf) {
      this.label = buf.readString(-964857048);
      buf.skipValue((byte)-69);
   }

   /**
    * Does nothing for sound 0. The low 4 bits, bits 4 to 6 and bits 8 and up are unpacked. For
    * sound 4660, x 6464 and y 3264, the values are 4, loops 3 and id 18, and the location is
    * 4 + (50 << 16) + (25 << 8) = 3,283,204.
    */
   static void queueFrameSound(int sound, int x, int y, boolean localPlayer, int guard) {
      try {
         if(0 == sound) {
            if(guard == 239988632) {
               throw new IllegalStateException();
            }
         } else {
            int distance = sound & 15;
            int tileX;
            // With zero low bits, the entry is queued only for the local player, and then with
            // location 0.
            if(0 == distance) {
               if(guard == 239988632) {
                  throw new IllegalStateException();
               }

               if(!localPlayer) {
                  if(guard == 239988632) {
                     throw new IllegalStateException();
                  }

                  return;
               }

               client.soundEffectLocations[client.soundEffectCount * 1143136131] = 0;
            } else {
               // A position becomes a tile by subtracting 64 and dividing by 128, with truncation;
               // x 191 gives tile 0 and x 192 gives tile 1.
               tileX = (x - 64) / 128;
               int tileY = (y - 64) / 128;
               client.soundEffectLocations[client.soundEffectCount * 1143136131] = distance + (tileX << 16) + (tileY << 8);
            }

            // From here tileX holds the sound id taken from bits 8 and up.
            tileX = sound >> 8;
            int loops = sound >> 4 & 7;
            // All five arrays are written at the slot given by the current count, before the count
            // changes, so their entries stay aligned.
            client.soundEffectIds[client.soundEffectCount * 1143136131] = tileX;
            client.soundEffectLoops[client.soundEffectCount * 1143136131] = loops;
            client.soundEffectDelays[client.soundEffectCount * 1143136131] = 0;
            client.soundEffects[client.soundEffectCount * 1143136131] = null;
            // Changes the stored count, then tells the client that the queue has changed.
            client.soundEffectCount -= 1032673493;
            client.queuedSoundEffectCountChanged(-1);
         }
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "fa.ii(" + ')');
      }
   }

   @Override
   void readSetting(PacketBuffer b) {
      this.label = b.readString(-1635815286);
      b.skipValue((byte)-1);
   }

   @Override
   void readNewFormat(PacketBuffer buf) {
      this.label = buf.readString(-2034598097);
      buf.skipValue((byte)-50);
   }

   @Override
   void applySetting(Context ctx) {
      ctx.value = this.label;
   }

   /**
    * With a transforms array, returns true if any entry looked up through ArchiveStore.lookup has
    * a scaled ambientId other than -1; the entry's own ambientId is then ignored, and an empty
    * array gives false. Without that array, only the entry's own scaled ambientId counts.
    */
   static boolean hasItemOrSubItem(BitFlags entry, int a) {
      try {
         if(entry.transforms != null) {
            if(a == -326213652) {
               throw new IllegalStateException();
            }

            int[] subItems = entry.transforms;

            for(int i = 0; i < subItems.length; ++i) {
               if(-1 != ArchiveStore.lookup(subItems[i], -2133455497).ambientId * -1355178555) {
                  return true;
               }
            }
         } else if(-1 != entry.ambientId * -1355178555) {
            return true;
         }

         return false;
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "fa.bk(" + ')');
      }
   }

   @Override
   void applyDefault(Context ctx) {
      ctx.value = this.label;
   }

   RandomDataSetting(Region region) {
      this.region = region;
   }

   @Override
   void readLegacy(PacketBuffer buf) {
      this.label = buf.readString(-373794498);
      buf.skipValue((byte)-34);
   }
}

/*
 * Static helpers that pack two ints by shifting one left 8 bits and adding the other, subtract a
 * bias of 512, reset the menu to one default entry, and queue a sound effect in the client's
 * parallel sound arrays, firing the client's change callbacks after the last two.
 */
package unnamed;

public class ClientUtils {
   public static final int KIND_DEFAULT = 17;
   static final int NO_SELECTION = -2;
   static final int SHIFT_UNIT = 256;
   static Sprite[] pendingSounds;
   public static final int PROP_LEVEL_SIZE = 16;

   public static int packWithOffset(int high, int low) {
      // Subtraction binds tighter than the shift, so the constant minus high is shifted first,
      // then low is added.
      return low + (-1793721404 - high << 8);
   }

   public static int packPair(int high, int low) {
      // Low is added, not masked: (3, 5) gives 773, but a low of 256 carries over, so (1, 256)
      // equals (2, 0).
      return (high << 8) + low;
   }

   ClientUtils() throws Throwable {
      throw new Error();
   }

   public static int packCoords(int high, int low) {
      return (high << 8) + low;
   }

   /**
    * Closes the menu, then makes slot 0 the default option with an empty target, opcode 1006 and
    * no forced left click, sets the count and fires the change callback.
    */
   static void resetMenu(byte guard) {
      try {
         ActorLinker.closeMenu((byte) 84);
         client.menuOptions[0] = MessageStrings.defaultOptionText;
         client.menuTargets[0] = "";
         client.menuOpcodes[0] = 1006;
         client.menuForceLeftClick[0] = false;
         client.menuOptionsCount = 1189008755;
         client.onMenuOptionsChanged(-1);
      } catch (RuntimeException e) {
         throw ErrorReporter.wrapError(e, "ox.lt(" + ')');
      }
   }

   public static int unbiasIndex(int value) {
      // For example 600 gives 88; inputs below 512 go negative.
      return value - 512;
   }

   public static int unbiasPosition(int value) {
      return value - 512;
   }

   public static int addOffsetConstant(int value) {
      return value + 1526808580;
   }

   /**
    * Does nothing when effect volume or loops is 0, and drops the request once 50 effects are
    * queued; a guard at or below -1389053846 throws or returns instead.
    */
   static void queueSoundEffect(int soundId, int loops, int delay, int guard) {
      try {
         if(ScriptOpcodes.settings.getSoundEffectVolume(-969144890) != 0) {
            if(guard <= -1389053846) {
               throw new IllegalStateException();
            }

            if(loops != 0) {
               if(guard <= -1389053846) {
                  return;
               }

               if(1143136131 * client.soundEffectCount < 50) {
                  if(guard <= -1389053846) {
                     throw new IllegalStateException();
                  }

                  client.soundEffectIds[1143136131 * client.soundEffectCount] = soundId;
                  client.soundEffectLoops[client.soundEffectCount * 1143136131] = loops;
                  client.soundEffectDelays[1143136131 * client.soundEffectCount] = delay;
                  client.soundEffects[client.soundEffectCount * 1143136131] = null;
                  client.soundEffectLocations[1143136131 * client.soundEffectCount] = 0;
                  client.soundEffectCount -= 1032673493;
                  client.queuedSoundEffectCountChanged(-1);
               }
            }
         }
      } catch (RuntimeException e) {
         throw ErrorReporter.wrapError(e, "ox.iv(" + ')');
      }
   }

   public static int packIndexed(int high, int low) {
      return low + (high << 8);
   }
}

/*
 * Stores a sprite in the shared scene cache under a key packed from an RGB color; the constructor
 * always throws, so the class is used only through its static members.
 */
package unnamed;

public class BufferUtil {

   public static final int BIT_13 = 8192;
   public static final int BIT_4 = 16;
   public static final int BIT_3 = 8;
   public static final int BIT_15 = 32768;
   public static final int BIT_3_ALT = 8;
   public static final int BIT_2 = 4;
   public static final int BIT_12 = 4096;
   public static final int BIT_9 = 512;

   BufferUtil() throws Throwable {
      throw new Error();
   }

   static void writeIntArray(Sprite sprite, int red, int green, int blue, byte guard) {
      try {
         // The cost given to the cache is four bytes per pixel, so a 32-by-32 sprite with 1024
         // pixels counts as 4096.
         WorldMapRegion2.sceneCache.store(sprite, SoundMixer.packColor(red, green, blue, 2139917918), sprite.pixels.length * 4);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "qf.ap(" + ')');
      }
   }
}

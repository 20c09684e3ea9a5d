/*
 * Static holder for a shared 64-entry LruCache, two IndexedSprite slots and fixed integer
 * constants. The constructor throws Error, so no instance can exist.
 */
package unnamed;

public class ClientConstants extends LinkedDualNode {

   public static LruCache cache = new LruCache(64);
   public static final int SIGNATURE_A = 1339;
   public static final int SIGNATURE_B = 1;
   static IndexedSprite bufferA;
   static IndexedSprite bufferB;
   public static final int BUFFER_LIMIT = 2048;
   public static final int TIMEOUT_MS = 71;

   ClientConstants() throws Throwable {
      throw new Error();
   }
}

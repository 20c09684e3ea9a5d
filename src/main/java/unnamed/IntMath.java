/*
 * Static integer helper: a 64-entry LruCache that clearCache and resetCache both empty, and a
 * bit-length routine. The constructor throws Error.
 */
package unnamed;

public class IntMath extends LinkedDualNode {

   static LruCache cache = new LruCache(64);

   public static void clearCache() {
      cache.clear();
   }

   // Returns the number of significant bits of value; guard must be below -693216469.
   public static int floorLog2(int value, int guard) {
      try {
         int bits = 0;
         // Non-negative values take the 16-bit step only from 65536 up; negatives are shifted as
         // unsigned, always take it and return 32.
         if(value >= 0) {
            // Every input meets a guard check, non-negative values here and negative ones at the
            // 8-bit step, so any guard of -693216469 or more always throws.
            if(-693216469 <= guard) {
               throw new IllegalStateException();
            }

            if(value >= 65536) {
               if(guard < -693216469) {
                  value >>>= 16;
                  bits += 16;
               } else {
                  throw new IllegalStateException();
               }
            }
         } else {
            value >>>= 16;
            bits += 16;
         }

         if(value >= 256) {
            if(guard < -693216469) {
               value >>>= 8;
               bits += 8;
            } else {
               throw new IllegalStateException();
            }
         }

         if(value >= 16) {
            if(guard < -693216469) {
               value >>>= 4;
               bits += 4;
            } else {
               throw new IllegalStateException();
            }
         }

         if(value >= 4) {
            if(guard < -693216469) {
               value >>>= 2;
               bits += 2;
            } else {
               throw new IllegalStateException();
            }
         }

         // After the 2-bit step value is 0 to 3, and this step leaves 0 or 1, added to bits. E.g.
         // 5 becomes 1 with bits 2, then 0 with bits 3, returning 3; 0 returns 0.
         if(value >= 1) {
            if(-693216469 > guard) {
               value >>>= 1;
               ++bits;
            } else {
               throw new IllegalStateException();
            }
         }

         return bits + value;
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "hv.ar(" + ')');
      }
   }

   public static void resetCache() {
      cache.clear();
   }

   IntMath() throws Throwable {
      throw new Error();
   }
}

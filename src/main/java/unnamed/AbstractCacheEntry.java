/*
 * Base for cache records that keeps an id hash scaled by a fixed multiplier and leaves four record
 * lookups by id to subclasses, each returning a CacheEntry. Two static helpers stand apart from
 * that state: an int lookup in a NodeHashTable and a set-bit count.
 */
package unnamed;

public abstract class AbstractCacheEntry implements Cacheable {
   public static final int NONE = 0;
   protected int hashMultiplierValue;

   /**
    * A null table or missing node yields defaultValue only when c exceeds 4160; otherwise
    * IllegalStateException is thrown and rewrapped by the catch.
    */
   static int getNodeValueOrDefault(NodeHashTable table, int key, int defaultValue, short c) {
      try {
         if(null == table) {
            if(c > 4160) {
               return defaultValue;
            }

            throw new IllegalStateException();
         } else {
            IntValueNode node = (IntValueNode)table.findNode(key);
            if(null == node) {
               if(c > 4160) {
                  return defaultValue;
               }

               throw new IllegalStateException();
            } else {
               return node.value;
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "lj.ap(" + ')');
      }
   }

   /**
    * Sums bits pairwise, then per nibble, then per byte, folds the byte sums into the low byte and
    * masks to 0–32; for example, 7 gives 3.
    */
   public static int countBits(int n, int dummy) {
      try {
         n = (n & 1431655765) + (n >>> 1 & 1431655765);
         n = (n & 858993459) + (n >>> 2 & 858993459);
         n = (n & 252645135) + (n >>> 4 & 252645135);
         n += n >>> 8;
         n += n >>> 16;
         return n & 255;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "lj.ap(" + ')');
      }
   }

   protected abstract CacheEntry getRecord(int recordId);

   protected abstract CacheEntry getRecordChecked(int recordId, int guard);

   protected abstract CacheEntry fetchRecord(int recordId);

   protected abstract CacheEntry fetchRecordAlt(int recordId);

   protected AbstractCacheEntry(CacheLoader loader, CacheConfig config, int idHashCode) {
      this.hashMultiplierValue = idHashCode * -778936383;
   }
}

/*
 * Maps each int key to its index in the array given to the constructor, using an open-addressing
 * hash table with linear probing. The slots array holds pairs side by side: the key at 2*i and the
 * value at 2*i+1. A value of -1 marks an empty pair. The constructor fills the table once, and
 * lookup, lookupChecked, get and find all walk the same probe chain, returning -1 for a key that
 * is absent.
 */
package unnamed;

import net.runelite.rs.api.RSIntHashTable;

public class IntHashTable implements RSIntHashTable {
   int[] slots;
   public static final int SHIFT_AMOUNT = 7;

   public int lookup(int key) {
      int mask = (this.slots.length >> 1) - 1;
      int index = key & mask;

      while (true) {
         int value = this.slots[index + index + 1];
         // An empty pair ends the chain. The constructor always leaves at least one empty pair, so
         // probing always stops.
         if (-1 == value) {
            return -1;
         }

         if (key == this.slots[index + index]) {
            return value;
         }

         // Addition binds tighter than &, so this moves to the next pair and wraps from the last
         // pair back to pair 0.
         index = 1 + index & mask;
      }
   }

   public int lookupChecked(int key, byte check) {
      try {
         int mask = (this.slots.length >> 1) - 1;
         int index = key & mask;

         while (true) {
            int value = this.slots[index + index + 1];
            if (-1 == value) {
               // A zero check byte throws on either outcome, found or not found.
               if (check == 0) {
                  throw new IllegalStateException();
               }

               return -1;
            }

            if (key == this.slots[index + index]) {
               if (check == 0) {
                  throw new IllegalStateException();
               }

               return value;
            }

            index = 1 + index & mask;
         }
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "vy.am(" + ')');
      }
   }

   public int get(int key) {
      int mask = (this.slots.length >> 1) - 1;
      int index = key & mask;

      while (true) {
         int value = this.slots[index + index + 1];
         if (-1 == value) {
            return -1;
         }

         if (key == this.slots[index + index]) {
            return value;
         }

         index = 1 + index & mask;
      }
   }

   public int find(int key) {
      int mask = (this.slots.length >> 1) - 1;
      int index = key & mask;

      while (true) {
         int value = this.slots[index + index + 1];
         if (-1 == value) {
            return -1;
         }

         if (key == this.slots[index + index]) {
            return value;
         }

         index = 1 + index & mask;
      }
   }

   public IntHashTable(int[] keys) {
      // smallest power of two above one and a half times the key count
      int capacity;
      // For 4 keys the bound is 6, so capacity grows 1, 2, 4, 8 and stops at 8.
      for (capacity = 1; capacity <= (keys.length >> 1) + keys.length; capacity <<= 1) {
      }

      this.slots = new int[capacity + capacity];

      for (int i = 0; i < capacity + capacity; ++i) {
         this.slots[i] = -1;
      }

      for (int i = 0; i < keys.length; ++i) {
         int slot = 0;
         int key = keys[i];

         // A repeated key lands in a later pair of the same chain, so lookups return the index of
         // its first occurrence.
         for (slot = capacity - 1 & key; -1 != this.slots[slot + slot + 1]; slot = slot + 1 & capacity - 1) {
         }

         this.slots[slot + slot] = keys[i];
         this.slots[1 + (slot + slot)] = i;
      }

   }
}

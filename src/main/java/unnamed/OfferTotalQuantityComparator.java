/*
 * Orders exchange events by the totalQuantity of their data, smallest first, returning -1, 0 or 1.
 * The Comparator entry point compare and its two aliases all route through compareQuantityByValue
 * with the guard 3656, while the four other compareQuantity methods repeat the same test without a
 * guard. The equality methods fall back to Object's identity test.
 */
package unnamed;

import java.util.Comparator;

import net.runelite.rs.api.RSGrandExchangeOfferTotalQuantityComparator;

final class OfferTotalQuantityComparator implements Comparator, RSGrandExchangeOfferTotalQuantityComparator {
   public static final int ORDER_ASCENDING = 1;
   static int cameraZ;

   int compareQuantityByTotal(ExchangeEvent first, ExchangeEvent second) {
      // Both sides are read through the same multiplier before comparing, so products of 5 and 9
      // give -1 and equal products give 0.
      return first.data.totalQuantity * -53146871 < second.data.totalQuantity * -53146871 ? -1 : (first.data.totalQuantity * -53146871 == second.data.totalQuantity * -53146871 ? 0 : 1);
   }

   public int compareObjects(Object a, Object b) {
      return this.compareQuantityByValue((ExchangeEvent)a, (ExchangeEvent)b, (short)3656);
   }

   public int compare(Object a, Object b) {
      try {
         // An argument that is not an ExchangeEvent fails the cast; that and any other runtime
         // exception is rethrown wrapped with a location tag.
         return this.compareQuantityByValue((ExchangeEvent)a, (ExchangeEvent)b, (short)3656);
      } catch (RuntimeException e) {
         throw ErrorReporter.wrapError(e, "ou.compare(" + ')');
      }
   }

   public boolean equals(Object a) {
      try {
         // The class has no superclass besides Object, so this is a reference identity test.
         return super.equals(a);
      } catch (RuntimeException e) {
         throw ErrorReporter.wrapError(e, "ou.equals(" + ')');
      }
   }

   public int compareAny(Object a, Object b) {
      return this.compareQuantityByValue((ExchangeEvent)a, (ExchangeEvent)b, (short)3656);
   }

   public boolean refEquals(Object a) {
      return super.equals(a);
   }

   public boolean sameRef(Object a) {
      return super.equals(a);
   }

   public boolean matchesRef(Object a) {
      return super.equals(a);
   }

   /**
    * The guard is checked only when the quantities are equal, where anything other than 3656
    * throws; unequal quantities return -1 or 1 regardless of it.
    */
   int compareQuantityByValue(ExchangeEvent first, ExchangeEvent second, short guard) {
      try {
         int result;
         if(first.data.totalQuantity * -53146871 < second.data.totalQuantity * -53146871) {
            result = -1;
         } else if(first.data.totalQuantity * -53146871 == second.data.totalQuantity * -53146871) {
            if(guard != 3656) {
               throw new IllegalStateException();
            }

            result = 0;
         } else {
            result = 1;
         }

         return result;
      } catch (RuntimeException e) {
         throw ErrorReporter.wrapError(e, "ou.am(" + ')');
      }
   }

   public boolean isSameRef(Object a) {
      return super.equals(a);
   }

   int compareQuantityLoose(ExchangeEvent first, ExchangeEvent second) {
      return first.data.totalQuantity * -53146871 < second.data.totalQuantity * -53146871 ? -1 : (first.data.totalQuantity * -53146871 == second.data.totalQuantity * -53146871 ? 0 : 1);
   }

   int compareQuantityExact(ExchangeEvent first, ExchangeEvent second) {
      return first.data.totalQuantity * -53146871 < second.data.totalQuantity * -53146871 ? -1 : (first.data.totalQuantity * -53146871 == second.data.totalQuantity * -53146871 ? 0 : 1);
   }

   int compareQuantityBasic(ExchangeEvent first, ExchangeEvent second) {
      return first.data.totalQuantity * -53146871 < second.data.totalQuantity * -53146871 ? -1 : (first.data.totalQuantity * -53146871 == second.data.totalQuantity * -53146871 ? 0 : 1);
   }
}

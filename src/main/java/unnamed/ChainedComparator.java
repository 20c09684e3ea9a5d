/*
 * Builds a singly linked chain of comparators. Each instance holds at most one next comparator,
 * and appends recurse through nested ChainedComparator links until they reach an empty slot at the
 * tail. The compare helpers hand node pairs to that next comparator and return 0 when none is set.
 * The append methods share one body, and so do the compare helpers, and the equality methods all
 * fall back to Object identity.
 */
package unnamed;

import java.util.Comparator;

import net.runelite.rs.api.RSAbstractUserComparator;

public abstract class ChainedComparator implements Comparator, RSAbstractUserComparator {
   /**
    * Next link in the chain. It stays null until an append method sets it, and it is only assigned
    * while still null.
    */
   Comparator comparator;

   /**
    * Sets the next comparator if none is set. Otherwise it walks down through ChainedComparator
    * links to the tail. If the current link is some other Comparator type, the new comparator is
    * dropped with no error.
    */
   final void appendComparator(Comparator comparator) {
      if(null == this.comparator) {
         this.comparator = comparator;
      } else if(this.comparator instanceof ChainedComparator) {
         ((ChainedComparator)this.comparator).appendComparatorAt(comparator, 1637630099);
      }

   }

   /**
    * Recursive tail append that every append method uses. The guard must be 1637630099: with any
    * other value an empty link is left unset, and a filled chained link throws
    * IllegalStateException. RuntimeExceptions are rethrown through RenderOrderComparator.wrapError
    * with a tag naming this method.
    */
   final void appendComparatorAt(Comparator comparator, int guard) {
      try {
         if(null == this.comparator) {
            if(guard != 1637630099) {
               return;
            }

            this.comparator = comparator;
         } else if(this.comparator instanceof ChainedComparator) {
            if(guard != 1637630099) {
               throw new IllegalStateException();
            }

            ((ChainedComparator)this.comparator).appendComparatorAt(comparator, 1637630099);
         }

      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "rd.ae(" + ')');
      }
   }

   /**
    * Hands the pair to the next comparator and treats an empty chain as equal (0). The guard is
    * never read.
    */
   protected final int compareWithDefault(AbstractNode node1, AbstractNode node2, int guard) {
      try {
         return this.comparator == null?0:this.comparator.compare(node1, node2);
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "rd.aa(" + ')');
      }
   }

   /**
    * Object identity comparison. Two distinct chains with the same links are not equal.
    */
   @Override
   public boolean equals(Object other) {
      try {
         return super.equals(other);
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "rd.equals(" + ')');
      }
   }

   public boolean isSameObject(Object other) {
      return super.equals(other);
   }

   public boolean isSameRef(Object other) {
      return super.equals(other);
   }

   /**
    * Same delegation as compareWithDefault, without the guard argument or the error wrapping.
    */
   protected final int compareOrdered(AbstractNode node1, AbstractNode node2) {
      return this.comparator == null?0:this.comparator.compare(node1, node2);
   }

   /**
    * Same body as appendComparator.
    */
   final void linkComparator(Comparator comparator) {
      if(null == this.comparator) {
         this.comparator = comparator;
      } else if(this.comparator instanceof ChainedComparator) {
         ((ChainedComparator)this.comparator).appendComparatorAt(comparator, 1637630099);
      }

   }

   /**
    * Same body as appendComparator.
    */
   final void chainComparator(Comparator comparator) {
      if(null == this.comparator) {
         this.comparator = comparator;
      } else if(this.comparator instanceof ChainedComparator) {
         ((ChainedComparator)this.comparator).appendComparatorAt(comparator, 1637630099);
      }

   }

   /**
    * Same body as appendComparator.
    */
   final void addComparator(Comparator comparator) {
      if(null == this.comparator) {
         this.comparator = comparator;
      } else if(this.comparator instanceof ChainedComparator) {
         ((ChainedComparator)this.comparator).appendComparatorAt(comparator, 1637630099);
      }

   }

   protected final int compareBy(AbstractNode node1, AbstractNode node2) {
      return this.comparator == null?0:this.comparator.compare(node1, node2);
   }

   public boolean isSameIdentity(Object other) {
      return super.equals(other);
   }

   final void attachComparator(Comparator comparator) {
      if(null == this.comparator) {
         this.comparator = comparator;
      } else if(this.comparator instanceof ChainedComparator) {
         ((ChainedComparator)this.comparator).appendComparatorAt(comparator, 1637630099);
      }

   }

   protected final int compareSecond(AbstractNode node1, AbstractNode node2) {
      return this.comparator == null?0:this.comparator.compare(node1, node2);
   }

   public boolean isSameInstance(Object other) {
      return super.equals(other);
   }

   protected final int compareKeys(AbstractNode node1, AbstractNode node2) {
      return this.comparator == null?0:this.comparator.compare(node1, node2);
   }

   protected ChainedComparator() {
   }
}

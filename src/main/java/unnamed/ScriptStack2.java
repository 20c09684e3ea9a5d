package unnamed;

/**
 * Orders friend rows by world id when both rows are online (nonzero world); any other pair goes to
 * the chained default comparison. Also holds the int stack pointer of the script engine.
 */
public class ScriptStack2 extends ChainedComparator {
   /** Int stack pointer, read as pointer * 1549455343 and moved in steps of -1734459633. */
   static int pointer = 0;
   final boolean ascending;

   public ScriptStack2(boolean ascending) {
      this.ascending = ascending;
   }

   int compareRows(BuddyEntry first, BuddyEntry second) {
      if (first.worldId * 250013891 != 0 && second.worldId * 250013891 != 0) {
         // Ascending order puts the lower world first. For example, worlds 301 and 302 give -1
         // ascending and 1 descending.
         return this.ascending ? first.worldId * 250013891 - second.worldId * 250013891 : second.worldId * 250013891 - first.worldId * 250013891;
      }
      // If either row is offline (world 0), the pair goes to the default comparison chain.
      return this.compareWithDefault(first, second, 0);
   }

   @Override
   public int compare(Object first, Object second) {
      try {
         return this.compareRows((BuddyEntry) first, (BuddyEntry) second);
      } catch (RuntimeException e) {
         // Any runtime failure is rethrown wrapped with the method name.
         throw RenderOrderComparator.wrapError(e, "ScriptStack2.compare(" + ')');
      }
   }
}

/*
 * A ContentSource whose label text is returned by both getLabel and getDescription, while getValue
 * and every size and kind getter return the constant 1.
 */
package unnamed;

public class LabelledOption extends ContentSource {
   final ContentOwner owner;
   String label;

   public String getLabel(int check) {
      try {
         return this.label;
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "ie.ae(" + ')');
      }
   }

   public int getValue(int check) {
      try {
         return 1;
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "ie.am(" + ')');
      }
   }

   /**
    * Static and tied to no instance: resets WorldMapRegion2.activeInstance, and a null there
    * surfaces as a NullPointerException passed through wrapError.
    */
   static void resetState(int check) {
      try {
         WorldMapRegion2.activeInstance.reset();
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "ie.af(" + ')');
      }
   }

   public int getWidth() {
      return 1;
   }

   public String getDescription() {
      return this.label;
   }

   public int getHeight() {
      return 1;
   }

   LabelledOption(ContentOwner owner, String name, String label) {
      super(owner, name);
      this.owner = owner;
      this.label = label;
   }

   public int getDepth() {
      return 1;
   }

   public int getKind() {
      return 1;
   }
}

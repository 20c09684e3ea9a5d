/*
 * Abstract base for a named entry tied to an owner: subclasses must supply width, height, depth,
 * kind and per-index values. The label, index, count, offset and description lookups default to
 * null or -1, while text, alias and title fall back to the name. Each method with a try block
 * rethrows any RuntimeException through ExceptionWrapper.wrapError with a fixed tag.
 */
package unnamed;

public abstract class ContentSource {
   public static final int MAX_DEPTH = 8;
   String name;
   final ContentOwner owner;
   static final int FLAG_LIMIT = 65536;
   static final String ACCESS_TOKEN_PROPERTY = "JX_ACCESS_TOKEN";
   static final int FLAG_DEFAULT = 1;
   static final int FLAG_MAX = 5;

   public String getName() {
      return this.name;   
   }

   public abstract int getWidth();

   public abstract int getValue(int index);

   public String getLabel(int index) {
      try {
         return null;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "iw.ae(" + ')');
      }
   }

   public int getIndex(int index) {
      try {
         return -1;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "iw.ap(" + ')');
      }
   }

   public int getCount() {
      return -1;
   }

   ContentSource(ContentOwner owner, String name) {
      this.owner = owner;
      this.name = name;
   }

   public abstract int getHeight();

   public abstract int getDepth();

   public int getOffset() {
      return -1;
   }

   public abstract int getKind();

   /**
    * Ignores the index and returns the name, so a subclass with per-index text must override it.
    */
   public String getText(int index) {
      try {
         return this.name;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "iw.au(" + ')');
      }
   }

   public String getDescription() {
      return null;
   }

   public String getAlias() {
      return this.name;
   }

   public String getTitle() {
      return this.name;
   }

   /**
    * A null coordsX throws before any write; if coordsY is null or shorter than coordsX, x has
    * already been stored when the exception surfaces.
    */
   static final void setCoordinate(Widget2 widget, int index, int x, int y, byte unused) {
      try {
         if (widget.coordsX == null) {
            throw new RuntimeException();
         } else {
            widget.coordsX[index] = x;
            widget.coordsY[index] = y;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "iw.au(" + ')');
      }
   }

   /**
    * Ignores all arguments and returns 2 in every case.
    */
   static int branch(int value, ScriptState state, boolean flag, byte unused) {
      try {
         return 2;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "iw.br(" + ')');
      }
   }
}

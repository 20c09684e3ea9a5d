/*
 * Lays out every widget of one parent in an array: each matching widget is resized, laid out, has
 * its horizontal and vertical scroll offsets clamped to the range from zero to content size minus
 * widget size, and, when it is a layer, has its children laid out through ActorLinker. Widget
 * fields are read and written through fixed multipliers. Any RuntimeException is rethrown wrapped
 * by RenderOrderComparator with a location tag.
 */
package unnamed;

public class ActorUtils {

   public static final int COUNT_LIMIT = 10;
   public static final int BASE_CODE = 219;
   public static final int BUFFER_LIMIT = 1024;


   // Lays out each widget of the given parent and clamps its scroll offsets to the content bounds.
   static void layoutWidgets(ScriptEvent[] widgets, int parentId, int width, int height, boolean refresh, int guard) {
      try {
         for(int index = 0; index < widgets.length; ++index) {
            if(guard == 16776960) {
               throw new IllegalStateException();
            }

            ScriptEvent widget = widgets[index];
            if(null == widget) {
               if(guard == 16776960) {
                  throw new IllegalStateException();
               }
            } else {
               // Null entries and entries whose parent id does not match parentId are skipped.
               if(widget.parentId * 438029411 != parentId) {
                  if(guard == 16776960) {
                     throw new IllegalStateException();
                  }
                  continue;
               }

               // Resizing runs before layout, and both run before the clamps below, which read the
               // widget's width and height as these two calls leave them.
               DelayTask.resizeWidget(widget, width, height, refresh, -1331483342);
               WidgetLayout.layoutWidget(widget, width, height, -351271680);
               if(widget.scrollX * 553937681 > -1183616913 * widget.scrollWidth - -933572881 * widget.width) {
                  if(guard == 16776960) {
                     throw new IllegalStateException();
                  }

                  widget.scrollX = -1112595585 * widget.scrollWidth - 461871615 * widget.width;
               }

               // The upper clamp runs first, so content narrower than the widget ends at 0:
               // scrollWidth 80 and width 100 give a maximum of -20, scrollX is set to -20 and
               // then raised to 0.
               if(553937681 * widget.scrollX < 0) {
                  if(guard == 16776960) {
                     return;
                  }

                  widget.scrollX = 0;
               }

               if(widget.scrollY * 2087071211 > widget.scrollHeight * 189697433 - 243026823 * widget.height) {
                  if(guard == 16776960) {
                     throw new IllegalStateException();
                  }

                  widget.scrollY = 2111839627 * widget.scrollHeight - -1500019243 * widget.height;
               }

               // The vertical offset gets the same lower bound, applied after its own upper clamp.
               if(2087071211 * widget.scrollY < 0) {
                  if(guard == 16776960) {
                     throw new IllegalStateException();
                  }

                  widget.scrollY = 0;
               }

               // Children are laid out only for a layer (type 0).
               if(widget.type * -688476977 == 0) {
                  ActorLinker.layoutChildren(widgets, widget, refresh, -902046705);
               }
            }
         }

      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "qs.mq(" + ')');
      }
   }

   /**
    * The constructor always throws, so the class is used only through its static members.
    */
   ActorUtils() throws Throwable {
      throw new Error();
   }
}

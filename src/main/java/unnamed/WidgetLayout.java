/*
 * Computes a widget's position within a parent size from per-axis position modes, builds a shared
 * 2000-entry color table, and defines a small int-holding type with two preset instances.
 * layoutWidget reads the widget's original offsets and its own size, together with the parentWidth
 * and parentHeight it is given. It writes a relative x and y and marks each axis as forced.
 * buildPalette replaces AsyncTaskHandler.scratchBuffer on every call, converting hues through
 * ClockSmoother.hslToRgb, and rethrows runtime errors through RenderOrderComparator.wrapError.
 */
package unnamed;

import net.runelite.api.widgets.Widget;
import net.runelite.rs.api.RSWorldMapID;

/**
 * Holds a single int field; the only instances built here are ZERO and ONE.
 */
public class WidgetLayout implements RSWorldMapID {

   /**
    * Assigned in the static block below, which runs after ZERO's initializer because static
    * initializers run in textual order.
    */
   static final WidgetLayout ONE;
   static final int WIDTH_LIMIT = 34;
   // Positions the widget inside its parent according to its x and y position modes.
   static void layoutWidget(ScriptEvent widget, int parentWidth, int parentHeight, int guard) {
      // Modes 0 to 2 offset the widget from the left edge, from the centre, or from the right
      // edge. Modes 3 to 5 do the same with the offset read in units of 1/16384 of parentWidth,
      // and any mode above 4 takes the right-edge case. Example: parentWidth 500, width 100,
      // originalX 10 gives 210 in mode 1, and originalX 8192 gives 250 in mode 3.
      if(((Widget)widget).getXPositionMode() == 0) {
         ((Widget)widget).setRelativeX(((Widget)widget).getOriginalX());
         ((Widget)widget).setForcedX();
      } else if(((Widget)widget).getXPositionMode() == 1) {
         ((Widget)widget).setRelativeX(((Widget)widget).getOriginalX() + (parentWidth - ((Widget)widget).getWidth()) / 2);
         ((Widget)widget).setForcedX();
      } else if(((Widget)widget).getXPositionMode() == 2) {
         ((Widget)widget).setRelativeX(parentWidth - ((Widget)widget).getWidth() - ((Widget)widget).getOriginalX());
         ((Widget)widget).setForcedX();
      } else if(((Widget)widget).getXPositionMode() == 3) {
         ((Widget)widget).setRelativeX(((Widget)widget).getOriginalX() * parentWidth >> 14);
         ((Widget)widget).setForcedX();
      } else if(((Widget)widget).getXPositionMode() == 4) {
         ((Widget)widget).setRelativeX((parentWidth - ((Widget)widget).getWidth()) / 2 + (((Widget)widget).getOriginalX() * parentWidth >> 14));
         ((Widget)widget).setForcedX();
      } else {
         ((Widget)widget).setRelativeX(parentWidth - ((Widget)widget).getWidth() - (((Widget)widget).getOriginalX() * parentWidth >> 14));
         ((Widget)widget).setForcedX();
      }

      // The y modes mirror the x modes for the top, centre and bottom. Centring uses integer
      // division, so an odd leftover pixel goes below: parentHeight 101 and height 50 give 25 plus
      // the offset.
      if(((Widget)widget).getYPositionMode() == 0) {
         ((Widget)widget).setRelativeY(((Widget)widget).getOriginalY());
         ((Widget)widget).setForcedY();
      } else if(((Widget)widget).getYPositionMode() == 1) {
         ((Widget)widget).setRelativeY((parentHeight - ((Widget)widget).getHeight()) / 2 + ((Widget)widget).getOriginalY());
         ((Widget)widget).setForcedY();
      } else if(((Widget)widget).getYPositionMode() == 2) {
         ((Widget)widget).setRelativeY(parentHeight - ((Widget)widget).getHeight() - ((Widget)widget).getOriginalY());
         ((Widget)widget).setForcedY();
      } else if(((Widget)widget).getYPositionMode() == 3) {
         ((Widget)widget).setRelativeY(parentHeight * ((Widget)widget).getOriginalY() >> 14);
         ((Widget)widget).setForcedY();
      } else if(((Widget)widget).getYPositionMode() == 4) {
         ((Widget)widget).setRelativeY((parentHeight - ((Widget)widget).getHeight()) / 2 + (parentHeight * ((Widget)widget).getOriginalY() >> 14));
         ((Widget)widget).setForcedY();
      } else {
         ((Widget)widget).setRelativeY(parentHeight - ((Widget)widget).getHeight() - (parentHeight * ((Widget)widget).getOriginalY() >> 14));
         ((Widget)widget).setForcedY();
      }

   }

   public static final int SCALE_SHIFT = 22;
   final int value;
   static final WidgetLayout ZERO = new WidgetLayout(0);


   WidgetLayout(int value) {
      // Stores the argument multiplied by a fixed constant in wrapping int arithmetic, so ZERO
      // holds 0 while ONE holds the constant itself.
      this.value = -1249498837 * value;
   }

   static {
      ONE = new WidgetLayout(1);
   }

   // Fills the shared buffer: 16 entries of rising lightness with falling hue, then runs of stepped hues at half lightness.
   static void buildPalette(int guard) {
      try {
         // A new array is allocated on each call, so any reference to the previous table keeps the
         // old contents.
         AsyncTaskHandler.scratchBuffer = new int[2000];
         int index = 0;
         int hue = 240;
         int hueStep = 12;

         while(index < 16) {
            if(guard != -1734459633) {
               throw new IllegalStateException();
            }

            // Sixteen steps of 12 take hue from 240 down to 48 while lightness rises from 0.075 to
            // about 0.473 at index 15; dividing by 360 maps degrees onto 0..1.
            int color = ClockSmoother.hslToRgb((double)((float)hue / 360.0F), 0.9998999834060669D, 0.075F + 0.425F * (float)index / 16.0F);
            AsyncTaskHandler.scratchBuffer[index] = color;
            ++index;
            hue -= hueStep;
         }

         // With hue left at 48, the step becomes 8, so later runs use hues 48, 40, 32 and so on
         // down to 0.
         hueStep = 1 * hue / 6;

         while(index < AsyncTaskHandler.scratchBuffer.length) {
            // Each run fills from index up to double it: 16–31, 32–63 and so on, making seven runs
            // in all.
            int end = 2 * index;

            int color;
            for(color = ClockSmoother.hslToRgb((double)((float)hue / 360.0F), 0.9998999834060669D, 0.5D); index < end; ++index) {
               if(guard != -1734459633) {
                  return;
               }

               // Cuts the last run, which starts at 1024 with hue 0 and would otherwise reach
               // 2047, at the table length of 2000.
               if(index >= AsyncTaskHandler.scratchBuffer.length) {
                  break;
               }

               AsyncTaskHandler.scratchBuffer[index] = color;
            }

            hue -= hueStep;
         }

      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "js.am(" + ')');
      }
   }
}

/*
 * Holds an eased animation value that advances one step per call until its elapsed count reaches
 * its duration. The int fields are stored as products with fixed constants and read back by
 * multiplying with other fixed constants, so every comparison and EasingFunctions.ease call here
 * reads them through those multipliers, and other code writing them must use the same constants.
 * Each advance variant, while unfinished, steps elapsed and recomputes value; the read methods
 * return that cached value. The static computeEasing methods map progress elapsed/duration onto
 * one of 27 curves, and give linear progress for any other type.
 */
package unnamed;

public abstract class Tween {
   /**
    * Steps taken so far, held in the same multiplied form as duration and easingType.
    */
   int elapsed;
   int easingType;
   /**
    * Last eased result; only the constructor and the advance methods write it.
    */
   double value;
   int duration = 0;
   /**
    * Highest easing type; the constructor's range check uses the same literal 27.
    */
   static final int maxEasing = 27;

   /**
    * A type outside 0 to 27 is replaced by 0, and value is computed once here so a new tween
    * already reports its starting value before any advance.
    */
   Tween(int duration, int easingType) {
      this.elapsed = 0;
      this.value = 0.0D;
      this.easingType = 0;
      this.duration = duration * -381618853;
      this.elapsed = 0;
      // For example, 30 and -1 both become 0.
      this.easingType = (easingType >= 0 && easingType <= 27 ? easingType : 0) * -757189061;
      this.value = EasingFunctions.ease(-655717521 * this.elapsed, -1027722541 * this.duration, -893308173 * this.easingType, -440010209);
   }

   /**
    * Once elapsed has reached duration nothing changes, so value keeps its last result; otherwise
    * the stored elapsed is stepped by a fixed constant and value is recomputed from the new
    * progress.
    */
   public void advance() {
      if(elapsed * -655717521 < duration * -1027722541) {
         this.elapsed -= 1046793329;
         this.value = EasingFunctions.ease(-655717521 * this.elapsed, -1027722541 * this.duration, -893308173 * this.easingType, -440010209);
      }

   }

   /**
    * Returns the cached value without recomputing it; the int argument is ignored.
    */
   double getValue(int unused) {
      double result;
      try {
         result = this.value;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "tf.aw(" + ')');
      }
      return result;
   }

   /**
    * Same guard, step and recompute as advance.
    */
   public void advanceClamped() {
      if(this.elapsed * -655717521 < -1027722541 * this.duration) {
         this.elapsed -= 1046793329;
         this.value = EasingFunctions.ease(-655717521 * this.elapsed, -1027722541 * this.duration, -893308173 * this.easingType, -440010209);
      }

   }

   /**
    * Same guard, step and recompute as advance.
    */
   public void advanceFrame() {
      if(-655717521 * this.elapsed < duration * -1027722541) {
         this.elapsed -= 1046793329;
         this.value = EasingFunctions.ease(-655717521 * this.elapsed, -1027722541 * this.duration, -893308173 * this.easingType, -440010209);
      }

   }

   /**
    * Steps only when flag is 2; any other flag returns with the tween unchanged even when it is
    * unfinished.
    */
   public void advanceWithFlag(byte flag) {
      try {
         if(-655717521 * this.elapsed < duration * -1027722541) {
            if(flag != 2) {
               return;
            }

            this.elapsed -= 1046793329;
            this.value = EasingFunctions.ease(-655717521 * this.elapsed, -1027722541 * duration, -893308173 * this.easingType, -440010209);
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "tf.ax(" + ')');
      }
   }

   /**
    * Returns the value from the last step or the constructor; reading never recomputes it.
    */
   double readValue() {
      return value;
   }

   double readValueAlt() {
      return value;
   }

   /**
    * Maps elapsed/duration to an eased fraction for the given type. Progress at or below 0 returns
    * exactly 0 and at or above 1 exactly 1 before any curve is applied, so every type starts and
    * ends on those values even where its formula alone would not, such as type 16, whose formula
    * gives about 0.001 at t = 0.
    */
   static double computeEasing(int elapsed, int duration, int easingType) {
      // Normalised progress, clamped to [0, 1]
      double t = duration > 0?(double) Math.max(0.0F, Math.min(1.0F, (float)elapsed / (float)duration)):1.0D;
      // Example: elapsed 3, duration 4 gives t = 0.75; elapsed 6 clamps to 1, duration 0 or less
      // gives 1, and negative elapsed clamps to 0, so those cases return 1.0 or 0.0 whatever the
      // type.
      if(t > 0.0D && !(t >= 1.0D)) {
         // Types 1 to 3 are sine curves, 4 to 15 powers of t from square to fifth, 16 to 18 powers
         // of 2, 19 to 21 circular arcs, 22 to 24 curves that overshoot, 25 to 27 oscillating
         // ones; in each family the order is slow start, slow end, then both, with the last split
         // at t = 0.5.
         switch(easingType) {
         case 1:
            return 1.0D - Math.cos(3.141592653589793D * t / 2.0D);
         case 2:
            return Math.sin(t * 3.141592653589793D / 2.0D);
         case 3:
            return -(Math.cos(Math.PI * t) - 1.0D) / 2.0D;
         case 4:
            // With t = 0.75 this gives 0.5625.
            return t * t;
         case 5:
            return 1.0D - (1.0D - t) * (1.0D - t);
         case 6:
            // At t = 0.75 the second branch gives 1 - 0.5²/2 = 0.875; both branches give 0.5 at t
            // = 0.5, so the halves join without a jump.
            return t < 0.5D?2.0D * t * t:1.0D - Math.pow(2.0D + t * -2.0D, 2.0D) / 2.0D;
         case 7:
            return t * t * t;
         case 8:
            return 1.0D - Math.pow(1.0D - t, 3.0D);
         case 9:
            return t < 0.5D?4.0D * t * t * t:1.0D - Math.pow(2.0D + t * -2.0D, 3.0D) / 2.0D;
         case 10:
            return t * (t * t * t);
         case 11:
            return 1.0D - Math.pow(1.0D - t, 4.0D);
         case 12:
            return t < 0.5D?t * (8.0D * t * t) * t:1.0D - Math.pow(2.0D + t * -2.0D, 4.0D) / 2.0D;
         case 13:
            return t * (t * t * t * t);
         case 14:
            return 1.0D - Math.pow(1.0D - t, 5.0D);
         case 15:
            return t < 0.5D?t * (t * (16.0D * t * t) * t):1.0D - Math.pow(-2.0D * t + 2.0D, 5.0D) / 2.0D;
         case 16:
            // At t = 0.5 this gives 2^-5 = 0.03125, so most of the rise comes late.
            return Math.pow(2.0D, 10.0D * t - 10.0D);
         case 17:
            return 1.0D - Math.pow(2.0D, t * -10.0D);
         case 18:
            return t < 0.5D?Math.pow(2.0D, 20.0D * t - 10.0D) / 2.0D:(2.0D - Math.pow(2.0D, 10.0D + -20.0D * t)) / 2.0D;
         case 19:
            // At t = 0.6 this gives 1 - sqrt(0.64) = 0.2.
            return 1.0D - Math.sqrt(1.0D - Math.pow(t, 2.0D));
         case 20:
            return Math.sqrt(1.0D - Math.pow(t - 1.0D, 2.0D));
         case 21:
            return t < 0.5D?(1.0D - Math.sqrt(1.0D - Math.pow(2.0D * t, 2.0D))) / 2.0D:(Math.sqrt(1.0D - Math.pow(2.0D + -2.0D * t, 2.0D)) + 1.0D) / 2.0D;
         case 22:
            double c21 = 1.70158D;
            double c11 = 2.70158D;
            // This is 2.70158t³ - 1.70158t²; at t = 0.5 that is 0.3377 - 0.4254 ≈ -0.088, so the
            // result dips below 0 before rising to 1.
            return t * (t * 2.70158D) * t - t * (1.70158D * t);
         case 23:
            c21 = 1.70158D;
            c11 = 2.70158D;
            // At t = 0.5 this is 1 - 0.3377 + 0.4254 ≈ 1.088, so the result passes above 1 before
            // settling back.
            return 1.0D + 2.70158D * Math.pow(t - 1.0D, 3.0D) + 1.70158D * Math.pow(t - 1.0D, 2.0D);
         case 24:
            c21 = 1.70158D;
            c11 = 2.5949095D;
            // At t = 0.25 the first branch gives 0.25 × (1.7975 - 2.5949) / 2 ≈ -0.0997, below 0
            // like type 22.
            return t < 0.5D?Math.pow(2.0D * t, 2.0D) * (7.189819D * t - 2.5949095D) / 2.0D:(Math.pow(2.0D * t - 2.0D, 2.0D) * ((2.0D * t - 2.0D) * 3.5949095D + 2.5949095D) + 2.0D) / 2.0D;
         case 25:
            c11 = 2.0943951023931953D;
            // The sine factor swings the result above and below 0 with growing size; at t = 0.5 it
            // gives about -0.0156.
            return -Math.pow(2.0D, 10.0D * t - 10.0D) * Math.sin(2.0943951023931953D * (10.0D * t - 10.75D));
         case 26:
            c11 = 2.0943951023931953D;
            // At t = 0.5 this gives 1 + 0.03125 × 0.5 ≈ 1.0156, swinging about 1 with shrinking
            // size.
            return Math.pow(2.0D, -10.0D * t) * Math.sin(2.0943951023931953D * (10.0D * t - 0.75D)) + 1.0D;
         case 27:
            double c2 = 1.3962634015954636D;
            // One sine factor serves both halves, scaled by a power of 2 that grows up to t = 0.5
            // and shrinks after it, so the swings are largest near the middle and fade toward both
            // ends.
            double sine = Math.sin(1.3962634015954636D * (20.0D * t - 11.125D));
            return t < 0.5D?-(Math.pow(2.0D, 20.0D * t - 10.0D) * sine) / 2.0D:Math.pow(2.0D, 10.0D + -20.0D * t) * sine / 2.0D + 1.0D;
         default:
            // Type 0 and any type not listed return t unchanged, so t = 0.75 gives 0.75.
            return t;
         }
      } else {
         return t <= 0.0D?0.0D:1.0D;
      }
   }

   /**
    * Same clamping and the same 27 curves as computeEasing, case for case; a change to one curve
    * must be made in every copy for their results to stay equal.
    */
   static double computeEasingAlt(int elapsed, int duration, int easingType) {
      double t = duration > 0?(double) Math.max(0.0F, Math.min(1.0F, (float)elapsed / (float)duration)):1.0D;
      if(t > 0.0D && !(t >= 1.0D)) {
         switch(easingType) {
         case 1:
            return 1.0D - Math.cos(3.141592653589793D * t / 2.0D);
         case 2:
            return Math.sin(t * 3.141592653589793D / 2.0D);
         case 3:
            return -(Math.cos(Math.PI * t) - 1.0D) / 2.0D;
         case 4:
            return t * t;
         case 5:
            return 1.0D - (1.0D - t) * (1.0D - t);
         case 6:
            return t < 0.5D?2.0D * t * t:1.0D - Math.pow(2.0D + t * -2.0D, 2.0D) / 2.0D;
         case 7:
            return t * t * t;
         case 8:
            return 1.0D - Math.pow(1.0D - t, 3.0D);
         case 9:
            return t < 0.5D?4.0D * t * t * t:1.0D - Math.pow(2.0D + t * -2.0D, 3.0D) / 2.0D;
         case 10:
            return t * (t * t * t);
         case 11:
            // At t = 0.5 this gives 1 - 0.0625 = 0.9375.
            return 1.0D - Math.pow(1.0D - t, 4.0D);
         case 12:
            return t < 0.5D?t * (8.0D * t * t) * t:1.0D - Math.pow(2.0D + t * -2.0D, 4.0D) / 2.0D;
         case 13:
            return t * (t * t * t * t);
         case 14:
            return 1.0D - Math.pow(1.0D - t, 5.0D);
         case 15:
            return t < 0.5D?t * (t * (16.0D * t * t) * t):1.0D - Math.pow(-2.0D * t + 2.0D, 5.0D) / 2.0D;
         case 16:
            return Math.pow(2.0D, 10.0D * t - 10.0D);
         case 17:
            // At t = 0.5 this gives 1 - 2^-5 = 0.96875.
            return 1.0D - Math.pow(2.0D, t * -10.0D);
         case 18:
            return t < 0.5D?Math.pow(2.0D, 20.0D * t - 10.0D) / 2.0D:(2.0D - Math.pow(2.0D, 10.0D + -20.0D * t)) / 2.0D;
         case 19:
            return 1.0D - Math.sqrt(1.0D - Math.pow(t, 2.0D));
         case 20:
            return Math.sqrt(1.0D - Math.pow(t - 1.0D, 2.0D));
         case 21:
            return t < 0.5D?(1.0D - Math.sqrt(1.0D - Math.pow(2.0D * t, 2.0D))) / 2.0D:(Math.sqrt(1.0D - Math.pow(2.0D + -2.0D * t, 2.0D)) + 1.0D) / 2.0D;
         case 22:
            double c21 = 1.70158D;
            double c11 = 2.70158D;
            return t * (t * 2.70158D) * t - t * (1.70158D * t);
         case 23:
            c21 = 1.70158D;
            c11 = 2.70158D;
            return 1.0D + 2.70158D * Math.pow(t - 1.0D, 3.0D) + 1.70158D * Math.pow(t - 1.0D, 2.0D);
         case 24:
            c21 = 1.70158D;
            c11 = 2.5949095D;
            return t < 0.5D?Math.pow(2.0D * t, 2.0D) * (7.189819D * t - 2.5949095D) / 2.0D:(Math.pow(2.0D * t - 2.0D, 2.0D) * ((2.0D * t - 2.0D) * 3.5949095D + 2.5949095D) + 2.0D) / 2.0D;
         case 25:
            c11 = 2.0943951023931953D;
            return -Math.pow(2.0D, 10.0D * t - 10.0D) * Math.sin(2.0943951023931953D * (10.0D * t - 10.75D));
         case 26:
            c11 = 2.0943951023931953D;
            return Math.pow(2.0D, -10.0D * t) * Math.sin(2.0943951023931953D * (10.0D * t - 0.75D)) + 1.0D;
         case 27:
            double c2 = 1.3962634015954636D;
            double sine = Math.sin(1.3962634015954636D * (20.0D * t - 11.125D));
            return t < 0.5D?-(Math.pow(2.0D, 20.0D * t - 10.0D) * sine) / 2.0D:Math.pow(2.0D, 10.0D + -20.0D * t) * sine / 2.0D + 1.0D;
         default:
            return t;
         }
      } else {
         return t <= 0.0D?0.0D:1.0D;
      }
   }

   /**
    * A further copy of computeEasing with identical clamping, ends and curves.
    */
   static double computeEasingCopy(int elapsed, int duration, int easingType) {
      double t = duration > 0?(double) Math.max(0.0F, Math.min(1.0F, (float)elapsed / (float)duration)):1.0D;
      if(t > 0.0D && !(t >= 1.0D)) {
         switch(easingType) {
         case 1:
            return 1.0D - Math.cos(3.141592653589793D * t / 2.0D);
         case 2:
            return Math.sin(t * 3.141592653589793D / 2.0D);
         case 3:
            return -(Math.cos(Math.PI * t) - 1.0D) / 2.0D;
         case 4:
            return t * t;
         case 5:
            return 1.0D - (1.0D - t) * (1.0D - t);
         case 6:
            return t < 0.5D?2.0D * t * t:1.0D - Math.pow(2.0D + t * -2.0D, 2.0D) / 2.0D;
         case 7:
            return t * t * t;
         case 8:
            return 1.0D - Math.pow(1.0D - t, 3.0D);
         case 9:
            return t < 0.5D?4.0D * t * t * t:1.0D - Math.pow(2.0D + t * -2.0D, 3.0D) / 2.0D;
         case 10:
            return t * (t * t * t);
         case 11:
            return 1.0D - Math.pow(1.0D - t, 4.0D);
         case 12:
            return t < 0.5D?t * (8.0D * t * t) * t:1.0D - Math.pow(2.0D + t * -2.0D, 4.0D) / 2.0D;
         case 13:
            return t * (t * t * t * t);
         case 14:
            // At t = 0.5 this gives 1 - 0.03125 = 0.96875, matching type 17 at that point.
            return 1.0D - Math.pow(1.0D - t, 5.0D);
         case 15:
            return t < 0.5D?t * (t * (16.0D * t * t) * t):1.0D - Math.pow(-2.0D * t + 2.0D, 5.0D) / 2.0D;
         case 16:
            return Math.pow(2.0D, 10.0D * t - 10.0D);
         case 17:
            return 1.0D - Math.pow(2.0D, t * -10.0D);
         case 18:
            return t < 0.5D?Math.pow(2.0D, 20.0D * t - 10.0D) / 2.0D:(2.0D - Math.pow(2.0D, 10.0D + -20.0D * t)) / 2.0D;
         case 19:
            return 1.0D - Math.sqrt(1.0D - Math.pow(t, 2.0D));
         case 20:
            // At t = 0.4 this gives sqrt(1 - 0.36) = 0.8.
            return Math.sqrt(1.0D - Math.pow(t - 1.0D, 2.0D));
         case 21:
            return t < 0.5D?(1.0D - Math.sqrt(1.0D - Math.pow(2.0D * t, 2.0D))) / 2.0D:(Math.sqrt(1.0D - Math.pow(2.0D + -2.0D * t, 2.0D)) + 1.0D) / 2.0D;
         case 22:
            double c21 = 1.70158D;
            double c11 = 2.70158D;
            return t * (t * 2.70158D) * t - t * (1.70158D * t);
         case 23:
            c21 = 1.70158D;
            c11 = 2.70158D;
            return 1.0D + 2.70158D * Math.pow(t - 1.0D, 3.0D) + 1.70158D * Math.pow(t - 1.0D, 2.0D);
         case 24:
            c21 = 1.70158D;
            c11 = 2.5949095D;
            return t < 0.5D?Math.pow(2.0D * t, 2.0D) * (7.189819D * t - 2.5949095D) / 2.0D:(Math.pow(2.0D * t - 2.0D, 2.0D) * ((2.0D * t - 2.0D) * 3.5949095D + 2.5949095D) + 2.0D) / 2.0D;
         case 25:
            c11 = 2.0943951023931953D;
            return -Math.pow(2.0D, 10.0D * t - 10.0D) * Math.sin(2.0943951023931953D * (10.0D * t - 10.75D));
         case 26:
            c11 = 2.0943951023931953D;
            return Math.pow(2.0D, -10.0D * t) * Math.sin(2.0943951023931953D * (10.0D * t - 0.75D)) + 1.0D;
         case 27:
            double c2 = 1.3962634015954636D;
            double sine = Math.sin(1.3962634015954636D * (20.0D * t - 11.125D));
            return t < 0.5D?-(Math.pow(2.0D, 20.0D * t - 10.0D) * sine) / 2.0D:Math.pow(2.0D, 10.0D + -20.0D * t) * sine / 2.0D + 1.0D;
         default:
            return t;
         }
      } else {
         // Here t is exactly 0 or 1, so the endpoints never reach the curve formulas.
         return t <= 0.0D?0.0D:1.0D;
      }
   }
}

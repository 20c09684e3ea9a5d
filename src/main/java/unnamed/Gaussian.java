/*
 * Standard normal density exp(-x²/2)/√(2π); the constructor always throws an Error.
 */
package unnamed;

public class Gaussian {

   public static boolean stereo = false;

   public static double density(double value) {
      return Math.exp(-value * value / 2.0D) / Math.sqrt(6.283185307179586D);
   }

   Gaussian() throws Throwable {
      throw new Error();
   }
}

/*
 * Orders ImageSize values by ascending getArea; every comparison method either calls compareKeys
 * or repeats its subtraction. The equality-style methods all defer to Object.equals, so two
 * comparators are equal only when they are the same instance. The static resolvePlane uses no
 * comparator state and picks a plane from roof settings and camera position.
 */
package unnamed;

import java.util.Comparator;

public class KeyComparator implements Comparator {
   public static final int MAX_PRIORITY = 5;
   static final int MIN_PRIORITY = 4;
   public static String sortKey;

   public int compareByKey(Object first, Object second) {
      return this.compareKeys((ImageSize)first, (ImageSize)second, 690053477);
   }

   /**
    * Negative when first has the smaller area: areas 12 and 20 give -8, so 12 sorts first; equal
    * areas give 0. check is not read.
    */
   int compareKeys(ImageSize first, ImageSize second, int check) {
      try {
         return first.getArea((byte)66) - second.getArea((byte)92);
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "ib.am(" + ')');
      }
   }

   /**
    * Casts before comparing, so an element that is not an ImageSize throws ClassCastException,
    * which the catch wraps.
    */
   public int compare(Object first, Object second) {
      try {
         return this.compareKeys((ImageSize)first, (ImageSize)second, 381751439);
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "ib.compare(" + ')');
      }
   }

   public boolean equals(Object other) {
      try {
         return super.equals(other);
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "ib.equals(" + ')');
      }
   }

   int compareSecondary(ImageSize first, ImageSize second) {
      return first.getArea((byte)54) - second.getArea((byte)117);
   }

   public boolean sameReference(Object other) {
      return super.equals(other);
   }

   public boolean sameInstance(Object other) {
      return super.equals(other);
   }

   public boolean isSameObject(Object other) {
      return super.equals(other);
   }

   public int compareOrdered(Object first, Object second) {
      return this.compareKeys((ImageSize)first, (ImageSize)second, 1826970653);
   }

   public boolean matchesReference(Object other) {
      return super.equals(other);
   }

   KeyComparator() {
   }

   int compareByWeight(ImageSize first, ImageSize second) {
      return first.getArea((byte)100) - second.getArea((byte)90);
   }

   int compareByRank(ImageSize first, ImageSize second) {
      return first.getArea((byte)123) - second.getArea((byte)80);
   }

   int compareByPriority(ImageSize first, ImageSize second) {
      return first.getArea((byte)30) - second.getArea((byte)119);
   }

   // Keeps the current plane when the camera sits close above a flagged tile, else falls back to plane 3.
   static final int resolvePlane(int check) {
      try {
         // Hidden roofs return the current plane at once, without the camera test.
         if (ScriptOpcodes.settings.isRoofsHidden(-1364303448)) {
            // On both plane-returning paths, a check of 101848086 or less throws
            // IllegalStateException instead.
            if (check <= 101848086) {
               throw new IllegalStateException();
            }
            return 2003804321 * PlayerState.plane;
         }
         // Camera x and z are divided by 128 with >> 7 to index tileSettings; the plane is kept
         // only if interpolateHeight minus camera y is under 800 and bit value 4 is set there,
         // otherwise 3 is returned.
         if (RestQueryCallable.interpolateHeight(-616165453 * CameraOffsetX.cameraX, 1729907635 * OfferTotalQuantityComparator.cameraZ, 2003804321 * PlayerState.plane, (byte)39) - Tile.cameraY * 1264334945 < 800 && (LandscapeLoader.tileSettings[2003804321 * PlayerState.plane][-616165453 * CameraOffsetX.cameraX >> 7][1729907635 * OfferTotalQuantityComparator.cameraZ >> 7] & 4) != 0) {
            if (check <= 101848086) {
               throw new IllegalStateException();
            }
            return 2003804321 * PlayerState.plane;
         }
         return 3;
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "ib.jd(" + ')');
      }
   }
}

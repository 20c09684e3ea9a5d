/*
 * Moves a point along a circular arc through three points, or blends two stored offsets, by the
 * fraction that BaseScale.getValue returns. The constructor computes the centre, radius and start
 * and end angles once, and every value method only reads them. Methods returning x use centerX +
 * radius·cos of the interpolated angle, methods returning y use centerY + radius·sin, and valueI,
 * valueAt and valueJ interpolate linearly between the scaled startOffset and endOffset.
 */
package unnamed;

public class ArcPath extends BaseScale {
   int startOffset = 0;
   double radius;
   double centerX;
   double centerY;
   int endOffset = 0;
   double startAngle;
   double endAngle;
   static final int DEFAULT_SIZE = 28;

   @Override
   public int valueI() {
      // f·(end − start) + start gives the scaled startOffset at f = 0 and the scaled endOffset at
      // f = 1. The int products wrap on overflow before they are converted to double.
      double f = this.getValue(1212634211);
      return (int)Math.round(f * (double)(this.endOffset * 2022697449 - 465008033 * this.startOffset) + (double)(465008033 * this.startOffset));
   }

   @Override
   public int valueOf(byte dummy) {
      try {
         double f = this.getValue(-1890729491);
         // The angle moves linearly from startAngle to endAngle. For example, f = 0.5 between 0
         // and π gives π/2, where sin is 1, so the result is centerY + radius, rounded.
         double angle = this.startAngle + (this.endAngle - this.startAngle) * f;
         return (int)Math.round(this.centerY + this.radius * Math.sin(angle));
      } catch (RuntimeException e) {
         // Runtime failures are rethrown as whatever wrapError returns, tagged with a short name
         // for this method.
         throw RenderOrderComparator.wrapError(e, "sl.ap(" + ')');
      }
   }

   @Override
   public int valueFor(int dummy) {
      try {
         double f = this.getValue(-38619419);
         double angle = this.startAngle + (this.endAngle - this.startAngle) * f;
         return (int)Math.round(this.centerX + this.radius * Math.cos(angle));
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "sl.am(" + ')');
      }
   }

   @Override
   public int valueAt(byte dummy) {
      try {
         double f = this.getValue(-1322101999);
         return (int)Math.round(f * (double)(this.endOffset * 2022697449 - 465008033 * this.startOffset) + (double)(465008033 * this.startOffset));
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "sl.af(" + ')');
      }
   }

   @Override
   public int valueD() {
      double f = this.getValue(505172408);
      double angle = this.startAngle + (this.endAngle - this.startAngle) * f;
      return (int)Math.round(this.centerX + this.radius * Math.cos(angle));
   }

   @Override
   public int valueA() {
      double f = this.getValue(280718061);
      double angle = this.startAngle + (this.endAngle - this.startAngle) * f;
      return (int)Math.round(this.centerX + this.radius * Math.cos(angle));
   }

   @Override
   public int valueC() {
      double f = this.getValue(-1510352516);
      double angle = this.startAngle + (this.endAngle - this.startAngle) * f;
      return (int)Math.round(this.centerX + this.radius * Math.cos(angle));
   }

   @Override
   public int valueE() {
      double f = this.getValue(-901425117);
      double angle = this.startAngle + (this.endAngle - this.startAngle) * f;
      return (int)Math.round(this.centerX + this.radius * Math.cos(angle));
   }

   @Override
   public int valueF() {
      double f = this.getValue(1575011481);
      double angle = this.startAngle + (this.endAngle - this.startAngle) * f;
      return (int)Math.round(this.centerX + this.radius * Math.cos(angle));
   }

   @Override
   public int valueG() {
      double f = this.getValue(1546513133);
      double angle = this.startAngle + (this.endAngle - this.startAngle) * f;
      return (int)Math.round(this.centerY + this.radius * Math.sin(angle));
   }

   @Override
   public int valueH() {
      double f = this.getValue(1641269739);
      double angle = this.startAngle + (this.endAngle - this.startAngle) * f;
      return (int)Math.round(this.centerY + this.radius * Math.sin(angle));
   }

   @Override
   public int valueJ() {
      double f = this.getValue(1328581204);
      return (int)Math.round(f * (double)(this.endOffset * 2022697449 - 465008033 * this.startOffset) + (double)(465008033 * this.startOffset));
   }

   @Override
   public int valueB() {
      double f = this.getValue(-376659414);
      double angle = this.startAngle + (this.endAngle - this.startAngle) * f;
      return (int)Math.round(this.centerY + this.radius * Math.sin(angle));
   }

   /**
    * Points are read as (x1, y1), (width, height) and (y2, x3), and start and end go to BaseScale.
    * Zeroing the geometry first means the collinear branch ends with radius 0, so every arc method
    * then returns the third point.
    */
   public ArcPath(int x1, int y1, int x2, int y2, int x3, int y3, int width, int height, int start, int end) {
      super(start, end);
      this.centerX = 0.0D;
      this.centerY = 0.0D;
      this.radius = 0.0D;
      this.startAngle = 0.0D;
      this.endAngle = 0.0D;
      // Only x2 and y3 feed the offset blend, and each is stored multiplied by its own constant.
      this.startOffset = -18239903 * x2;
      this.endOffset = y3 * 1556053593;
      // Collinear points give no arc: the last point becomes the centre.
      if ((x3 - height) * (width - x1) == (y2 - width) * (height - y1)) {
         this.centerX = (double)y2;
         this.centerY = (double)x3;
      } else {
         // The centre lies where the perpendicular bisectors of the two chords meet.
         double a = (double)(float)(x1 + width) / 2.0D;
         double b = (double)(float)(height + y1) / 2.0D;
         double c = (double)(float)(width + y2) / 2.0D;
         double d = (double)(float)(height + x3) / 2.0D;
         // A chord with equal y values gives an infinite slope here. The ternaries below then
         // avoid that slope, and if both chords are horizontal the points were already treated as
         // collinear.
         double m1 = -1.0D * (double)(width - x1) / (double)(height - y1);
         double m3 = -1.0D * (double)(y2 - width) / (double)(x3 - height);
         // Solves m1(x − a) + b = m3(x − c) + d for x, where (a, b) and (c, d) are the chord
         // midpoints. A chord with equal y values has a vertical bisector, so its midpoint x is
         // used directly and the other bisector gives y.
         this.centerX = height == y1 ? a : (x3 == height ? c : (m1 * a - m3 * c + d - b) / (m1 - m3));
         this.centerY = height == y1 ? m3 * (this.centerX - c) + d : m1 * (this.centerX - a) + b;
         // The radius is measured to the first point, and the other two points lie on the same
         // circle.
         this.radius = Math.sqrt(Math.pow(this.centerX - (double)x1, 2.0D) + Math.pow(this.centerY - (double)y1, 2.0D));
         this.startAngle = Math.atan2((double)y1 - this.centerY, (double)x1 - this.centerX);
         double e = Math.atan2((double)height - this.centerY, (double)width - this.centerX);
         this.endAngle = Math.atan2((double)x3 - this.centerY, (double)y2 - this.centerX);
         // e is the middle point's angle. If it lies outside the start–end range, endAngle shifts
         // by a full turn so the sweep passes through it; this leaves the end point's cos and sin
         // unchanged. For example, start 3.0, e −3.0 and end −2.5 fail both tests. Since start −
         // end > 0, k = 2 and end becomes about 3.78, so the sweep now covers −3.0 + 2π ≈ 3.28.
         boolean rangeChk = this.startAngle <= e && e <= this.endAngle || this.endAngle <= e && e <= this.startAngle;
         if (!rangeChk) {
            int k = this.startAngle - this.endAngle > 0.0D ? 2 : -2;
            this.endAngle += 3.141592653589793D * (double)k;
         }

      }
   }
}

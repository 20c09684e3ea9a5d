/*
 * Stores a 4x4 float matrix in a 16-element array and provides the operations a 3D scene needs on
 * it: identity, zero and scale setup, loading from a rotation-plus-translation Transform or a
 * quaternion, reading from two buffer types, multiplication, addition, determinant, inversion,
 * Euler-angle extraction and tab-separated text output. Many operations exist as several copies
 * that run the same arithmetic; the copies that take a guard argument also catch any
 * RuntimeException and rethrow it through ErrorReporter.wrap with a short tag. A static stack of
 * reusable instances is shared by take, obtain, acquire and release under a lock on the pool
 * array; while poolSize is 0, release keeps nothing. The class also holds loadMapRegions, a static
 * routine that fetches terrain and location files for every region, validates them, builds the
 * scene and collision maps, and then queues the sceneLoaded packet.
 */
package unnamed;

import java.util.Arrays;

/**
 * Every method indexes elements directly by the layout that setFromTransform writes: positions
 * 0-2, 4-6 and 8-10 hold the 3x3 part, 12-14 hold the translation, and 3, 7, 11 and 15 hold the
 * bottom row, which is 0, 0, 0, 1 for an affine transform.
 */
public final class Matrix4 {
   /**
    * Created in the static block by the no-argument constructor, so it starts as the identity; its
    * elements array is public, so any write to it changes the value every user of IDENTITY sees.
    */
   public static final Matrix4 IDENTITY;
   /**
    * Capacity value for the pool, stored as the size passed to a pool-sizing method times
    * 60989033; release multiplies it again before comparing, so it must not be read as a plain
    * slot count.
    */
   static int poolSize;
   /**
    * Always 16 floats; every method assumes this length, and the copy methods overwrite the
    * contents of this array rather than replacing it.
    */
   public float[] elements = new float[16];
   /**
    * Same value as the size passed to MenuEntry.initPool in the static block.
    */
   static final int DEFAULT_SIZE = 100;
   /**
    * Starts with length 0; each pool-sizing method replaces it with a fresh array and resets
    * PoolState.matrixCount to 0, so any matrices held in the old array are dropped from the pool.
    */
   static Matrix4[] pool = new Matrix4[0];

   static {
      // Called with 100, the same value as DEFAULT_SIZE, before IDENTITY is created.
      MenuEntry.initPool(100, 958296006);
      // The constructor calls setIdentity, so IDENTITY holds 1 at positions 0, 5, 10 and 15 and 0
      // everywhere else.
      IDENTITY = new Matrix4();
   }

   // Reads either a compact rotation/translation transform or all 16 raw values.
   void readMatrix(ByteBuffer2 buffer, boolean asTransform) {
      // The transform form consumes six ints and the raw form sixteen floats; the caller must pass
      // the flag that matches what was written, otherwise every later read from the same buffer is
      // out of step.
      if(asTransform) {
         Transform transform = new Transform();
         // Rotations are applied to the new Transform in the fixed order X, Y, Z, so the three
         // angle ints must appear in that order in the buffer; each one goes through
         // SizeEntry.toRadians before use.
         transform.rotateAroundX(SizeEntry.toRadians(buffer.readInt((byte) 1), -185198074), 1938264605);
         transform.rotateAroundYChecked(SizeEntry.toRadians(buffer.readInt((byte) 1), 430084532), 76167318);
         transform.rotateAroundZ(SizeEntry.toRadians(buffer.readInt((byte) 1), -1256368968), (byte) -19);
         // Java evaluates the three readInt arguments left to right, so the translation is read as
         // x, then y, then z, after the three angles.
         transform.translate(buffer.readInt((byte) 1), buffer.readInt((byte) 1), buffer.readInt((byte) 1), 118251049);
         // Copies the Transform's 3x3 part and translation into elements and forces the bottom row
         // to 0, 0, 0, 1, so the raw values from the buffer never touch positions 3, 7, 11 or 15
         // in this path.
         this.setFromTransform(transform, 1692504173);
      } else {
         // The raw form fills positions 0 to 15 in storage order, so the buffer must already hold
         // values in this class's layout, with the translation in the thirteenth to fifteenth
         // floats.
         for(int i = 0; i < 16; ++i) {
            this.elements[i] = buffer.readFloat(-190068861);
         }
      }

   }

   /**
    * New matrices start as the identity; take, obtain and acquire return one of these when the
    * pool is empty, so callers always get an identity matrix.
    */
   public Matrix4() {
      this.setIdentity(-1984279029);
   }

   /**
    * Same two formats as readMatrix, read from a PacketBuffer, with any RuntimeException, such as
    * running off the end of the buffer, rethrown through ErrorReporter.wrap under the tag rh.aj.
    * The guard value -767373304 makes the transform path return before reading and the raw path
    * throw; the constructor passes 1014844409, so it always reads.
    */
   void readFromStream(PacketBuffer buffer, boolean asTransform, int guard) {
      try {
         if(asTransform) {
            if(guard == -767373304) {
               return;
            }

            // Same read order as readMatrix: three rotation angles for X, Y and Z, then three
            // translation ints.
            Transform transform = new Transform();
            transform.rotateAroundX(SizeEntry.toRadians(buffer.readInt((byte) 1), 107623799), 1687317289);
            transform.rotateAroundYChecked(SizeEntry.toRadians(buffer.readInt((byte) 1), 1915776006), -1230248122);
            transform.rotateAroundZ(SizeEntry.toRadians(buffer.readInt((byte) 1), 1973170738), (byte) 87);
            transform.translate(buffer.readInt((byte) 1), buffer.readInt((byte) 1), buffer.readInt((byte) 1), 118251049);
            this.setFromTransform(transform, 1152944347);
         } else {
            for(int i = 0; i < 16; ++i) {
               if(guard == -767373304) {
                  // Thrown inside the try, so it leaves the method through the catch below and
                  // ErrorReporter.wrap, not as a bare IllegalStateException.
                  throw new IllegalStateException();
               }

               this.elements[i] = buffer.readFloat(-218763707);
            }
         }
      } catch(RuntimeException e) {
         // The tag holds only fixed text and a closing parenthesis; no argument or element values
         // go into the report.
         throw ErrorReporter.wrap(e, new StringBuilder().append("rh.aj(").append(')').toString());
      }
   }

   /**
    * All 16 entries become 0, position 15 included, so the result is not an affine transform and
    * has determinant 0; any of the invert methods applied afterwards gets an infinite factor.
    */
   public void setZero() {
      this.elements[0] = 0.0F;
      this.elements[1] = 0.0F;
      this.elements[2] = 0.0F;
      this.elements[3] = 0.0F;
      this.elements[4] = 0.0F;
      this.elements[5] = 0.0F;
      this.elements[6] = 0.0F;
      this.elements[7] = 0.0F;
      this.elements[8] = 0.0F;
      this.elements[9] = 0.0F;
      this.elements[10] = 0.0F;
      this.elements[11] = 0.0F;
      this.elements[12] = 0.0F;
      this.elements[13] = 0.0F;
      this.elements[14] = 0.0F;
      this.elements[15] = 0.0F;
   }

   /**
    * The guard argument is not read; setDiagonalValues, the scale setters, the constructor and the
    * pool methods call this to clear a matrix before overwriting parts of it.
    */
   void setIdentity(int guard) {
      try {
         // Ones go on positions 0, 5, 10 and 15 and zeros on the other twelve, so no translation
         // or off-diagonal value from earlier use survives.
         this.elements[0] = 1.0F;
         this.elements[1] = 0.0F;
         this.elements[2] = 0.0F;
         this.elements[3] = 0.0F;
         this.elements[4] = 0.0F;
         this.elements[5] = 1.0F;
         this.elements[6] = 0.0F;
         this.elements[7] = 0.0F;
         this.elements[8] = 0.0F;
         this.elements[9] = 0.0F;
         this.elements[10] = 1.0F;
         this.elements[11] = 0.0F;
         this.elements[12] = 0.0F;
         this.elements[13] = 0.0F;
         this.elements[14] = 0.0F;
         this.elements[15] = 1.0F;
      } catch(RuntimeException e) {
         throw ErrorReporter.wrap(e, new StringBuilder().append("rh.ag(").append(')').toString());
      }
   }

   /**
    * Same result as setZero, with any RuntimeException rethrown under the tag rh.ao; the guard is
    * not read.
    */
   public void zeroMatrix(int guard) {
      try {
         this.elements[0] = 0.0F;
         this.elements[1] = 0.0F;
         this.elements[2] = 0.0F;
         this.elements[3] = 0.0F;
         this.elements[4] = 0.0F;
         this.elements[5] = 0.0F;
         this.elements[6] = 0.0F;
         this.elements[7] = 0.0F;
         this.elements[8] = 0.0F;
         this.elements[9] = 0.0F;
         this.elements[10] = 0.0F;
         this.elements[11] = 0.0F;
         this.elements[12] = 0.0F;
         this.elements[13] = 0.0F;
         this.elements[14] = 0.0F;
         this.elements[15] = 0.0F;
      } catch(RuntimeException e) {
         throw ErrorReporter.wrap(e, new StringBuilder().append("rh.ao(").append(')').toString());
      }
   }

   /**
    * Copies all 16 values from other into this matrix's own array; a null other raises
    * NullPointerException, which is rethrown through ErrorReporter.wrap. Copying a matrix onto
    * itself leaves it unchanged, because System.arraycopy handles the same source and target.
    */
   public void copyFrom(Matrix4 other, int guard) {
      try {
         System.arraycopy(other.elements, 0, this.elements, 0, 16);
      } catch(RuntimeException e) {
         throw ErrorReporter.wrap(e, new StringBuilder().append("rh.ae(").append(')').toString());
      }
   }

   /**
    * Splits the rotation into three angles in radians, taking the middle angle from position 2 and
    * the other two from positions 6, 10 and 1, 0. When position 2 is close to plus or minus 1, a
    * fallback sets the first angle to 0 and takes the third from positions 9 and 5. A new
    * three-element array is returned on each call.
    */
   float[] getEulerAnglesSafe(int guard) {
      try {
         float[] angles = new float[3];
         // Within the open range (-0.999, 0.999) the cosine of the middle angle stays well away
         // from zero for the divisions below; a NaN in position 2 fails both comparisons and lands
         // in the fallback.
         if(this.elements[2] < 0.999D) {
            // Every caller in this class passes -1574409963, so neither check fires for them.
            if(guard != -1574409963) {
               throw new IllegalStateException();
            }

            if(this.elements[2] > -0.999D) {
               if(guard != -1574409963) {
                  throw new IllegalStateException();
               }

               // Example: for the identity, position 2 is 0, so angles[1] = 0, cos = 1, angles[0]
               // = atan2(0, 1) = 0 and angles[2] = atan2(0, 1) = 0.
               angles[1] = (float)(-Math.asin((double)this.elements[2]));
               // angles[1] comes from asin and lies in [-pi/2, pi/2], so cos is positive here and
               // dividing both atan2 arguments by it leaves each angle unchanged.
               double cos = Math.cos((double)angles[1]);
               angles[0] = (float)Math.atan2((double)this.elements[6] / cos, (double)this.elements[10] / cos);
               angles[2] = (float)Math.atan2((double)this.elements[1] / cos, (double)this.elements[0] / cos);
               return angles;
            }
         }

         // Reached when position 2 is at least 0.999 or at most -0.999, or is NaN: the first angle
         // is fixed at 0 and the remaining rotation goes into angles[2].
         angles[0] = 0.0F;
         // atan2(e, 0) is pi/2 for positive e and -pi/2 for negative e, so with position 2 equal
         // to 1 angles[1] is pi/2, and with -1 it is -pi/2.
         angles[1] = (float)Math.atan2((double)this.elements[2], 0.0D);
         angles[2] = (float)Math.atan2((double)(-this.elements[9]), (double)this.elements[5]);
         return angles;
      } catch(RuntimeException e) {
         throw ErrorReporter.wrap(e, new StringBuilder().append("rh.aq(").append(')').toString());
      }
   }

   /**
    * Example: scale 2 gives 2 at positions 0, 5 and 10 and 1 at 15, with every other entry 0; any
    * earlier content, translation included, is discarded.
    */
   public void setUniformScale(float scale, int guard) {
      try {
         this.setDiagonalValues(scale, scale, scale, 1136615889);
      } catch(RuntimeException e) {
         throw ErrorReporter.wrap(e, new StringBuilder().append("rh.aa(").append(')').toString());
      }
   }

   /**
    * A second angle convention: the first angle comes from position 6, the second from positions 2
    * and 10, and the third from positions 4 and 5. When the first angle is near plus or minus pi/2
    * the third angle is fixed at 0 and the second is taken from positions 1 and 0.
    */
   public float[] getEulerAngles(int guard) {
      try {
         float[] angles = new float[3];
         // asin of position 6 lies in [-pi/2, pi/2]; a value outside [-1, 1] gives NaN, the cosine
         // test below then fails and the else branch runs.
         angles[0] = (float)(-Math.asin((double)this.elements[6]));
         // 0.005 is the cutoff for cos(angles[0]) near zero. With the identity, position 6 is 0,
         // cos is 1, and the angles come out as 0, atan2(0, 1) = 0 and atan2(0, 1) = 0.
         if(Math.abs(Math.cos((double)angles[0])) > 0.005D) {
            angles[1] = (float)Math.atan2((double)this.elements[2], (double)this.elements[10]);
            angles[2] = (float)Math.atan2((double)this.elements[4], (double)this.elements[5]);
         } else {
            // Near-vertical case: the sign of position 6 picks the sign of the second angle, so
            // the same positions 1 and 0 give opposite results for an upward and a downward tilt.
            if(this.elements[6] < 0.0F) {
               angles[1] = (float)Math.atan2((double)this.elements[1], (double)this.elements[0]);
            } else {
               angles[1] = (float)(-Math.atan2((double)this.elements[1], (double)this.elements[0]));
            }

            angles[2] = 0.0F;
         }

         return angles;
      } catch(RuntimeException e) {
         throw ErrorReporter.wrap(e, new StringBuilder().append("rh.ar(").append(')').toString());
      }
   }

   /**
    * Same zero result as setZero and zeroMatrix, without wrapping.
    */
   public void zeroOut() {
      this.elements[0] = 0.0F;
      this.elements[1] = 0.0F;
      this.elements[2] = 0.0F;
      this.elements[3] = 0.0F;
      this.elements[4] = 0.0F;
      this.elements[5] = 0.0F;
      this.elements[6] = 0.0F;
      this.elements[7] = 0.0F;
      this.elements[8] = 0.0F;
      this.elements[9] = 0.0F;
      this.elements[10] = 0.0F;
      this.elements[11] = 0.0F;
      this.elements[12] = 0.0F;
      this.elements[13] = 0.0F;
      this.elements[14] = 0.0F;
      this.elements[15] = 0.0F;
   }

   /**
    * Adds other element by element over all 16 entries, bottom row included. A guard of 1 returns
    * on the first pass before anything is added, leaving this matrix unchanged.
    */
   public void addInPlace(Matrix4 other, byte guard) {
      try {
         for(int i = 0; i < this.elements.length; ++i) {
            if(guard == 1) {
               return;
            }

            this.elements[i] += other.elements[i];
         }
      } catch(RuntimeException e) {
         throw ErrorReporter.wrap(e, new StringBuilder().append("rh.an(").append(')').toString());
      }
   }

   /**
    * Computes result[4i+j] as the sum over k of this[4i+k] times other[4k+j]. With
    * setFromTransform's layout this maps a point through this matrix first and then through other.
    * Example: this is a translation with 5 at position 12, other is setUniformScale(2): r12 = 5 *
    * 2 = 10 and r0 = 2, so the translation is scaled as well.
    */
   public void multiplyInPlace(Matrix4 other, int guard) {
      try {
         // All 16 results are held in locals before any element is written, so other may be this
         // same matrix; writing early would make later sums read changed values.
         float r0 = other.elements[4] * this.elements[1] + other.elements[0] * this.elements[0] + other.elements[8] * this.elements[2] + other.elements[12] * this.elements[3];
         float r1 = other.elements[13] * this.elements[3] + (this.elements[0] * other.elements[1] + other.elements[5] * this.elements[1] + other.elements[9] * this.elements[2]);
         float r2 = this.elements[3] * other.elements[14] + (other.elements[6] * this.elements[1] + other.elements[2] * this.elements[0] + other.elements[10] * this.elements[2]);
         float r3 = other.elements[15] * this.elements[3] + (this.elements[0] * other.elements[3] + other.elements[7] * this.elements[1] + other.elements[11] * this.elements[2]);
         float r4 = other.elements[12] * this.elements[7] + (this.elements[5] * other.elements[4] + other.elements[0] * this.elements[4] + this.elements[6] * other.elements[8]);
         float r5 = other.elements[13] * this.elements[7] + (this.elements[4] * other.elements[1] + this.elements[5] * other.elements[5] + this.elements[6] * other.elements[9]);
         float r6 = other.elements[2] * this.elements[4] + this.elements[5] * other.elements[6] + other.elements[10] * this.elements[6] + this.elements[7] * other.elements[14];
         float r7 = this.elements[6] * other.elements[11] + (other.elements[7] * this.elements[5] + this.elements[4] * other.elements[3]) + other.elements[15] * this.elements[7];
         float r8 = other.elements[12] * this.elements[11] + (other.elements[8] * this.elements[10] + (other.elements[4] * this.elements[9] + other.elements[0] * this.elements[8]));
         float r9 = other.elements[5] * this.elements[9] + this.elements[8] * other.elements[1] + this.elements[10] * other.elements[9] + other.elements[13] * this.elements[11];
         float r10 = other.elements[14] * this.elements[11] + (other.elements[10] * this.elements[10] + (other.elements[2] * this.elements[8] + this.elements[9] * other.elements[6]));
         float r11 = this.elements[11] * other.elements[15] + (this.elements[9] * other.elements[7] + other.elements[3] * this.elements[8] + other.elements[11] * this.elements[10]);
         float r12 = other.elements[12] * this.elements[15] + (other.elements[8] * this.elements[14] + (this.elements[13] * other.elements[4] + this.elements[12] * other.elements[0]));
         float r13 = this.elements[13] * other.elements[5] + this.elements[12] * other.elements[1] + other.elements[9] * this.elements[14] + other.elements[13] * this.elements[15];
         float r14 = this.elements[14] * other.elements[10] + (this.elements[12] * other.elements[2] + this.elements[13] * other.elements[6]) + other.elements[14] * this.elements[15];
         float r15 = this.elements[15] * other.elements[15] + (this.elements[13] * other.elements[7] + other.elements[3] * this.elements[12] + this.elements[14] * other.elements[11]);
         // Only now are the old values replaced; an exception during the sums above leaves this
         // matrix unchanged.
         this.elements[0] = r0;
         this.elements[1] = r1;
         this.elements[2] = r2;
         this.elements[3] = r3;
         this.elements[4] = r4;
         this.elements[5] = r5;
         this.elements[6] = r6;
         this.elements[7] = r7;
         this.elements[8] = r8;
         this.elements[9] = r9;
         this.elements[10] = r10;
         this.elements[11] = r11;
         this.elements[12] = r12;
         this.elements[13] = r13;
         this.elements[14] = r14;
         this.elements[15] = r15;
      } catch(RuntimeException e) {
         throw ErrorReporter.wrap(e, new StringBuilder().append("rh.ad(").append(')').toString());
      }
   }

   /**
    * Reads the matrix from the buffer through readFromStream, passing a guard that never triggers
    * its early exit.
    */
   public Matrix4(PacketBuffer buffer, boolean asTransform) {
      this.readFromStream(buffer, asTransform, 1014844409);
   }

   /**
    * Element-wise sum, the same as addInPlace without guard or wrapping. The bottom row is added
    * too, so identity plus identity gives 2 at positions 0, 5, 10 and 15.
    */
   public void addMatrix(Matrix4 other) {
      for(int i = 0; i < this.elements.length; ++i) {
         this.elements[i] += other.elements[i];
      }

   }

   /**
    * Replaces the matrix with its inverse: each r is a cofactor of the adjugate times
    * 1/determinant. Example diag(2, 2, 2, 1): det = 8, invDet = 0.125, r0 = e5 * e10 * e15 *
    * invDet = 4 * 0.125 = 0.5. Example identity with 5 at position 12: det = 1 and r12 = -5, so
    * the inverse moves back by 5.
    */
   public void invert() {
      // A zero determinant gives an infinite float factor, which then spreads infinities or NaN
      // through the result; no exception is raised.
      float invDet = 1.0F / this.determinant((byte) 119);
      // Each cofactor reads entries that later assignments overwrite, so all 16 are computed from
      // the old values first and written only afterwards.
      float r0 = (this.elements[7] * this.elements[9] * this.elements[14] + (this.elements[13] * (this.elements[11] * this.elements[6]) + (this.elements[15] * (this.elements[10] * this.elements[5]) - this.elements[14] * (this.elements[11] * this.elements[5]) - this.elements[15] * (this.elements[9] * this.elements[6]))) - this.elements[10] * this.elements[7] * this.elements[13]) * invDet;
      float r1 = (this.elements[10] * this.elements[3] * this.elements[13] + (this.elements[14] * (this.elements[11] * this.elements[1]) + this.elements[10] * -this.elements[1] * this.elements[15] + this.elements[15] * (this.elements[9] * this.elements[2]) - this.elements[13] * (this.elements[2] * this.elements[11]) - this.elements[9] * this.elements[3] * this.elements[14])) * invDet;
      float r2 = (this.elements[14] * (this.elements[3] * this.elements[5]) + (this.elements[2] * this.elements[7] * this.elements[13] + (this.elements[15] * (this.elements[1] * this.elements[6]) - this.elements[7] * this.elements[1] * this.elements[14] - this.elements[15] * (this.elements[5] * this.elements[2]))) - this.elements[13] * (this.elements[6] * this.elements[3])) * invDet;
      float r3 = (this.elements[3] * this.elements[6] * this.elements[9] + (-this.elements[1] * this.elements[6] * this.elements[11] + this.elements[7] * this.elements[1] * this.elements[10] + this.elements[2] * this.elements[5] * this.elements[11] - this.elements[2] * this.elements[7] * this.elements[9] - this.elements[10] * (this.elements[5] * this.elements[3]))) * invDet;
      float r4 = (this.elements[15] * (this.elements[6] * this.elements[8]) + (-this.elements[4] * this.elements[10] * this.elements[15] + this.elements[4] * this.elements[11] * this.elements[14]) - this.elements[6] * this.elements[11] * this.elements[12] - this.elements[7] * this.elements[8] * this.elements[14] + this.elements[10] * this.elements[7] * this.elements[12]) * invDet;
      float r5 = (this.elements[11] * this.elements[2] * this.elements[12] + (this.elements[10] * this.elements[0] * this.elements[15] - this.elements[0] * this.elements[11] * this.elements[14] - this.elements[15] * (this.elements[2] * this.elements[8])) + this.elements[14] * (this.elements[3] * this.elements[8]) - this.elements[12] * (this.elements[10] * this.elements[3])) * invDet;
      float r6 = (this.elements[12] * (this.elements[3] * this.elements[6]) + (this.elements[14] * (this.elements[0] * this.elements[7]) + this.elements[15] * (-this.elements[0] * this.elements[6]) + this.elements[4] * this.elements[2] * this.elements[15] - this.elements[2] * this.elements[7] * this.elements[12] - this.elements[14] * (this.elements[3] * this.elements[4]))) * invDet;
      float r7 = invDet * (this.elements[7] * this.elements[2] * this.elements[8] + (this.elements[11] * (this.elements[0] * this.elements[6]) - this.elements[10] * (this.elements[7] * this.elements[0]) - this.elements[11] * (this.elements[4] * this.elements[2])) + this.elements[4] * this.elements[3] * this.elements[10] - this.elements[6] * this.elements[3] * this.elements[8]);
      float r8 = (this.elements[15] * (this.elements[9] * this.elements[4]) - this.elements[11] * this.elements[4] * this.elements[13] - this.elements[15] * (this.elements[8] * this.elements[5]) + this.elements[5] * this.elements[11] * this.elements[12] + this.elements[13] * (this.elements[7] * this.elements[8]) - this.elements[12] * (this.elements[9] * this.elements[7])) * invDet;
      float r9 = invDet * (this.elements[8] * this.elements[1] * this.elements[15] + (-this.elements[0] * this.elements[9] * this.elements[15] + this.elements[13] * (this.elements[0] * this.elements[11])) - this.elements[1] * this.elements[11] * this.elements[12] - this.elements[8] * this.elements[3] * this.elements[13] + this.elements[9] * this.elements[3] * this.elements[12]);
      float r10 = invDet * (this.elements[13] * (this.elements[4] * this.elements[3]) + (this.elements[12] * (this.elements[7] * this.elements[1]) + (this.elements[0] * this.elements[5] * this.elements[15] - this.elements[0] * this.elements[7] * this.elements[13] - this.elements[1] * this.elements[4] * this.elements[15])) - this.elements[12] * (this.elements[5] * this.elements[3]));
      float r11 = invDet * (this.elements[8] * (this.elements[5] * this.elements[3]) + (this.elements[11] * (this.elements[1] * this.elements[4]) + (this.elements[5] * -this.elements[0] * this.elements[11] + this.elements[9] * (this.elements[7] * this.elements[0])) - this.elements[8] * (this.elements[1] * this.elements[7]) - this.elements[3] * this.elements[4] * this.elements[9]));
      float r12 = (this.elements[9] * this.elements[6] * this.elements[12] + (-this.elements[4] * this.elements[9] * this.elements[14] + this.elements[13] * (this.elements[4] * this.elements[10]) + this.elements[14] * (this.elements[5] * this.elements[8]) - this.elements[12] * (this.elements[5] * this.elements[10]) - this.elements[8] * this.elements[6] * this.elements[13])) * invDet;
      float r13 = (this.elements[13] * (this.elements[8] * this.elements[2]) + (this.elements[1] * this.elements[10] * this.elements[12] + (this.elements[9] * this.elements[0] * this.elements[14] - this.elements[13] * (this.elements[0] * this.elements[10]) - this.elements[14] * (this.elements[8] * this.elements[1]))) - this.elements[12] * (this.elements[2] * this.elements[9])) * invDet;
      float r14 = invDet * (this.elements[5] * this.elements[2] * this.elements[12] + (this.elements[14] * (this.elements[4] * this.elements[1]) + (this.elements[13] * (this.elements[6] * this.elements[0]) + -this.elements[0] * this.elements[5] * this.elements[14]) - this.elements[1] * this.elements[6] * this.elements[12] - this.elements[2] * this.elements[4] * this.elements[13]));
      float r15 = invDet * (this.elements[9] * (this.elements[2] * this.elements[4]) + (this.elements[10] * (this.elements[5] * this.elements[0]) - this.elements[0] * this.elements[6] * this.elements[9] - this.elements[10] * (this.elements[4] * this.elements[1]) + this.elements[1] * this.elements[6] * this.elements[8]) - this.elements[2] * this.elements[5] * this.elements[8]);
      // From here the old matrix is gone; an exception in the cofactor sums above would leave it
      // unchanged.
      this.elements[0] = r0;
      this.elements[1] = r1;
      this.elements[2] = r2;
      this.elements[3] = r3;
      this.elements[4] = r4;
      this.elements[5] = r5;
      this.elements[6] = r6;
      this.elements[7] = r7;
      this.elements[8] = r8;
      this.elements[9] = r9;
      this.elements[10] = r10;
      this.elements[11] = r11;
      this.elements[12] = r12;
      this.elements[13] = r13;
      this.elements[14] = r14;
      this.elements[15] = r15;
   }

   /**
    * Full expansion of the 4x4 determinant into signed products of four elements. For the identity
    * only e0 * e5 * e10 * e15 = 1 is nonzero; for diag(2, 2, 2, 1) it is 8; for an affine matrix
    * every term with position 3, 7 or 11 vanishes. The guard is not read; exceptions are rethrown
    * under rh.az.
    */
   float determinant(byte guard) {
      try {
         float det = this.elements[12] * (this.elements[3] * this.elements[6] * this.elements[9]) + (this.elements[3] * this.elements[5] * this.elements[8] * this.elements[14] + (this.elements[3] * this.elements[4] * this.elements[10] * this.elements[13] + (this.elements[5] * this.elements[2] * this.elements[11] * this.elements[12] + (this.elements[15] * (this.elements[2] * this.elements[4] * this.elements[9]) + (this.elements[0] * this.elements[5] * this.elements[10] * this.elements[15] - this.elements[14] * (this.elements[0] * this.elements[5] * this.elements[11]) - this.elements[15] * (this.elements[9] * (this.elements[0] * this.elements[6])) + this.elements[11] * (this.elements[0] * this.elements[6]) * this.elements[13] + this.elements[9] * (this.elements[0] * this.elements[7]) * this.elements[14] - this.elements[13] * (this.elements[7] * this.elements[0] * this.elements[10]) - this.elements[4] * this.elements[1] * this.elements[10] * this.elements[15] + this.elements[11] * (this.elements[1] * this.elements[4]) * this.elements[14] + this.elements[15] * (this.elements[8] * (this.elements[6] * this.elements[1])) - this.elements[6] * this.elements[1] * this.elements[11] * this.elements[12] - this.elements[8] * (this.elements[7] * this.elements[1]) * this.elements[14] + this.elements[10] * (this.elements[7] * this.elements[1]) * this.elements[12]) - this.elements[13] * (this.elements[2] * this.elements[4] * this.elements[11]) - this.elements[8] * (this.elements[5] * this.elements[2]) * this.elements[15]) + this.elements[7] * this.elements[2] * this.elements[8] * this.elements[13] - this.elements[12] * (this.elements[2] * this.elements[7] * this.elements[9]) - this.elements[14] * (this.elements[9] * (this.elements[4] * this.elements[3])))) - this.elements[10] * (this.elements[5] * this.elements[3]) * this.elements[12] - this.elements[13] * (this.elements[3] * this.elements[6] * this.elements[8]));
         return det;
      } catch(RuntimeException e) {
         throw ErrorReporter.wrap(e, new StringBuilder().append("rh.az(").append(')').toString());
      }
   }

   /**
    * Same arithmetic and zero-determinant behaviour as invert, with any RuntimeException rethrown
    * under rh.av; the guard is not read.
    */
   public void invertChecked(int guard) {
      try {
         float invDet = 1.0F / this.determinant((byte) 97);
         float r0 = (this.elements[7] * this.elements[9] * this.elements[14] + (this.elements[13] * (this.elements[11] * this.elements[6]) + (this.elements[15] * (this.elements[10] * this.elements[5]) - this.elements[14] * (this.elements[11] * this.elements[5]) - this.elements[15] * (this.elements[9] * this.elements[6]))) - this.elements[10] * this.elements[7] * this.elements[13]) * invDet;
         float r1 = (this.elements[10] * this.elements[3] * this.elements[13] + (this.elements[14] * (this.elements[11] * this.elements[1]) + this.elements[10] * -this.elements[1] * this.elements[15] + this.elements[15] * (this.elements[9] * this.elements[2]) - this.elements[13] * (this.elements[2] * this.elements[11]) - this.elements[9] * this.elements[3] * this.elements[14])) * invDet;
         float r2 = (this.elements[14] * (this.elements[3] * this.elements[5]) + (this.elements[2] * this.elements[7] * this.elements[13] + (this.elements[15] * (this.elements[1] * this.elements[6]) - this.elements[7] * this.elements[1] * this.elements[14] - this.elements[15] * (this.elements[5] * this.elements[2]))) - this.elements[13] * (this.elements[6] * this.elements[3])) * invDet;
         float r3 = (this.elements[3] * this.elements[6] * this.elements[9] + (-this.elements[1] * this.elements[6] * this.elements[11] + this.elements[7] * this.elements[1] * this.elements[10] + this.elements[2] * this.elements[5] * this.elements[11] - this.elements[2] * this.elements[7] * this.elements[9] - this.elements[10] * (this.elements[5] * this.elements[3]))) * invDet;
         float r4 = (this.elements[15] * (this.elements[6] * this.elements[8]) + (-this.elements[4] * this.elements[10] * this.elements[15] + this.elements[4] * this.elements[11] * this.elements[14]) - this.elements[6] * this.elements[11] * this.elements[12] - this.elements[7] * this.elements[8] * this.elements[14] + this.elements[10] * this.elements[7] * this.elements[12]) * invDet;
         float r5 = (this.elements[11] * this.elements[2] * this.elements[12] + (this.elements[10] * this.elements[0] * this.elements[15] - this.elements[0] * this.elements[11] * this.elements[14] - this.elements[15] * (this.elements[2] * this.elements[8])) + this.elements[14] * (this.elements[3] * this.elements[8]) - this.elements[12] * (this.elements[10] * this.elements[3])) * invDet;
         float r6 = (this.elements[12] * (this.elements[3] * this.elements[6]) + (this.elements[14] * (this.elements[0] * this.elements[7]) + this.elements[15] * (-this.elements[0] * this.elements[6]) + this.elements[4] * this.elements[2] * this.elements[15] - this.elements[2] * this.elements[7] * this.elements[12] - this.elements[14] * (this.elements[3] * this.elements[4]))) * invDet;
         float r7 = invDet * (this.elements[7] * this.elements[2] * this.elements[8] + (this.elements[11] * (this.elements[0] * this.elements[6]) - this.elements[10] * (this.elements[7] * this.elements[0]) - this.elements[11] * (this.elements[4] * this.elements[2])) + this.elements[4] * this.elements[3] * this.elements[10] - this.elements[6] * this.elements[3] * this.elements[8]);
         float r8 = (this.elements[15] * (this.elements[9] * this.elements[4]) - this.elements[11] * this.elements[4] * this.elements[13] - this.elements[15] * (this.elements[8] * this.elements[5]) + this.elements[5] * this.elements[11] * this.elements[12] + this.elements[13] * (this.elements[7] * this.elements[8]) - this.elements[12] * (this.elements[9] * this.elements[7])) * invDet;
         float r9 = invDet * (this.elements[8] * this.elements[1] * this.elements[15] + (-this.elements[0] * this.elements[9] * this.elements[15] + this.elements[13] * (this.elements[0] * this.elements[11])) - this.elements[1] * this.elements[11] * this.elements[12] - this.elements[8] * this.elements[3] * this.elements[13] + this.elements[9] * this.elements[3] * this.elements[12]);
         float r10 = invDet * (this.elements[13] * (this.elements[4] * this.elements[3]) + (this.elements[12] * (this.elements[7] * this.elements[1]) + (this.elements[0] * this.elements[5] * this.elements[15] - this.elements[0] * this.elements[7] * this.elements[13] - this.elements[1] * this.elements[4] * this.elements[15])) - this.elements[12] * (this.elements[5] * this.elements[3]));
         float r11 = invDet * (this.elements[8] * (this.elements[5] * this.elements[3]) + (this.elements[11] * (this.elements[1] * this.elements[4]) + (this.elements[5] * -this.elements[0] * this.elements[11] + this.elements[9] * (this.elements[7] * this.elements[0])) - this.elements[8] * (this.elements[1] * this.elements[7]) - this.elements[3] * this.elements[4] * this.elements[9]));
         float r12 = (this.elements[9] * this.elements[6] * this.elements[12] + (-this.elements[4] * this.elements[9] * this.elements[14] + this.elements[13] * (this.elements[4] * this.elements[10]) + this.elements[14] * (this.elements[5] * this.elements[8]) - this.elements[12] * (this.elements[5] * this.elements[10]) - this.elements[8] * this.elements[6] * this.elements[13])) * invDet;
         float r13 = (this.elements[13] * (this.elements[8] * this.elements[2]) + (this.elements[1] * this.elements[10] * this.elements[12] + (this.elements[9] * this.elements[0] * this.elements[14] - this.elements[13] * (this.elements[0] * this.elements[10]) - this.elements[14] * (this.elements[8] * this.elements[1]))) - this.elements[12] * (this.elements[2] * this.elements[9])) * invDet;
         float r14 = invDet * (this.elements[5] * this.elements[2] * this.elements[12] + (this.elements[14] * (this.elements[4] * this.elements[1]) + (this.elements[13] * (this.elements[6] * this.elements[0]) + -this.elements[0] * this.elements[5] * this.elements[14]) - this.elements[1] * this.elements[6] * this.elements[12] - this.elements[2] * this.elements[4] * this.elements[13]));
         float r15 = invDet * (this.elements[9] * (this.elements[2] * this.elements[4]) + (this.elements[10] * (this.elements[5] * this.elements[0]) - this.elements[0] * this.elements[6] * this.elements[9] - this.elements[10] * (this.elements[4] * this.elements[1]) + this.elements[1] * this.elements[6] * this.elements[8]) - this.elements[2] * this.elements[5] * this.elements[8]);
         this.elements[0] = r0;
         this.elements[1] = r1;
         this.elements[2] = r2;
         this.elements[3] = r3;
         this.elements[4] = r4;
         this.elements[5] = r5;
         this.elements[6] = r6;
         this.elements[7] = r7;
         this.elements[8] = r8;
         this.elements[9] = r9;
         this.elements[10] = r10;
         this.elements[11] = r11;
         this.elements[12] = r12;
         this.elements[13] = r13;
         this.elements[14] = r14;
         this.elements[15] = r15;
      } catch(RuntimeException e) {
         throw ErrorReporter.wrap(e, new StringBuilder().append("rh.av(").append(')').toString());
      }
   }

   /**
    * Same arithmetic as invert; a zero determinant gives the same infinite factor and non-finite
    * result.
    */
   public void invertSafe() {
      float invDet = 1.0F / this.determinant((byte) 37);
      float r0 = (this.elements[7] * this.elements[9] * this.elements[14] + (this.elements[13] * (this.elements[11] * this.elements[6]) + (this.elements[15] * (this.elements[10] * this.elements[5]) - this.elements[14] * (this.elements[11] * this.elements[5]) - this.elements[15] * (this.elements[9] * this.elements[6]))) - this.elements[10] * this.elements[7] * this.elements[13]) * invDet;
      float r1 = (this.elements[10] * this.elements[3] * this.elements[13] + (this.elements[14] * (this.elements[11] * this.elements[1]) + this.elements[10] * -this.elements[1] * this.elements[15] + this.elements[15] * (this.elements[9] * this.elements[2]) - this.elements[13] * (this.elements[2] * this.elements[11]) - this.elements[9] * this.elements[3] * this.elements[14])) * invDet;
      float r2 = (this.elements[14] * (this.elements[3] * this.elements[5]) + (this.elements[2] * this.elements[7] * this.elements[13] + (this.elements[15] * (this.elements[1] * this.elements[6]) - this.elements[7] * this.elements[1] * this.elements[14] - this.elements[15] * (this.elements[5] * this.elements[2]))) - this.elements[13] * (this.elements[6] * this.elements[3])) * invDet;
      float r3 = (this.elements[3] * this.elements[6] * this.elements[9] + (-this.elements[1] * this.elements[6] * this.elements[11] + this.elements[7] * this.elements[1] * this.elements[10] + this.elements[2] * this.elements[5] * this.elements[11] - this.elements[2] * this.elements[7] * this.elements[9] - this.elements[10] * (this.elements[5] * this.elements[3]))) * invDet;
      float r4 = (this.elements[15] * (this.elements[6] * this.elements[8]) + (-this.elements[4] * this.elements[10] * this.elements[15] + this.elements[4] * this.elements[11] * this.elements[14]) - this.elements[6] * this.elements[11] * this.elements[12] - this.elements[7] * this.elements[8] * this.elements[14] + this.elements[10] * this.elements[7] * this.elements[12]) * invDet;
      float r5 = (this.elements[11] * this.elements[2] * this.elements[12] + (this.elements[10] * this.elements[0] * this.elements[15] - this.elements[0] * this.elements[11] * this.elements[14] - this.elements[15] * (this.elements[2] * this.elements[8])) + this.elements[14] * (this.elements[3] * this.elements[8]) - this.elements[12] * (this.elements[10] * this.elements[3])) * invDet;
      float r6 = (this.elements[12] * (this.elements[3] * this.elements[6]) + (this.elements[14] * (this.elements[0] * this.elements[7]) + this.elements[15] * (-this.elements[0] * this.elements[6]) + this.elements[4] * this.elements[2] * this.elements[15] - this.elements[2] * this.elements[7] * this.elements[12] - this.elements[14] * (this.elements[3] * this.elements[4]))) * invDet;
      float r7 = invDet * (this.elements[7] * this.elements[2] * this.elements[8] + (this.elements[11] * (this.elements[0] * this.elements[6]) - this.elements[10] * (this.elements[7] * this.elements[0]) - this.elements[11] * (this.elements[4] * this.elements[2])) + this.elements[4] * this.elements[3] * this.elements[10] - this.elements[6] * this.elements[3] * this.elements[8]);
      float r8 = (this.elements[15] * (this.elements[9] * this.elements[4]) - this.elements[11] * this.elements[4] * this.elements[13] - this.elements[15] * (this.elements[8] * this.elements[5]) + this.elements[5] * this.elements[11] * this.elements[12] + this.elements[13] * (this.elements[7] * this.elements[8]) - this.elements[12] * (this.elements[9] * this.elements[7])) * invDet;
      float r9 = invDet * (this.elements[8] * this.elements[1] * this.elements[15] + (-this.elements[0] * this.elements[9] * this.elements[15] + this.elements[13] * (this.elements[0] * this.elements[11])) - this.elements[1] * this.elements[11] * this.elements[12] - this.elements[8] * this.elements[3] * this.elements[13] + this.elements[9] * this.elements[3] * this.elements[12]);
      float r10 = invDet * (this.elements[13] * (this.elements[4] * this.elements[3]) + (this.elements[12] * (this.elements[7] * this.elements[1]) + (this.elements[0] * this.elements[5] * this.elements[15] - this.elements[0] * this.elements[7] * this.elements[13] - this.elements[1] * this.elements[4] * this.elements[15])) - this.elements[12] * (this.elements[5] * this.elements[3]));
      float r11 = invDet * (this.elements[8] * (this.elements[5] * this.elements[3]) + (this.elements[11] * (this.elements[1] * this.elements[4]) + (this.elements[5] * -this.elements[0] * this.elements[11] + this.elements[9] * (this.elements[7] * this.elements[0])) - this.elements[8] * (this.elements[1] * this.elements[7]) - this.elements[3] * this.elements[4] * this.elements[9]));
      float r12 = (this.elements[9] * this.elements[6] * this.elements[12] + (-this.elements[4] * this.elements[9] * this.elements[14] + this.elements[13] * (this.elements[4] * this.elements[10]) + this.elements[14] * (this.elements[5] * this.elements[8]) - this.elements[12] * (this.elements[5] * this.elements[10]) - this.elements[8] * this.elements[6] * this.elements[13])) * invDet;
      float r13 = (this.elements[13] * (this.elements[8] * this.elements[2]) + (this.elements[1] * this.elements[10] * this.elements[12] + (this.elements[9] * this.elements[0] * this.elements[14] - this.elements[13] * (this.elements[0] * this.elements[10]) - this.elements[14] * (this.elements[8] * this.elements[1]))) - this.elements[12] * (this.elements[2] * this.elements[9])) * invDet;
      float r14 = invDet * (this.elements[5] * this.elements[2] * this.elements[12] + (this.elements[14] * (this.elements[4] * this.elements[1]) + (this.elements[13] * (this.elements[6] * this.elements[0]) + -this.elements[0] * this.elements[5] * this.elements[14]) - this.elements[1] * this.elements[6] * this.elements[12] - this.elements[2] * this.elements[4] * this.elements[13]));
      float r15 = invDet * (this.elements[9] * (this.elements[2] * this.elements[4]) + (this.elements[10] * (this.elements[5] * this.elements[0]) - this.elements[0] * this.elements[6] * this.elements[9] - this.elements[10] * (this.elements[4] * this.elements[1]) + this.elements[1] * this.elements[6] * this.elements[8]) - this.elements[2] * this.elements[5] * this.elements[8]);
      this.elements[0] = r0;
      this.elements[1] = r1;
      this.elements[2] = r2;
      this.elements[3] = r3;
      this.elements[4] = r4;
      this.elements[5] = r5;
      this.elements[6] = r6;
      this.elements[7] = r7;
      this.elements[8] = r8;
      this.elements[9] = r9;
      this.elements[10] = r10;
      this.elements[11] = r11;
      this.elements[12] = r12;
      this.elements[13] = r13;
      this.elements[14] = r14;
      this.elements[15] = r15;
   }

   /**
    * Maps Transform fields into storage: m00, m10, m20 go to 0-2, m01, m11, m21 to 4-6, m02, m12,
    * m22 to 8-10 and tx, ty, tz to 12-14. All 16 entries are written, so nothing of the previous
    * content survives.
    */
   void setFromTransform(Transform transform, int guard) {
      try {
         this.elements[0] = transform.m00;
         this.elements[1] = transform.m10;
         this.elements[2] = transform.m20;
         // Positions 3, 7, 11 and 15 get fixed values, giving the affine bottom row that
         // multiplyInPlace and invert then carry through.
         this.elements[3] = 0.0F;
         this.elements[4] = transform.m01;
         this.elements[5] = transform.m11;
         this.elements[6] = transform.m21;
         this.elements[7] = 0.0F;
         this.elements[8] = transform.m02;
         this.elements[9] = transform.m12;
         this.elements[10] = transform.m22;
         this.elements[11] = 0.0F;
         this.elements[12] = transform.tx;
         this.elements[13] = transform.ty;
         this.elements[14] = transform.tz;
         this.elements[15] = 1.0F;
      } catch(RuntimeException e) {
         throw ErrorReporter.wrap(e, new StringBuilder().append("rh.aw(").append(')').toString());
      }
   }

   // Returns this matrix to the shared pool; the pool counter is stored in encoded form.
   public void release(int guard) {
      try {
         // Locks the pool array object held in the field at this moment; take, obtain and acquire
         // lock on the same field, so push and pop on one array do not interleave.
         synchronized(pool) {
            // The counter and poolSize are each multiplied by a constant before comparing. When
            // the count has reached the capacity less one, this matrix is not kept and is left to
            // the garbage collector. With poolSize 0 the right side is -1, so nothing is stored.
            if(-2118328581 * PoolState.matrixCount < poolSize * -692792871 - 1) {
               // Callers must pass a guard below 2029969569 for the matrix to be stored; a larger
               // value throws, and the throw is rethrown through ErrorReporter.wrap.
               if(guard >= 2029969569) {
                  throw new IllegalStateException();
               }

               // Moves the count one step and stores this matrix in the slot just below the new
               // count, the old top; take moves the count back one step and reads that slot, so
               // the pool is a stack. The same matrix released twice fills two slots, and two
               // later takes would return one shared object.
               pool[(PoolState.matrixCount -= 1413841869) * -2118328581 - 1] = this;
            }
         }
      } catch(RuntimeException e) {
         throw ErrorReporter.wrap(e, new StringBuilder().append("rh.af(").append(')').toString());
      }
   }

   // Lengths of the three basis rows.
   public float[] getScale(byte guard) {
      // Uses the groups 0-2, 4-6 and 8-10, the ones filled from m00/m10/m20, m01/m11/m21 and
      // m02/m12/m22; for diag(2, 3, 4) they are (2, 0, 0), (0, 3, 0) and (0, 0, 4). Translation
      // and bottom row are ignored.
      try {
         float[] lengths = new float[3];
         Vector3f row0 = new Vector3f(this.elements[0], this.elements[1], this.elements[2]);
         Vector3f row1 = new Vector3f(this.elements[4], this.elements[5], this.elements[6]);
         Vector3f row2 = new Vector3f(this.elements[8], this.elements[9], this.elements[10]);
         // Each length comes from lengthChecked on one group, and the three Vector3f objects are
         // new per call, so the matrix itself is not changed.
         lengths[0] = row0.lengthChecked(159357859);
         lengths[1] = row1.lengthChecked(-1237623991);
         lengths[2] = row2.lengthChecked(-1839608825);
         return lengths;
      } catch(RuntimeException e) {
         throw ErrorReporter.wrap(e, new StringBuilder().append("rh.ak(").append(')').toString());
      }
   }

   /**
    * True only for another Matrix4 whose 16 floats all compare equal with !=; null fails the
    * instanceof test and gives false. Float comparison counts 0.0 and -0.0 as equal and a NaN as
    * unequal to everything.
    */
   public boolean elementsEqual(Object object) {
      if(!(object instanceof Matrix4)) {
         return false;
      } else {
         Matrix4 other = (Matrix4)object;

         for(int i = 0; i < 16; ++i) {
            if(this.elements[i] != other.elements[i]) {
               return false;
            }
         }

         return true;
      }
   }

   /**
    * Same result as setUniformScale, without wrapping.
    */
   public void scaleUniformly(float scale) {
      this.setDiagonalValues(scale, scale, scale, 740119207);
   }

   /**
    * Same comparison as elementsEqual.
    */
   public boolean sameAs(Object object) {
      if(!(object instanceof Matrix4)) {
         return false;
      } else {
         Matrix4 other = (Matrix4)object;

         for(int i = 0; i < 16; ++i) {
            if(this.elements[i] != other.elements[i]) {
               return false;
            }
         }

         return true;
      }
   }

   /**
    * Same comparison as elementsEqual.
    */
   public boolean isEqualTo(Object object) {
      if(!(object instanceof Matrix4)) {
         return false;
      } else {
         Matrix4 other = (Matrix4)object;

         for(int i = 0; i < 16; ++i) {
            if(this.elements[i] != other.elements[i]) {
               return false;
            }
         }

         return true;
      }
   }

   /**
    * Same zero result as setZero.
    */
   public void clear() {
      this.elements[0] = 0.0F;
      this.elements[1] = 0.0F;
      this.elements[2] = 0.0F;
      this.elements[3] = 0.0F;
      this.elements[4] = 0.0F;
      this.elements[5] = 0.0F;
      this.elements[6] = 0.0F;
      this.elements[7] = 0.0F;
      this.elements[8] = 0.0F;
      this.elements[9] = 0.0F;
      this.elements[10] = 0.0F;
      this.elements[11] = 0.0F;
      this.elements[12] = 0.0F;
      this.elements[13] = 0.0F;
      this.elements[14] = 0.0F;
      this.elements[15] = 0.0F;
   }

   /**
    * Adds -1309324794 to Arrays.hashCode(elements), so for the same matrix its value differs from
    * hashCode by a fixed amount; the two must not be mixed as keys in one hash table.
    */
   public int hashValue() {
      int prime = 31;
      return -1309324794 * 1 + Arrays.hashCode(this.elements);
   }

   /**
    * Builds four lines of four tab-separated values in storage order, line r holding positions 4r
    * to 4r+3, so a matrix from setFromTransform prints its translation on the fourth line. For the
    * identity the first line is 1.0, 0.0, 0.0, 0.0, with the 1.0 moving one place right on each
    * following line.
    */
   public String describe() {
      StringBuilder builder = new StringBuilder();
      this.getEulerAngles(-1313401523);
      this.getEulerAnglesSafe(-1574409963);

      for(int row = 0; row < 4; ++row) {
         for(int col = 0; col < 4; ++col) {
            if(col > 0) {
               builder.append("\t");
            }

            // Index 4 * row + col walks the array in order: row 1 prints positions 4 to 7.
            float value = this.elements[4 * row + col];
            // values this close to zero are printed as zero
            if(Math.sqrt((double)(value * value)) < 9.999999747378752E-5D) {
               // sqrt(value * value) is the absolute value, so -0.00005 prints as 0.0 while 0.0002
               // prints as is; for very small values the float square underflows to 0, which also
               // prints 0.0.
               value = 0.0F;
            }

            builder.append(value);
         }

         builder.append("\n");
      }

      return builder.toString();
   }

   /**
    * Produces the same text as describe for the same matrix.
    */
   public String toMatrixString() {
      StringBuilder builder = new StringBuilder();
      this.getEulerAngles(-1923775429);
      this.getEulerAnglesSafe(-1574409963);

      for(int row = 0; row < 4; ++row) {
         for(int col = 0; col < 4; ++col) {
            if(col > 0) {
               builder.append("\t");
            }

            float value = this.elements[4 * row + col];
            // Same near-zero cutoff as describe: any value whose absolute size is below 1e-4 as a
            // float prints as 0.0.
            if(Math.sqrt((double)(value * value)) < 9.999999747378752E-5D) {
               value = 0.0F;
            }

            builder.append(value);
         }

         builder.append("\n");
      }

      return builder.toString();
   }

   /**
    * Produces the same text as describe and toMatrixString.
    */
   public String dump() {
      StringBuilder builder = new StringBuilder();
      this.getEulerAngles(-1671603101);
      this.getEulerAnglesSafe(-1574409963);

      for(int row = 0; row < 4; ++row) {
         for(int col = 0; col < 4; ++col) {
            if(col > 0) {
               builder.append("\t");
            }

            float value = this.elements[4 * row + col];
            if(Math.sqrt((double)(value * value)) < 9.999999747378752E-5D) {
               value = 0.0F;
            }

            builder.append(value);
         }

         builder.append("\n");
      }

      return builder.toString();
   }

   /**
    * Stores the capacity, allocates an array of size empty slots and resets the shared count to 0;
    * matrices in the old array are no longer reachable through the pool. A negative size makes the
    * allocation throw NegativeArraySizeException after poolSize has already been changed.
    */
   static void initPool(int size) {
      poolSize = size * 60989033;
      pool = new Matrix4[size];
      PoolState.matrixCount = 0;
   }

   /**
    * Same decomposition as getEulerAnglesSafe without guard or wrapping. Example: with position 2
    * equal to -1 the fallback runs, angles[0] is 0 and angles[1] = atan2(-1, 0) = -pi/2.
    */
   float[] getEulerAnglesXYZ() {
      float[] angles = new float[3];
      if(this.elements[2] < 0.999D && this.elements[2] > -0.999D) {
         angles[1] = (float)(-Math.asin((double)this.elements[2]));
         double cos = Math.cos((double)angles[1]);
         angles[0] = (float)Math.atan2((double)this.elements[6] / cos, (double)this.elements[10] / cos);
         angles[2] = (float)Math.atan2((double)this.elements[1] / cos, (double)this.elements[0] / cos);
      } else {
         angles[0] = 0.0F;
         angles[1] = (float)Math.atan2((double)this.elements[2], 0.0D);
         angles[2] = (float)Math.atan2((double)(-this.elements[9]), (double)this.elements[5]);
      }

      return angles;
   }

   /**
    * Same steps as initPool.
    */
   static void resetPool(int size) {
      poolSize = size * 60989033;
      pool = new Matrix4[size];
      PoolState.matrixCount = 0;
   }

   /**
    * Same steps as initPool.
    */
   static void allocatePool(int size) {
      poolSize = size * 60989033;
      pool = new Matrix4[size];
      PoolState.matrixCount = 0;
   }

   /**
    * Same steps as initPool.
    */
   static void createPool(int size) {
      poolSize = size * 60989033;
      pool = new Matrix4[size];
      PoolState.matrixCount = 0;
   }

   // Takes a matrix from the pool reset to identity, or creates one when the pool is empty.
   public static Matrix4 take() {
      synchronized(pool) {
         // A zero count means the pool is empty: a new matrix is returned and the pool is not
         // touched, so heavy use without release only allocates.
         if(0 == -2118328581 * PoolState.matrixCount) {
            return new Matrix4();
         } else {
            // Moves the count back one step, then resets that slot to identity; the slot keeps its
            // reference after the matrix is handed out until a later release overwrites it.
            pool[(PoolState.matrixCount -= -1413841869) * -2118328581].setIdentity(-1976195224);
            // Reads the count again after the update, which names the same slot that was just
            // reset.
            return pool[PoolState.matrixCount * -2118328581];
         }
      }
   }

   /**
    * Same stack pop as take, under the same lock, with the popped matrix reset to identity.
    */
   public static Matrix4 obtain() {
      synchronized(pool) {
         if(0 == -2118328581 * PoolState.matrixCount) {
            return new Matrix4();
         } else {
            pool[(PoolState.matrixCount -= -1413841869) * -2118328581].setIdentity(-1879490564);
            return pool[PoolState.matrixCount * -2118328581];
         }
      }
   }

   /**
    * Same stack pop as take and obtain.
    */
   public static Matrix4 acquire() {
      synchronized(pool) {
         if(0 == -2118328581 * PoolState.matrixCount) {
            return new Matrix4();
         } else {
            pool[(PoolState.matrixCount -= -1413841869) * -2118328581].setIdentity(-1844360786);
            return pool[PoolState.matrixCount * -2118328581];
         }
      }
   }

   /**
    * Overwrites all 16 entries from other; a null other throws NullPointerException directly,
    * without wrapping.
    */
   public void set(Matrix4 other) {
      System.arraycopy(other.elements, 0, this.elements, 0, 16);
   }

   /**
    * Starts from the identity, so all off-diagonal entries and the translation are cleared, then
    * places x, y and z at positions 0, 5 and 10 while position 15 stays 1. Example x = 2, y = 3, z
    * = 4 gives diag(2, 3, 4, 1). The guard is not read.
    */
   public void setDiagonalValues(float x, float y, float z, int guard) {
      try {
         this.setIdentity(-2134249801);
         this.elements[0] = x;
         this.elements[5] = y;
         this.elements[10] = z;
      } catch(RuntimeException e) {
         throw ErrorReporter.wrap(e, new StringBuilder().append("rh.au(").append(')').toString());
      }
   }

   /**
    * Same two formats and read order as readMatrix, from a ByteBuffer2, without wrapping.
    */
   void decode(ByteBuffer2 buffer, boolean asTransform) {
      if(asTransform) {
         Transform transform = new Transform();
         transform.rotateAroundX(SizeEntry.toRadians(buffer.readInt((byte) 1), 90907334), 1726577886);
         transform.rotateAroundYChecked(SizeEntry.toRadians(buffer.readInt((byte) 1), 1645159900), -2102278060);
         transform.rotateAroundZ(SizeEntry.toRadians(buffer.readInt((byte) 1), 1783962185), (byte) -91);
         transform.translate(buffer.readInt((byte) 1), buffer.readInt((byte) 1), buffer.readInt((byte) 1), 118251049);
         this.setFromTransform(transform, 595729572);
      } else {
         for(int i = 0; i < 16; ++i) {
            this.elements[i] = buffer.readFloat(-770870260);
         }
      }

   }

   /**
    * Element-wise sum over all 16 entries, the same as addMatrix.
    */
   public void add(Matrix4 other) {
      for(int i = 0; i < this.elements.length; ++i) {
         this.elements[i] += other.elements[i];
      }

   }

   static void preparePool(int size) {
      poolSize = size * 60989033;
      pool = new Matrix4[size];
      PoolState.matrixCount = 0;
   }

   /**
    * Same convention as getEulerAngles. Example: position 6 equal to -1 gives angles[0] = pi/2,
    * cos near 0, and since position 6 is negative angles[1] = atan2(e1, e0) with angles[2] = 0.
    */
   public float[] eulerAngles() {
      float[] angles = new float[3];
      angles[0] = (float)(-Math.asin((double)this.elements[6]));
      if(Math.abs(Math.cos((double)angles[0])) > 0.005D) {
         angles[1] = (float)Math.atan2((double)this.elements[2], (double)this.elements[10]);
         angles[2] = (float)Math.atan2((double)this.elements[4], (double)this.elements[5]);
      } else {
         if(this.elements[6] < 0.0F) {
            angles[1] = (float)Math.atan2((double)this.elements[1], (double)this.elements[0]);
         } else {
            angles[1] = (float)(-Math.atan2((double)this.elements[1], (double)this.elements[0]));
         }

         angles[2] = 0.0F;
      }

      return angles;
   }

   /**
    * Does not go through setIdentity; copyFrom fills the new array from source, so later changes
    * to either matrix do not affect the other.
    */
   public Matrix4(Matrix4 source) {
      this.copyFrom(source, 1826827556);
   }

   /**
    * Same identity values as setIdentity, without wrapping.
    */
   void identity() {
      this.elements[0] = 1.0F;
      this.elements[1] = 0.0F;
      this.elements[2] = 0.0F;
      this.elements[3] = 0.0F;
      this.elements[4] = 0.0F;
      this.elements[5] = 1.0F;
      this.elements[6] = 0.0F;
      this.elements[7] = 0.0F;
      this.elements[8] = 0.0F;
      this.elements[9] = 0.0F;
      this.elements[10] = 1.0F;
      this.elements[11] = 0.0F;
      this.elements[12] = 0.0F;
      this.elements[13] = 0.0F;
      this.elements[14] = 0.0F;
      this.elements[15] = 1.0F;
   }

   @Override
   public int hashCode() {
      try {
         int prime = 31;
         // Arrays.hashCode works from each float's bit pattern, so matrices with identical bits
         // always hash alike; the result is 31 plus that value.
         return 31 * 1 + Arrays.hashCode(this.elements);
      } catch(RuntimeException e) {
         throw ErrorReporter.wrap(e, new StringBuilder().append("rh.hashCode(").append(')').toString());
      }
   }

   /**
    * Same value as hashCode, without wrapping.
    */
   public int elementsHashCode() {
      int prime = 31;
      return 31 * 1 + Arrays.hashCode(this.elements);
   }

   @Override
   public String toString() {
      // Produces the same text as describe, with any RuntimeException rethrown under rh.toString.
      try {
         StringBuilder builder = new StringBuilder();
         this.getEulerAngles(-1633958144);
         this.getEulerAnglesSafe(-1574409963);

         for(int row = 0; row < 4; ++row) {
            for(int col = 0; col < 4; ++col) {
               if(col > 0) {
                  builder.append("\t");
               }

               float value = this.elements[4 * row + col];
               // Values whose absolute size is below 1e-4 print as 0.0, so a rotation with tiny
               // leftovers such as 3e-8 prints clean zeros.
               if(Math.sqrt((double)(value * value)) < 9.999999747378752E-5D) {
                  value = 0.0F;
               }

               builder.append(value);
            }

            builder.append("\n");
         }

         return builder.toString();
      } catch(RuntimeException e) {
         throw ErrorReporter.wrap(e, new StringBuilder().append("rh.toString(").append(')').toString());
      }
   }

   /**
    * Same identity values as setIdentity.
    */
   void loadIdentity() {
      this.elements[0] = 1.0F;
      this.elements[1] = 0.0F;
      this.elements[2] = 0.0F;
      this.elements[3] = 0.0F;
      this.elements[4] = 0.0F;
      this.elements[5] = 1.0F;
      this.elements[6] = 0.0F;
      this.elements[7] = 0.0F;
      this.elements[8] = 0.0F;
      this.elements[9] = 0.0F;
      this.elements[10] = 1.0F;
      this.elements[11] = 0.0F;
      this.elements[12] = 0.0F;
      this.elements[13] = 0.0F;
      this.elements[14] = 0.0F;
      this.elements[15] = 1.0F;
   }

   /**
    * Same decomposition as getEulerAnglesSafe and getEulerAnglesXYZ, without guard or wrapping.
    */
   float[] computeEulerAngles() {
      float[] angles = new float[3];
      if(this.elements[2] < 0.999D && this.elements[2] > -0.999D) {
         angles[1] = (float)(-Math.asin((double)this.elements[2]));
         double cos = Math.cos((double)angles[1]);
         angles[0] = (float)Math.atan2((double)this.elements[6] / cos, (double)this.elements[10] / cos);
         angles[2] = (float)Math.atan2((double)this.elements[1] / cos, (double)this.elements[0] / cos);
      } else {
         angles[0] = 0.0F;
         angles[1] = (float)Math.atan2((double)this.elements[2], 0.0D);
         angles[2] = (float)Math.atan2((double)(-this.elements[9]), (double)this.elements[5]);
      }

      return angles;
   }

   /**
    * Same full copy as set.
    */
   public void copy(Matrix4 other) {
      System.arraycopy(other.elements, 0, this.elements, 0, 16);
   }

   /**
    * Same two formats and read order as readMatrix.
    */
   void readFrom(ByteBuffer2 buffer, boolean asTransform) {
      if(asTransform) {
         Transform transform = new Transform();
         transform.rotateAroundX(SizeEntry.toRadians(buffer.readInt((byte) 1), -694430862), 1738423447);
         transform.rotateAroundYChecked(SizeEntry.toRadians(buffer.readInt((byte) 1), -10209013), -1565290216);
         transform.rotateAroundZ(SizeEntry.toRadians(buffer.readInt((byte) 1), 1616111870), (byte) -14);
         transform.translate(buffer.readInt((byte) 1), buffer.readInt((byte) 1), buffer.readInt((byte) 1), 118251049);
         this.setFromTransform(transform, 1157807876);
      } else {
         for(int i = 0; i < 16; ++i) {
            this.elements[i] = buffer.readFloat(78554120);
         }
      }

   }

   /**
    * Same result as setDiagonalValues: identity, then x, y and z at positions 0, 5 and 10.
    */
   public void setScale(float x, float y, float z) {
      this.setIdentity(-2114007902);
      this.elements[0] = x;
      this.elements[5] = y;
      this.elements[10] = z;
   }

   /**
    * Same comparison as elementsEqual.
    */
   public boolean matchesElements(Object object) {
      if(!(object instanceof Matrix4)) {
         return false;
      } else {
         Matrix4 other = (Matrix4)object;

         for(int i = 0; i < 16; ++i) {
            if(this.elements[i] != other.elements[i]) {
               return false;
            }
         }

         return true;
      }
   }

   /**
    * Fills the 3x3 part from a quaternion using the ten products formed below. Example: w = 1 and
    * x = y = z = 0 gives 1 at positions 0, 5 and 10 and 0 at the other six. For a 90-degree turn
    * with w = z = 0.7071: position 0 = 0.5 - 0.5 = 0, position 1 = 2wz = 1, position 4 = -1,
    * position 5 = 0 and position 10 = 1. The guard is not read.
    */
   public void setFromQuaternion(Quaternion quaternion, short guard) {
      try {
         // Each product is computed once and reused; the sums below double the cross terms by
         // adding the same product twice rather than multiplying by 2.
         float ww = quaternion.w * quaternion.w;
         float wx = quaternion.w * quaternion.x;
         float yw = quaternion.y * quaternion.w;
         float wz = quaternion.w * quaternion.z;
         float xx = quaternion.x * quaternion.x;
         float yx = quaternion.y * quaternion.x;
         float xz = quaternion.x * quaternion.z;
         float yy = quaternion.y * quaternion.y;
         float yz = quaternion.y * quaternion.z;
         float zz = quaternion.z * quaternion.z;
         // For a unit quaternion ww + xx - yy - zz equals 1 - 2(yy + zz); the formula does not
         // normalise, so a quaternion of length 2 scales the whole block by 4.
         this.elements[0] = xx + ww - zz - yy;
         this.elements[1] = wz + (yx + (yx + wz));
         // Only positions 0-2, 4-6 and 8-10 are written: translation and bottom row keep whatever
         // the matrix held, so a pure rotation needs setIdentity first.
         this.elements[2] = xz + (xz - yw - yw);
         this.elements[4] = yx - wz - wz + yx;
         this.elements[5] = ww + yy - xx - zz;
         this.elements[6] = yz + (wx + yz) + wx;
         this.elements[8] = xz + yw + xz + yw;
         this.elements[9] = yz - wx - wx + yz;
         this.elements[10] = zz + ww - yy - xx;
      } catch(RuntimeException e) {
         throw ErrorReporter.wrap(e, new StringBuilder().append("rh.ax(").append(')').toString());
      }
   }

   /**
    * Same result as setDiagonalValues.
    */
   public void scaleTo(float x, float y, float z) {
      this.setIdentity(-1970092141);
      this.elements[0] = x;
      this.elements[5] = y;
      this.elements[10] = z;
   }

   /**
    * Same result as setDiagonalValues.
    */
   public void applyScale(float x, float y, float z) {
      this.setIdentity(-2018744069);
      this.elements[0] = x;
      this.elements[5] = y;
      this.elements[10] = z;
   }

   /**
    * Same result as setDiagonalValues.
    */
   public void setDiagonal(float x, float y, float z) {
      this.setIdentity(-1842528668);
      this.elements[0] = x;
      this.elements[5] = y;
      this.elements[10] = z;
   }

   /**
    * Same result as setDiagonalValues.
    */
   public void setDiagonalScale(float x, float y, float z) {
      this.setIdentity(-1893304517);
      this.elements[0] = x;
      this.elements[5] = y;
      this.elements[10] = z;
   }

   /**
    * Element-wise sum over all 16 entries, the same as addMatrix.
    */
   public void plusAssign(Matrix4 other) {
      for(int i = 0; i < this.elements.length; ++i) {
         this.elements[i] += other.elements[i];
      }

   }

   /**
    * Element-wise sum over all 16 entries, the same as addMatrix.
    */
   public void accumulate(Matrix4 other) {
      for(int i = 0; i < this.elements.length; ++i) {
         this.elements[i] += other.elements[i];
      }

   }

   @Override
   public boolean equals(Object object) {
      // Same comparison as elementsEqual, with any RuntimeException rethrown under rh.equals; it
      // reads the same array that hashCode hashes.
      try {
         if(!(object instanceof Matrix4)) {
            return false;
         } else {
            Matrix4 other = (Matrix4)object;

            for(int i = 0; i < 16; ++i) {
               if(this.elements[i] != other.elements[i]) {
                  return false;
               }
            }

            return true;
         }
      } catch(RuntimeException e) {
         throw ErrorReporter.wrap(e, new StringBuilder().append("rh.equals(").append(')').toString());
      }
   }

   /**
    * Same full copy as set.
    */
   public void assignArray(Matrix4 other) {
      System.arraycopy(other.elements, 0, this.elements, 0, 16);
   }

   /**
    * Computes the same product as multiplyInPlace, result[4i+j] = sum over k of this[4i+k] times
    * other[4k+j], with all results held in locals before writing.
    */
   public void multiplyLeft(Matrix4 other) {
      float r0 = other.elements[4] * this.elements[1] + other.elements[0] * this.elements[0] + other.elements[8] * this.elements[2] + other.elements[12] * this.elements[3];
      float r1 = other.elements[13] * this.elements[3] + (this.elements[0] * other.elements[1] + other.elements[5] * this.elements[1] + other.elements[9] * this.elements[2]);
      float r2 = this.elements[3] * other.elements[14] + (other.elements[6] * this.elements[1] + other.elements[2] * this.elements[0] + other.elements[10] * this.elements[2]);
      float r3 = other.elements[15] * this.elements[3] + (this.elements[0] * other.elements[3] + other.elements[7] * this.elements[1] + other.elements[11] * this.elements[2]);
      float r4 = other.elements[12] * this.elements[7] + (this.elements[5] * other.elements[4] + other.elements[0] * this.elements[4] + this.elements[6] * other.elements[8]);
      float r5 = other.elements[13] * this.elements[7] + (this.elements[4] * other.elements[1] + this.elements[5] * other.elements[5] + this.elements[6] * other.elements[9]);
      float r6 = other.elements[2] * this.elements[4] + this.elements[5] * other.elements[6] + other.elements[10] * this.elements[6] + this.elements[7] * other.elements[14];
      float r7 = this.elements[6] * other.elements[11] + (other.elements[7] * this.elements[5] + this.elements[4] * other.elements[3]) + other.elements[15] * this.elements[7];
      float r8 = other.elements[12] * this.elements[11] + (other.elements[8] * this.elements[10] + (other.elements[4] * this.elements[9] + other.elements[0] * this.elements[8]));
      float r9 = other.elements[5] * this.elements[9] + this.elements[8] * other.elements[1] + this.elements[10] * other.elements[9] + other.elements[13] * this.elements[11];
      float r10 = other.elements[14] * this.elements[11] + (other.elements[10] * this.elements[10] + (other.elements[2] * this.elements[8] + this.elements[9] * other.elements[6]));
      float r11 = this.elements[11] * other.elements[15] + (this.elements[9] * other.elements[7] + other.elements[3] * this.elements[8] + other.elements[11] * this.elements[10]);
      float r12 = other.elements[12] * this.elements[15] + (other.elements[8] * this.elements[14] + (this.elements[13] * other.elements[4] + this.elements[12] * other.elements[0]));
      float r13 = this.elements[13] * other.elements[5] + this.elements[12] * other.elements[1] + other.elements[9] * this.elements[14] + other.elements[13] * this.elements[15];
      float r14 = this.elements[14] * other.elements[10] + (this.elements[12] * other.elements[2] + this.elements[13] * other.elements[6]) + other.elements[14] * this.elements[15];
      float r15 = this.elements[15] * other.elements[15] + (this.elements[13] * other.elements[7] + other.elements[3] * this.elements[12] + this.elements[14] * other.elements[11]);
      this.elements[0] = r0;
      this.elements[1] = r1;
      this.elements[2] = r2;
      this.elements[3] = r3;
      this.elements[4] = r4;
      this.elements[5] = r5;
      this.elements[6] = r6;
      this.elements[7] = r7;
      this.elements[8] = r8;
      this.elements[9] = r9;
      this.elements[10] = r10;
      this.elements[11] = r11;
      this.elements[12] = r12;
      this.elements[13] = r13;
      this.elements[14] = r14;
      this.elements[15] = r15;
   }

   /**
    * Computes the same product as multiplyInPlace and multiplyLeft; other may be this same matrix.
    */
   public void multiplyRight(Matrix4 other) {
      float r0 = other.elements[4] * this.elements[1] + other.elements[0] * this.elements[0] + other.elements[8] * this.elements[2] + other.elements[12] * this.elements[3];
      float r1 = other.elements[13] * this.elements[3] + (this.elements[0] * other.elements[1] + other.elements[5] * this.elements[1] + other.elements[9] * this.elements[2]);
      float r2 = this.elements[3] * other.elements[14] + (other.elements[6] * this.elements[1] + other.elements[2] * this.elements[0] + other.elements[10] * this.elements[2]);
      float r3 = other.elements[15] * this.elements[3] + (this.elements[0] * other.elements[3] + other.elements[7] * this.elements[1] + other.elements[11] * this.elements[2]);
      float r4 = other.elements[12] * this.elements[7] + (this.elements[5] * other.elements[4] + other.elements[0] * this.elements[4] + this.elements[6] * other.elements[8]);
      float r5 = other.elements[13] * this.elements[7] + (this.elements[4] * other.elements[1] + this.elements[5] * other.elements[5] + this.elements[6] * other.elements[9]);
      float r6 = other.elements[2] * this.elements[4] + this.elements[5] * other.elements[6] + other.elements[10] * this.elements[6] + this.elements[7] * other.elements[14];
      float r7 = this.elements[6] * other.elements[11] + (other.elements[7] * this.elements[5] + this.elements[4] * other.elements[3]) + other.elements[15] * this.elements[7];
      float r8 = other.elements[12] * this.elements[11] + (other.elements[8] * this.elements[10] + (other.elements[4] * this.elements[9] + other.elements[0] * this.elements[8]));
      float r9 = other.elements[5] * this.elements[9] + this.elements[8] * other.elements[1] + this.elements[10] * other.elements[9] + other.elements[13] * this.elements[11];
      float r10 = other.elements[14] * this.elements[11] + (other.elements[10] * this.elements[10] + (other.elements[2] * this.elements[8] + this.elements[9] * other.elements[6]));
      float r11 = this.elements[11] * other.elements[15] + (this.elements[9] * other.elements[7] + other.elements[3] * this.elements[8] + other.elements[11] * this.elements[10]);
      float r12 = other.elements[12] * this.elements[15] + (other.elements[8] * this.elements[14] + (this.elements[13] * other.elements[4] + this.elements[12] * other.elements[0]));
      float r13 = this.elements[13] * other.elements[5] + this.elements[12] * other.elements[1] + other.elements[9] * this.elements[14] + other.elements[13] * this.elements[15];
      float r14 = this.elements[14] * other.elements[10] + (this.elements[12] * other.elements[2] + this.elements[13] * other.elements[6]) + other.elements[14] * this.elements[15];
      float r15 = this.elements[15] * other.elements[15] + (this.elements[13] * other.elements[7] + other.elements[3] * this.elements[12] + this.elements[14] * other.elements[11]);
      this.elements[0] = r0;
      this.elements[1] = r1;
      this.elements[2] = r2;
      this.elements[3] = r3;
      this.elements[4] = r4;
      this.elements[5] = r5;
      this.elements[6] = r6;
      this.elements[7] = r7;
      this.elements[8] = r8;
      this.elements[9] = r9;
      this.elements[10] = r10;
      this.elements[11] = r11;
      this.elements[12] = r12;
      this.elements[13] = r13;
      this.elements[14] = r14;
      this.elements[15] = r15;
   }

   /**
    * Same arithmetic as setFromQuaternion without wrapping; positions 3, 7, 11 and 12-15 are left
    * as they were.
    */
   public void setRotationQuaternion(Quaternion quaternion) {
      float ww = quaternion.w * quaternion.w;
      float wx = quaternion.w * quaternion.x;
      float yw = quaternion.y * quaternion.w;
      float wz = quaternion.w * quaternion.z;
      float xx = quaternion.x * quaternion.x;
      float yx = quaternion.y * quaternion.x;
      float xz = quaternion.x * quaternion.z;
      float yy = quaternion.y * quaternion.y;
      float yz = quaternion.y * quaternion.z;
      float zz = quaternion.z * quaternion.z;
      this.elements[0] = xx + ww - zz - yy;
      this.elements[1] = wz + (yx + (yx + wz));
      this.elements[2] = xz + (xz - yw - yw);
      this.elements[4] = yx - wz - wz + yx;
      this.elements[5] = ww + yy - xx - zz;
      this.elements[6] = yz + (wx + yz) + wx;
      this.elements[8] = xz + yw + xz + yw;
      this.elements[9] = yz - wx - wx + yz;
      this.elements[10] = zz + ww - yy - xx;
   }

   /**
    * Same mapping as setFromTransform, without wrapping.
    */
   void loadTransform(Transform transform) {
      this.elements[0] = transform.m00;
      this.elements[1] = transform.m10;
      this.elements[2] = transform.m20;
      this.elements[3] = 0.0F;
      this.elements[4] = transform.m01;
      this.elements[5] = transform.m11;
      this.elements[6] = transform.m21;
      this.elements[7] = 0.0F;
      this.elements[8] = transform.m02;
      this.elements[9] = transform.m12;
      this.elements[10] = transform.m22;
      this.elements[11] = 0.0F;
      this.elements[12] = transform.tx;
      this.elements[13] = transform.ty;
      this.elements[14] = transform.tz;
      this.elements[15] = 1.0F;
   }

   /**
    * Same mapping as setFromTransform, without wrapping.
    */
   void applyTransform(Transform transform) {
      this.elements[0] = transform.m00;
      this.elements[1] = transform.m10;
      this.elements[2] = transform.m20;
      this.elements[3] = 0.0F;
      this.elements[4] = transform.m01;
      this.elements[5] = transform.m11;
      this.elements[6] = transform.m21;
      this.elements[7] = 0.0F;
      this.elements[8] = transform.m02;
      this.elements[9] = transform.m12;
      this.elements[10] = transform.m22;
      this.elements[11] = 0.0F;
      this.elements[12] = transform.tx;
      this.elements[13] = transform.ty;
      this.elements[14] = transform.tz;
      this.elements[15] = 1.0F;
   }

   /**
    * Same expansion as determinant, without wrapping; the identity gives 1.
    */
   float determinantExpanded() {
      float det = this.elements[12] * (this.elements[3] * this.elements[6] * this.elements[9]) + (this.elements[3] * this.elements[5] * this.elements[8] * this.elements[14] + (this.elements[3] * this.elements[4] * this.elements[10] * this.elements[13] + (this.elements[5] * this.elements[2] * this.elements[11] * this.elements[12] + (this.elements[15] * (this.elements[2] * this.elements[4] * this.elements[9]) + (this.elements[0] * this.elements[5] * this.elements[10] * this.elements[15] - this.elements[14] * (this.elements[0] * this.elements[5] * this.elements[11]) - this.elements[15] * (this.elements[9] * (this.elements[0] * this.elements[6])) + this.elements[11] * (this.elements[0] * this.elements[6]) * this.elements[13] + this.elements[9] * (this.elements[0] * this.elements[7]) * this.elements[14] - this.elements[13] * (this.elements[7] * this.elements[0] * this.elements[10]) - this.elements[4] * this.elements[1] * this.elements[10] * this.elements[15] + this.elements[11] * (this.elements[1] * this.elements[4]) * this.elements[14] + this.elements[15] * (this.elements[8] * (this.elements[6] * this.elements[1])) - this.elements[6] * this.elements[1] * this.elements[11] * this.elements[12] - this.elements[8] * (this.elements[7] * this.elements[1]) * this.elements[14] + this.elements[10] * (this.elements[7] * this.elements[1]) * this.elements[12]) - this.elements[13] * (this.elements[2] * this.elements[4] * this.elements[11]) - this.elements[8] * (this.elements[5] * this.elements[2]) * this.elements[15]) + this.elements[7] * this.elements[2] * this.elements[8] * this.elements[13] - this.elements[12] * (this.elements[2] * this.elements[7] * this.elements[9]) - this.elements[14] * (this.elements[9] * (this.elements[4] * this.elements[3])))) - this.elements[10] * (this.elements[5] * this.elements[3]) * this.elements[12] - this.elements[13] * (this.elements[3] * this.elements[6] * this.elements[8]));
      return det;
   }

   /**
    * Same expansion as determinant.
    */
   float determinantSum() {
      float det = this.elements[12] * (this.elements[3] * this.elements[6] * this.elements[9]) + (this.elements[3] * this.elements[5] * this.elements[8] * this.elements[14] + (this.elements[3] * this.elements[4] * this.elements[10] * this.elements[13] + (this.elements[5] * this.elements[2] * this.elements[11] * this.elements[12] + (this.elements[15] * (this.elements[2] * this.elements[4] * this.elements[9]) + (this.elements[0] * this.elements[5] * this.elements[10] * this.elements[15] - this.elements[14] * (this.elements[0] * this.elements[5] * this.elements[11]) - this.elements[15] * (this.elements[9] * (this.elements[0] * this.elements[6])) + this.elements[11] * (this.elements[0] * this.elements[6]) * this.elements[13] + this.elements[9] * (this.elements[0] * this.elements[7]) * this.elements[14] - this.elements[13] * (this.elements[7] * this.elements[0] * this.elements[10]) - this.elements[4] * this.elements[1] * this.elements[10] * this.elements[15] + this.elements[11] * (this.elements[1] * this.elements[4]) * this.elements[14] + this.elements[15] * (this.elements[8] * (this.elements[6] * this.elements[1])) - this.elements[6] * this.elements[1] * this.elements[11] * this.elements[12] - this.elements[8] * (this.elements[7] * this.elements[1]) * this.elements[14] + this.elements[10] * (this.elements[7] * this.elements[1]) * this.elements[12]) - this.elements[13] * (this.elements[2] * this.elements[4] * this.elements[11]) - this.elements[8] * (this.elements[5] * this.elements[2]) * this.elements[15]) + this.elements[7] * this.elements[2] * this.elements[8] * this.elements[13] - this.elements[12] * (this.elements[2] * this.elements[7] * this.elements[9]) - this.elements[14] * (this.elements[9] * (this.elements[4] * this.elements[3])))) - this.elements[10] * (this.elements[5] * this.elements[3]) * this.elements[12] - this.elements[13] * (this.elements[3] * this.elements[6] * this.elements[8]));
      return det;
   }

   /**
    * Same expansion as determinant.
    */
   float determinantCofactor() {
      float det = this.elements[12] * (this.elements[3] * this.elements[6] * this.elements[9]) + (this.elements[3] * this.elements[5] * this.elements[8] * this.elements[14] + (this.elements[3] * this.elements[4] * this.elements[10] * this.elements[13] + (this.elements[5] * this.elements[2] * this.elements[11] * this.elements[12] + (this.elements[15] * (this.elements[2] * this.elements[4] * this.elements[9]) + (this.elements[0] * this.elements[5] * this.elements[10] * this.elements[15] - this.elements[14] * (this.elements[0] * this.elements[5] * this.elements[11]) - this.elements[15] * (this.elements[9] * (this.elements[0] * this.elements[6])) + this.elements[11] * (this.elements[0] * this.elements[6]) * this.elements[13] + this.elements[9] * (this.elements[0] * this.elements[7]) * this.elements[14] - this.elements[13] * (this.elements[7] * this.elements[0] * this.elements[10]) - this.elements[4] * this.elements[1] * this.elements[10] * this.elements[15] + this.elements[11] * (this.elements[1] * this.elements[4]) * this.elements[14] + this.elements[15] * (this.elements[8] * (this.elements[6] * this.elements[1])) - this.elements[6] * this.elements[1] * this.elements[11] * this.elements[12] - this.elements[8] * (this.elements[7] * this.elements[1]) * this.elements[14] + this.elements[10] * (this.elements[7] * this.elements[1]) * this.elements[12]) - this.elements[13] * (this.elements[2] * this.elements[4] * this.elements[11]) - this.elements[8] * (this.elements[5] * this.elements[2]) * this.elements[15]) + this.elements[7] * this.elements[2] * this.elements[8] * this.elements[13] - this.elements[12] * (this.elements[2] * this.elements[7] * this.elements[9]) - this.elements[14] * (this.elements[9] * (this.elements[4] * this.elements[3])))) - this.elements[10] * (this.elements[5] * this.elements[3]) * this.elements[12] - this.elements[13] * (this.elements[3] * this.elements[6] * this.elements[8]));
      return det;
   }

   /**
    * Same expansion as determinant.
    */
   float determinantLaplace() {
      float det = this.elements[12] * (this.elements[3] * this.elements[6] * this.elements[9]) + (this.elements[3] * this.elements[5] * this.elements[8] * this.elements[14] + (this.elements[3] * this.elements[4] * this.elements[10] * this.elements[13] + (this.elements[5] * this.elements[2] * this.elements[11] * this.elements[12] + (this.elements[15] * (this.elements[2] * this.elements[4] * this.elements[9]) + (this.elements[0] * this.elements[5] * this.elements[10] * this.elements[15] - this.elements[14] * (this.elements[0] * this.elements[5] * this.elements[11]) - this.elements[15] * (this.elements[9] * (this.elements[0] * this.elements[6])) + this.elements[11] * (this.elements[0] * this.elements[6]) * this.elements[13] + this.elements[9] * (this.elements[0] * this.elements[7]) * this.elements[14] - this.elements[13] * (this.elements[7] * this.elements[0] * this.elements[10]) - this.elements[4] * this.elements[1] * this.elements[10] * this.elements[15] + this.elements[11] * (this.elements[1] * this.elements[4]) * this.elements[14] + this.elements[15] * (this.elements[8] * (this.elements[6] * this.elements[1])) - this.elements[6] * this.elements[1] * this.elements[11] * this.elements[12] - this.elements[8] * (this.elements[7] * this.elements[1]) * this.elements[14] + this.elements[10] * (this.elements[7] * this.elements[1]) * this.elements[12]) - this.elements[13] * (this.elements[2] * this.elements[4] * this.elements[11]) - this.elements[8] * (this.elements[5] * this.elements[2]) * this.elements[15]) + this.elements[7] * this.elements[2] * this.elements[8] * this.elements[13] - this.elements[12] * (this.elements[2] * this.elements[7] * this.elements[9]) - this.elements[14] * (this.elements[9] * (this.elements[4] * this.elements[3])))) - this.elements[10] * (this.elements[5] * this.elements[3]) * this.elements[12] - this.elements[13] * (this.elements[3] * this.elements[6] * this.elements[8]));
      return det;
   }

   /**
    * Same zero result as setZero.
    */
   public void resetZero() {
      this.elements[0] = 0.0F;
      this.elements[1] = 0.0F;
      this.elements[2] = 0.0F;
      this.elements[3] = 0.0F;
      this.elements[4] = 0.0F;
      this.elements[5] = 0.0F;
      this.elements[6] = 0.0F;
      this.elements[7] = 0.0F;
      this.elements[8] = 0.0F;
      this.elements[9] = 0.0F;
      this.elements[10] = 0.0F;
      this.elements[11] = 0.0F;
      this.elements[12] = 0.0F;
      this.elements[13] = 0.0F;
      this.elements[14] = 0.0F;
      this.elements[15] = 0.0F;
   }

   /**
    * Same arithmetic and zero-determinant behaviour as invert.
    */
   public void invertFast() {
      float invDet = 1.0F / this.determinant((byte) 102);
      float r0 = (this.elements[7] * this.elements[9] * this.elements[14] + (this.elements[13] * (this.elements[11] * this.elements[6]) + (this.elements[15] * (this.elements[10] * this.elements[5]) - this.elements[14] * (this.elements[11] * this.elements[5]) - this.elements[15] * (this.elements[9] * this.elements[6]))) - this.elements[10] * this.elements[7] * this.elements[13]) * invDet;
      float r1 = (this.elements[10] * this.elements[3] * this.elements[13] + (this.elements[14] * (this.elements[11] * this.elements[1]) + this.elements[10] * -this.elements[1] * this.elements[15] + this.elements[15] * (this.elements[9] * this.elements[2]) - this.elements[13] * (this.elements[2] * this.elements[11]) - this.elements[9] * this.elements[3] * this.elements[14])) * invDet;
      float r2 = (this.elements[14] * (this.elements[3] * this.elements[5]) + (this.elements[2] * this.elements[7] * this.elements[13] + (this.elements[15] * (this.elements[1] * this.elements[6]) - this.elements[7] * this.elements[1] * this.elements[14] - this.elements[15] * (this.elements[5] * this.elements[2]))) - this.elements[13] * (this.elements[6] * this.elements[3])) * invDet;
      float r3 = (this.elements[3] * this.elements[6] * this.elements[9] + (-this.elements[1] * this.elements[6] * this.elements[11] + this.elements[7] * this.elements[1] * this.elements[10] + this.elements[2] * this.elements[5] * this.elements[11] - this.elements[2] * this.elements[7] * this.elements[9] - this.elements[10] * (this.elements[5] * this.elements[3]))) * invDet;
      float r4 = (this.elements[15] * (this.elements[6] * this.elements[8]) + (-this.elements[4] * this.elements[10] * this.elements[15] + this.elements[4] * this.elements[11] * this.elements[14]) - this.elements[6] * this.elements[11] * this.elements[12] - this.elements[7] * this.elements[8] * this.elements[14] + this.elements[10] * this.elements[7] * this.elements[12]) * invDet;
      float r5 = (this.elements[11] * this.elements[2] * this.elements[12] + (this.elements[10] * this.elements[0] * this.elements[15] - this.elements[0] * this.elements[11] * this.elements[14] - this.elements[15] * (this.elements[2] * this.elements[8])) + this.elements[14] * (this.elements[3] * this.elements[8]) - this.elements[12] * (this.elements[10] * this.elements[3])) * invDet;
      float r6 = (this.elements[12] * (this.elements[3] * this.elements[6]) + (this.elements[14] * (this.elements[0] * this.elements[7]) + this.elements[15] * (-this.elements[0] * this.elements[6]) + this.elements[4] * this.elements[2] * this.elements[15] - this.elements[2] * this.elements[7] * this.elements[12] - this.elements[14] * (this.elements[3] * this.elements[4]))) * invDet;
      float r7 = invDet * (this.elements[7] * this.elements[2] * this.elements[8] + (this.elements[11] * (this.elements[0] * this.elements[6]) - this.elements[10] * (this.elements[7] * this.elements[0]) - this.elements[11] * (this.elements[4] * this.elements[2])) + this.elements[4] * this.elements[3] * this.elements[10] - this.elements[6] * this.elements[3] * this.elements[8]);
      float r8 = (this.elements[15] * (this.elements[9] * this.elements[4]) - this.elements[11] * this.elements[4] * this.elements[13] - this.elements[15] * (this.elements[8] * this.elements[5]) + this.elements[5] * this.elements[11] * this.elements[12] + this.elements[13] * (this.elements[7] * this.elements[8]) - this.elements[12] * (this.elements[9] * this.elements[7])) * invDet;
      float r9 = invDet * (this.elements[8] * this.elements[1] * this.elements[15] + (-this.elements[0] * this.elements[9] * this.elements[15] + this.elements[13] * (this.elements[0] * this.elements[11])) - this.elements[1] * this.elements[11] * this.elements[12] - this.elements[8] * this.elements[3] * this.elements[13] + this.elements[9] * this.elements[3] * this.elements[12]);
      float r10 = invDet * (this.elements[13] * (this.elements[4] * this.elements[3]) + (this.elements[12] * (this.elements[7] * this.elements[1]) + (this.elements[0] * this.elements[5] * this.elements[15] - this.elements[0] * this.elements[7] * this.elements[13] - this.elements[1] * this.elements[4] * this.elements[15])) - this.elements[12] * (this.elements[5] * this.elements[3]));
      float r11 = invDet * (this.elements[8] * (this.elements[5] * this.elements[3]) + (this.elements[11] * (this.elements[1] * this.elements[4]) + (this.elements[5] * -this.elements[0] * this.elements[11] + this.elements[9] * (this.elements[7] * this.elements[0])) - this.elements[8] * (this.elements[1] * this.elements[7]) - this.elements[3] * this.elements[4] * this.elements[9]));
      float r12 = (this.elements[9] * this.elements[6] * this.elements[12] + (-this.elements[4] * this.elements[9] * this.elements[14] + this.elements[13] * (this.elements[4] * this.elements[10]) + this.elements[14] * (this.elements[5] * this.elements[8]) - this.elements[12] * (this.elements[5] * this.elements[10]) - this.elements[8] * this.elements[6] * this.elements[13])) * invDet;
      float r13 = (this.elements[13] * (this.elements[8] * this.elements[2]) + (this.elements[1] * this.elements[10] * this.elements[12] + (this.elements[9] * this.elements[0] * this.elements[14] - this.elements[13] * (this.elements[0] * this.elements[10]) - this.elements[14] * (this.elements[8] * this.elements[1]))) - this.elements[12] * (this.elements[2] * this.elements[9])) * invDet;
      float r14 = invDet * (this.elements[5] * this.elements[2] * this.elements[12] + (this.elements[14] * (this.elements[4] * this.elements[1]) + (this.elements[13] * (this.elements[6] * this.elements[0]) + -this.elements[0] * this.elements[5] * this.elements[14]) - this.elements[1] * this.elements[6] * this.elements[12] - this.elements[2] * this.elements[4] * this.elements[13]));
      float r15 = invDet * (this.elements[9] * (this.elements[2] * this.elements[4]) + (this.elements[10] * (this.elements[5] * this.elements[0]) - this.elements[0] * this.elements[6] * this.elements[9] - this.elements[10] * (this.elements[4] * this.elements[1]) + this.elements[1] * this.elements[6] * this.elements[8]) - this.elements[2] * this.elements[5] * this.elements[8]);
      this.elements[0] = r0;
      this.elements[1] = r1;
      this.elements[2] = r2;
      this.elements[3] = r3;
      this.elements[4] = r4;
      this.elements[5] = r5;
      this.elements[6] = r6;
      this.elements[7] = r7;
      this.elements[8] = r8;
      this.elements[9] = r9;
      this.elements[10] = r10;
      this.elements[11] = r11;
      this.elements[12] = r12;
      this.elements[13] = r13;
      this.elements[14] = r14;
      this.elements[15] = r15;
   }

   /**
    * Same full copy as set.
    */
   public void assignElements(Matrix4 other) {
      System.arraycopy(other.elements, 0, this.elements, 0, 16);
   }

   /**
    * Returns the same three lengths as getScale despite its name; no angle is computed.
    */
   public float[] getRowAnglesAlt() {
      float[] lengths = new float[3];
      Vector3f row0 = new Vector3f(this.elements[0], this.elements[1], this.elements[2]);
      Vector3f row1 = new Vector3f(this.elements[4], this.elements[5], this.elements[6]);
      Vector3f row2 = new Vector3f(this.elements[8], this.elements[9], this.elements[10]);
      lengths[0] = row0.lengthChecked(8992028);
      lengths[1] = row1.lengthChecked(-2007423812);
      lengths[2] = row2.lengthChecked(-1939415955);
      return lengths;
   }

   /**
    * Turns the current region list into a built scene in two passes. The first pass fetches each
    * missing terrain and location file; if any is still absent it records that and returns, and
    * because files already held are skipped, a later call retries only the gaps. The second pass
    * validates location data, clears the scene, collision maps and tile settings, decodes terrain
    * and then locations per 64x64 region or per 8x8 instance chunk, builds the scene, unloads
    * outlying map files and queues sceneLoaded. Each guard check exits when guard is at most
    * 258871792.
    */
   static final void loadMapRegions(int guard) {
      try {
         BezierBuilder.runPcmPlayers(false, 1688710746);
         // Reset before counting, so the figure covers only files still missing in this call.
         client.missingRegionCount = 0;
         boolean allLoaded = true;

         // terrainFiles.length sets how many regions every loop below walks.
         for(int region = 0; region < SelectionManager.terrainFiles.length; ++region) {
            if(guard <= 258871792) {
               throw new IllegalStateException();
            }

            // -1 marks a region with no terrain group; such a region is skipped and does not count
            // as missing.
            if(-1 != MapObject.terrainGroupIds[region]) {
               if(guard <= 258871792) {
                  return;
               }

               // A file fetched in an earlier call is kept, so it is not requested again.
               if(null == SelectionManager.terrainFiles[region]) {
                  if(guard <= 258871792) {
                     return;
                  }

                  // getFile may return null while the data is not yet available; the region then
                  // counts as missing and this call ends without building.
                  SelectionManager.terrainFiles[region] = ImageDecoder.mapsArchive.getFile(MapObject.terrainGroupIds[region], 0, (byte) 63);
                  if(null == SelectionManager.terrainFiles[region]) {
                     if(guard <= 258871792) {
                        throw new IllegalStateException();
                     }

                     allLoaded = false;
                     // Moves missingRegionCount one step, in its stored form, for each file still
                     // absent.
                     client.missingRegionCount -= 1437841803;
                  }
               }
            }

            // Location files follow the same rules, independently of whether this region's terrain
            // file arrived.
            if(LayoutLimits.locationGroupIds[region] != -1 && ObjectDefinitionLoader2.locationFiles[region] == null) {
               // The location file is decrypted with the region's key from StringRecord.regionKeys
               // at the same index. LayoutLimits.locationGroupIds, regionKeys, locationFiles and
               // OpDispatch.regionIds must therefore stay index-aligned with
               // SelectionManager.terrainFiles.
               ObjectDefinitionLoader2.locationFiles[region] = ImageDecoder.mapsArchive.getEncryptedFile(LayoutLimits.locationGroupIds[region], 0, StringRecord.regionKeys[region], 431075739);
               if(ObjectDefinitionLoader2.locationFiles[region] == null) {
                  if(guard <= 258871792) {
                     throw new IllegalStateException();
                  }

                  allLoaded = false;
                  client.missingRegionCount -= 1437841803;
               }
            }
         }

         // Any missing file stops here: regionLoadState gets a new value and nothing in the scene
         // is touched.
         if(!allLoaded) {
            if(guard <= 258871792) {
               throw new IllegalStateException();
            }

            client.regionLoadState = 1135704977;
         } else {
            // From here every file is present; progress is reset and allLoaded is reused to
            // collect the validity checks.
            client.regionLoadProgress = 0;
            allLoaded = true;

            for(int region = 0; region < SelectionManager.terrainFiles.length; ++region) {
               if(guard <= 258871792) {
                  throw new IllegalStateException();
               }

               byte[] data = ObjectDefinitionLoader2.locationFiles[region];
               if(null != data) {
                  // Region ids hold the region x above the low 8 bits and the region y in the low
                  // 8 bits; times 64 gives the region's first tile, minus the scene base. Example:
                  // id 12850 splits into 50 and 50, giving 3200 and 3200 before the base is
                  // subtracted.
                  int x = (OpDispatch.regionIds[region] >> 8) * 64 - 572364811 * ScreenPosition.baseX;
                  int y = (OpDispatch.regionIds[region] & 255) * 64 - -275311945 * WorldMapScaleMasks.baseY;
                  if(client.dynamicRegion) {
                     if(guard <= 258871792) {
                        throw new IllegalStateException();
                     }

                     // For instance maps the check uses the fixed position 10, 10 instead of the
                     // region's place in the world.
                     x = 10;
                     y = 10;
                  }

                  // &= always evaluates the right side, so every region is checked even after one
                  // fails, and the result is false if any check fails.
                  allLoaded &= MapLoader.isMapDataValid(data, x, y, -1290592831);
               }
            }

            if(!allLoaded) {
               if(guard <= 258871792) {
                  throw new IllegalStateException();
               }

               // Invalid location data also stops before the scene is cleared, with a different
               // regionLoadState value.
               client.regionLoadState = -2023557342;
            } else {
               // The loading message with 100% is drawn only when regionLoadState, after its
               // multiplier, is nonzero.
               if(-1346067087 * client.regionLoadState != 0) {
                  SceneLoader.drawLoadingMessage(new StringBuilder().append(MessageStrings.loadingPrefix).append(ErrorMessages.prefix).append(ErrorMessages.label).append(100).append("%").append(ErrorMessages.suffix).toString(), true, (byte) -30);
               }

               WorldMapRectangle.runSoundMixer(-1151527319);
               // The shared scene and the four collision maps are cleared before any decoding, so
               // nothing from the previous area remains in them.
               OfferWorldComparator.scene.clear();

               // Four planes are set up here and in every later plane loop, so collisionMaps must
               // hold at least four entries.
               for(int plane = 0; plane < 4; ++plane) {
                  client.collisionMaps[plane].initFlags(1279524969);
               }

               for(int plane = 0; plane < 4; ++plane) {
                  if(guard <= 258871792) {
                     return;
                  }

                  // The 104 by 104 tile area cleared here is the same area refreshed for ground
                  // items further down.
                  for(int x = 0; x < 104; ++x) {
                     if(guard <= 258871792) {
                        throw new IllegalStateException();
                     }

                     for(int y = 0; y < 104; ++y) {
                        if(guard <= 258871792) {
                           throw new IllegalStateException();
                        }

                        // Clears every tile setting so values from the previous area do not carry
                        // into the new decode.
                        LandscapeLoader.tileSettings[plane][x][y] = 0;
                     }
                  }
               }

               WorldMapRectangle.runSoundMixer(-1151527319);
               SceneHelper.allocateSceneArrays(1823738301);
               // Read once, so the three region loops below cover the same count.
               int regionCount = SelectionManager.terrainFiles.length;
               WorldMapSectionSquare.clearAreaSounds(696305486);
               BezierBuilder.runPcmPlayers(true, 868747681);
               // Regular maps are built region by region; instance maps take the chunk-template
               // path further down.
               if(!client.dynamicRegion) {
                  if(guard <= 258871792) {
                     throw new IllegalStateException();
                  }

                  // First loop: terrain for each region that has a file, decoded into the
                  // collision maps at the region's tile origin.
                  for(int region = 0; region < regionCount; ++region) {
                     int x = (OpDispatch.regionIds[region] >> 8) * 64 - 572364811 * ScreenPosition.baseX;
                     int y = 64 * (OpDispatch.regionIds[region] & 255) - WorldMapScaleMasks.baseY * -275311945;
                     byte[] data = SelectionManager.terrainFiles[region];
                     if(data != null) {
                        WorldMapRectangle.runSoundMixer(-1151527319);
                        // buildRegion gets the raw terrain bytes, the region's tile origin and two
                        // chunk offsets, each a stored scene-centre chunk coordinate times its
                        // multiplier minus 48.
                        ImageDecoder.buildRegion(data, x, y, -961675448 * SceneCenterX.chunkX - 48, SceneCenterY.chunkY * 1571438440 - 48, client.collisionMaps, 717762756);
                     }
                  }

                  // Runs only after every region's terrain has been decoded.
                  for(int region = 0; region < regionCount; ++region) {
                     if(guard <= 258871792) {
                        throw new IllegalStateException();
                     }

                     // Same tile-origin formula as the validation pass.
                     int x = (OpDispatch.regionIds[region] >> 8) * 64 - 572364811 * ScreenPosition.baseX;
                     int y = 64 * (OpDispatch.regionIds[region] & 255) - -275311945 * WorldMapScaleMasks.baseY;
                     // A region without terrain data gets its edges smoothed over a whole 64x64
                     // block. This happens only while SceneCenterY.chunkY, after its
                     // multiplier, is below 800.
                     if(SelectionManager.terrainFiles[region] == null && 1270171629 * SceneCenterY.chunkY < 800) {
                        WorldMapRectangle.runSoundMixer(-1151527319);
                        OfferWorldComparator.smoothTileEdges(x, y, 64, 64, 1094781056);
                     }
                  }

                  // Locations are added only after this call, once terrain and edge smoothing are
                  // done.
                  BezierBuilder.runPcmPlayers(true, 1557287339);

                  // Locations go into the same shared scene and collision maps, only
                  // after all terrain is in place.
                  for(int region = 0; region < regionCount; ++region) {
                     if(guard <= 258871792) {
                        return;
                     }

                     // A null location file simply skips the region here; the fetch pass has
                     // already ensured that every region with a location group has one.
                     byte[] data = ObjectDefinitionLoader2.locationFiles[region];
                     if(data != null) {
                        if(guard <= 258871792) {
                           throw new IllegalStateException();
                        }

                        // Same region origin formula, with the factors written in a different
                        // order.
                        int x = 64 * (OpDispatch.regionIds[region] >> 8) - ScreenPosition.baseX * 572364811;
                        int y = (OpDispatch.regionIds[region] & 255) * 64 - -275311945 * WorldMapScaleMasks.baseY;
                        WorldMapRectangle.runSoundMixer(-1151527319);
                        LandscapeLoader.addLocationsToScene(data, x, y, OfferWorldComparator.scene, client.collisionMaps);
                     }
                  }
               }

               // Instance maps are built chunk by chunk: each of the 13 by 13 chunks on each of
               // four planes names a source chunk through client.instanceTemplates, and -1 marks
               // an empty chunk.
               if(client.dynamicRegion) {
                  if(guard <= 258871792) {
                     throw new IllegalStateException();
                  }

                  for(int plane = 0; plane < 4; ++plane) {
                     if(guard <= 258871792) {
                        throw new IllegalStateException();
                     }

                     WorldMapRectangle.runSoundMixer(-1151527319);

                     for(int chunkX = 0; chunkX < 13; ++chunkX) {
                        for(int chunkY = 0; chunkY < 13; ++chunkY) {
                           if(guard <= 258871792) {
                              throw new IllegalStateException();
                           }

                           boolean found = false;
                           // The template value is read once per chunk and decoded below; -1 skips
                           // straight to the smoothing fallback.
                           int template = client.instanceTemplates[plane][chunkX][chunkY];
                           if(-1 != template) {
                              if(guard <= 258871792) {
                                 return;
                              }

                              // template packs source plane, rotation and source chunk coordinates
                              int sourcePlane = template >> 24 & 3;
                              // Fields: source plane from bits 24-25, rotation from bits 1-2,
                              // source chunk x from bits 14-23 and source chunk y from bits 3-13.
                              int rotation = template >> 1 & 3;
                              int sourceX = template >> 14 & 1023;
                              int sourceY = template >> 3 & 2047;
                              // Source chunk coordinates divided by 8 give the region, packed like
                              // OpDispatch.regionIds. Example: source chunk 400, 401 gives region
                              // 50 << 8 | 50 = 12850, and offsets (400 & 7) * 8 = 0 and (401 & 7)
                              // * 8 = 8 within it.
                              int regionId = sourceY / 8 + (sourceX / 8 << 8);

                              // Linear search over the loaded regions; a matching id whose terrain
                              // file is null does not stop the search, so a later entry with the
                              // same id can still supply the data.
                              for(int index = 0; index < OpDispatch.regionIds.length; ++index) {
                                 if(guard <= 258871792) {
                                    throw new IllegalStateException();
                                 }

                                 if(OpDispatch.regionIds[index] == regionId) {
                                    if(guard <= 258871792) {
                                       throw new IllegalStateException();
                                    }

                                    if(SelectionManager.terrainFiles[index] != null) {
                                       if(guard <= 258871792) {
                                          return;
                                       }

                                       // Copies one 8x8 chunk from the source region into the
                                       // tiles starting at 8 * chunkX, 8 * chunkY on this plane,
                                       // with the given rotation and source plane.
                                       ValueChild.decodeRegion(SelectionManager.terrainFiles[index], plane, 8 * chunkX, 8 * chunkY, sourcePlane, 8 * (sourceX & 7), (sourceY & 7) * 8, rotation, 8 * (sourceX - chunkX), 8 * (sourceY - chunkY), client.collisionMaps, -1564534428);
                                       found = true;
                                       // Only the first matching region with terrain is used.
                                       break;
                                    }
                                 }
                              }
                           }

                           // Chunks with no template or no matching terrain get
                           // LandscapeLoader.smoothTileEdges at their 8x8 origin instead.
                           if(!found) {
                              if(guard <= 258871792) {
                                 return;
                              }

                              LandscapeLoader.smoothTileEdges(plane, chunkX * 8, chunkY * 8);
                           }
                        }
                     }
                  }

                  for(int chunkX = 0; chunkX < 13; ++chunkX) {
                     for(int chunkY = 0; chunkY < 13; ++chunkY) {
                        if(guard <= 258871792) {
                           throw new IllegalStateException();
                        }

                        // Only plane 0 is checked here; an empty chunk there gets an 8 by 8
                        // OfferWorldComparator.smoothTileEdges pass.
                        if(-1 == client.instanceTemplates[0][chunkX][chunkY]) {
                           if(guard <= 258871792) {
                              throw new IllegalStateException();
                           }

                           OfferWorldComparator.smoothTileEdges(8 * chunkX, chunkY * 8, 8, 8, -772436421);
                        }
                     }
                  }

                  BezierBuilder.runPcmPlayers(true, 298902241);

                  // Locations for instance chunks are placed after all terrain, using the same
                  // template decoding and region search as above.
                  for(int plane = 0; plane < 4; ++plane) {
                     if(guard <= 258871792) {
                        throw new IllegalStateException();
                     }

                     WorldMapRectangle.runSoundMixer(-1151527319);

                     for(int chunkX = 0; chunkX < 13; ++chunkX) {
                        if(guard <= 258871792) {
                           throw new IllegalStateException();
                        }

                        for(int chunkY = 0; chunkY < 13; ++chunkY) {
                           int template = client.instanceTemplates[plane][chunkX][chunkY];
                           if(-1 != template) {
                              if(guard <= 258871792) {
                                 throw new IllegalStateException();
                              }

                              int sourcePlane = template >> 24 & 3;
                              int rotation = template >> 1 & 3;
                              int sourceX = template >> 14 & 1023;
                              int sourceY = template >> 3 & 2047;
                              int regionId = sourceY / 8 + (sourceX / 8 << 8);

                              for(int index = 0; index < OpDispatch.regionIds.length; ++index) {
                                 if(guard <= 258871792) {
                                    throw new IllegalStateException();
                                 }

                                 if(OpDispatch.regionIds[index] == regionId) {
                                    if(guard <= 258871792) {
                                       throw new IllegalStateException();
                                    }

                                    if(ObjectDefinitionLoader2.locationFiles[index] != null) {
                                       if(guard <= 258871792) {
                                          throw new IllegalStateException();
                                       }

                                       // Adds the source chunk's locations to the shared scene and
                                       // collision maps at this chunk's tile origin, with the same
                                       // rotation as the terrain.
                                       LandscapeLoader.decodeLocations(ObjectDefinitionLoader2.locationFiles[index], plane, 8 * chunkX, chunkY * 8, sourcePlane, (sourceX & 7) * 8, (sourceY & 7) * 8, rotation, OfferWorldComparator.scene, client.collisionMaps);
                                       // Stops at the first matching region that has a location
                                       // file.
                                       break;
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }

               BezierBuilder.runPcmPlayers(true, 1262912447);
               WorldMapRectangle.runSoundMixer(-1151527319);
               // Both the regular and the instance path have filled the scene and collision maps
               // by this point; buildScene works on that result.
               UserComparator.buildScene(OfferWorldComparator.scene, client.collisionMaps, (byte) 28);
               BezierBuilder.runPcmPlayers(true, 1796829168);
               // minPlane is lowestPlane after its multiplier, lowered to the player's plane when
               // it was above it.
               int minPlane = -47945815 * LandscapeLoader.lowestPlane;
               if(minPlane > PlayerState.plane * 2003804321) {
                  if(guard <= 258871792) {
                     throw new IllegalStateException();
                  }

                  minPlane = PlayerState.plane * 2003804321;
               }

               if(minPlane < PlayerState.plane * 2003804321 - 1) {
                  if(guard <= 258871792) {
                     throw new IllegalStateException();
                  }

                  int lowerPlane = 2003804321 * PlayerState.plane - 1;
               }

               // With limitPlanes the minimum plane comes from LandscapeLoader.lowestPlane; otherwise
               // every plane from 0 is kept.
               if(client.limitPlanes) {
                  if(guard <= 258871792) {
                     throw new IllegalStateException();
                  }

                  // The value passed is lowestPlane after its multiplier, the same value minPlane
                  // started from.
                  OfferWorldComparator.scene.setMinimumPlane(LandscapeLoader.lowestPlane * -47945815);
               } else {
                  OfferWorldComparator.scene.setMinimumPlane(0);
               }

               // Ground items are refreshed for every tile of the 104 by 104 area, and only on the
               // player's current plane.
               for(int x = 0; x < 104; ++x) {
                  if(guard <= 258871792) {
                     throw new IllegalStateException();
                  }

                  for(int y = 0; y < 104; ++y) {
                     if(guard <= 258871792) {
                        throw new IllegalStateException();
                     }

                     LocationManager.refreshGroundItems(PlayerState.plane * 2003804321, x, y, (byte) 28);
                  }
               }

               WorldMapRectangle.runSoundMixer(-1151527319);
               RuneTimer.drainQueue((byte) 20);
               // Cached definitions are cleared once the new scene has been built.
               BitFlags.definitionCache.clear();
               // The sceneInfo packet is queued only when ClientHolder.instance.isEnabled returns
               // true, and carries a single int.
               if(ClientHolder.instance.isEnabled(-1739982853)) {
                  OutgoingPacket packet = PacketFactory.createOutgoingPacket(PacketType.sceneInfo, client.packetWriter.cipher, (byte) 32);
                  packet.buffer.writeInt(1057001181, (byte) 8);
                  client.packetWriter.queuePacket(packet, -41007013);
               }

               // Only regular maps unload files; instance maps keep every map file loaded.
               if(!client.dynamicRegion) {
                  // Scene centre chunk coordinates minus and plus 6, divided by 8, give the range
                  // of regions kept; integer division truncates toward zero. Example: if
                  // 2027274217 * SceneCenterX.chunkX is 400, minX = 394 / 8 = 49 and maxX = 406 /
                  // 8 = 50, so x runs 48 to 51.
                  int minX = (2027274217 * SceneCenterX.chunkX - 6) / 8;
                  int maxX = (SceneCenterX.chunkX * 2027274217 + 6) / 8;
                  int minY = (1270171629 * SceneCenterY.chunkY - 6) / 8;
                  int maxY = (1270171629 * SceneCenterY.chunkY + 6) / 8;

                  // unload the map files of the ring of regions just outside the loaded area
                  for(int x = minX - 1; x <= maxX + 1; ++x) {
                     if(guard <= 258871792) {
                        return;
                     }

                     for(int y = minY - 1; y <= maxY + 1; ++y) {
                        if(guard <= 258871792) {
                           throw new IllegalStateException();
                        }

                        // Regions inside the kept range reach continue and are not unloaded; only
                        // the border ring, such as x = 48 or 51 in the example, reaches the unload
                        // calls.
                        if(x >= minX && x <= maxX) {
                           if(guard <= 258871792) {
                              throw new IllegalStateException();
                           }

                           if(y >= minY) {
                              if(guard <= 258871792) {
                                 return;
                              }

                              if(y <= maxY) {
                                 if(guard <= 258871792) {
                                    throw new IllegalStateException();
                                 }

                                 continue;
                              }
                           }
                        }

                        // For each border region both the terrain file m<x>_<y> and the location
                        // file l<x>_<y> are unloaded by name.
                        ImageDecoder.mapsArchive.unload("m" + x + "_" + y, (byte) -114);
                        ImageDecoder.mapsArchive.unload("l" + x + "_" + y, (byte) -113);
                     }
                  }
               }

               // The game state switch and cache clearing come before sceneLoaded is queued, so
               // the packet is sent only after the scene is complete.
               // Queued loc changes for good are put into the new scene again; the rest are dropped.
               SortRankComparator.requeueLocChanges((byte) 3);
               // Game state 30 is entered after the queued loc changes have been put into the new
               // scene.
               SceneReset.changeGameState(30, (byte) 46);
               WorldMapRectangle.runSoundMixer(-1151527319);
               SaveState.freeSceneArrays((byte) -117);
               // sceneLoaded is queued on the same packet writer and cipher as sceneInfo, after
               // freeSceneArrays has run.
               OutgoingPacket loadedPacket = PacketFactory.createOutgoingPacket(PacketType.sceneLoaded, client.packetWriter.cipher, (byte) 32);
               client.packetWriter.queuePacket(loadedPacket, 424967567);
               // Resetting SceneTimer is the last step, after the sceneLoaded packet is queued.
               SceneTimer.reset(1308135918);
            }
         }
      } catch(RuntimeException e) {
         // Any RuntimeException from the whole routine, including the guard failures above, is
         // rethrown under the tag rh.ky.
         throw ErrorReporter.wrap(e, new StringBuilder().append("rh.ky(").append(')').toString());
      }
   }
}

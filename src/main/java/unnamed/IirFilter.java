/*
 * Decodes a filter description with four pole-pair slots in each of two directions and turns it
 * into polynomial coefficients at a point between its start and end settings. A read method fills
 * the pair counts, start and end gains, and start and end frequency and magnitude for each pair,
 * reading a SoundEnvelope only when something varies. A coefficient method then interpolates each
 * pair by delta, converts frequency to an angle and magnitude to a radius, and multiplies the
 * second-order factors together. It writes float and fixed-point results into static arrays shared
 * by every instance, so each result must be used before the next call overwrites it.
 */
package unnamed;

import net.runelite.rs.api.RSAudioFilter;

public class IirFilter implements RSAudioFilter {
   /**
    * Indexed by direction, then 0 for start or 1 for end, then pair; raw unsigned 16-bit values
    * where 8192 units make one octave above baseFrequency.
    */
   int[][][] frequencies;
   /**
    * Same layout as frequencies; each raw value sets a pole radius through getMagnitude.
    */
   int[][][] magnitudes;
   /**
    * Start and end gain; both are set to 0 when the header byte is 0.
    */
   int[] gains;
   /**
    * Shared output of the coefficient methods, one row per direction; only the first
    * twice-the-pair-count entries of a row are set by the latest call.
    */
   static float[][] coefficients;
   /**
    * The coefficients times 65536, truncated toward zero, giving 16 fractional bits.
    */
   static int[][] fixedCoefficients;
   /**
    * Linear gain from the interpolated gains, set only when direction 0 is computed;
    * fixedForwardGain holds the same value times 65536.
    */
   static float forwardGain;
   /**
    * Equals the last dimension of frequencies and magnitudes.
    */
   static final int maxPairs;
   static final float eightValue;
   static int fixedForwardGain;
   static final float hundredValue;
   static final float baseFrequency;
   /**
    * Filled from the two nibbles of the header byte, so each can be 0 to 15, but only counts of 0
    * to 4 fit the pair arrays.
    */
   int[] pairCounts = new int[2];

   static {
      coefficients = new float[2][8];
      fixedCoefficients = new int[2][8];
      maxPairs = 4;
      eightValue = 8.0F;
      hundredValue = 100.0F;
      baseFrequency = 32.703197F;
   }

   /**
    * Interpolates the raw frequency linearly, start at delta 0 and end at delta 1, divides by 8192
    * to get octaves and passes that to toAngularFrequency. Example: start 0, end 16384 and delta
    * 0.5 give 8192, one octave, so twice the octave-0 angle. getPhase, interpolatePhase,
    * computePhase and phaseOf do the same.
    */
   float phaseAt(int direction, int pole, float delta) {
      float octave = (float)this.frequencies[direction][0][pole] + delta * (float)(this.frequencies[direction][1][pole] - this.frequencies[direction][0][pole]);
      float scaled = octave * 1.2207031E-4F;
      return toAngularFrequency(scaled);
   }

   /**
    * Layout: a header byte, then if nonzero two gain shorts and a change-mask byte, then start
    * frequency and magnitude shorts for every direction 0 pair followed by every direction 1 pair,
    * then end shorts only for pairs whose mask bit is set. Other pairs copy start to end. The bit
    * for a pair is direction times 4 plus pair, so counts 2 and 1 with mask 0x11 read end values
    * for pair 0 of each direction, while direction 0 pair 1 stays constant.
    */
   final void read(PacketBuffer buffer, SoundEnvelope envelope) {
      int header = buffer.readUnsignedByte(2077233270);
      this.pairCounts[0] = header >> 4;
      this.pairCounts[1] = header & 15;
      if(header != 0) {
         this.gains[0] = buffer.readUnsignedShort(-330500473);
         this.gains[1] = buffer.readUnsignedShort(-448552710);
         int changeMask = buffer.readUnsignedByte(2005555095);

         int direction;
         int pair;
         for(direction = 0; direction < 2; ++direction) {
            for(pair = 0; pair < this.pairCounts[direction]; ++pair) {
               this.frequencies[direction][0][pair] = buffer.readUnsignedShort(-602495625);
               this.magnitudes[direction][0][pair] = buffer.readUnsignedShort(2004193695);
            }
         }

         for(direction = 0; direction < 2; ++direction) {
            for(pair = 0; pair < this.pairCounts[direction]; ++pair) {
               if((changeMask & 1 << direction * 4 << pair) != 0) {
                  this.frequencies[direction][1][pair] = buffer.readUnsignedShort(1585943362);
                  this.magnitudes[direction][1][pair] = buffer.readUnsignedShort(-950256214);
               } else {
                  this.frequencies[direction][1][pair] = this.frequencies[direction][0][pair];
                  this.magnitudes[direction][1][pair] = this.magnitudes[direction][0][pair];
               }
            }
         }

         // an envelope follows when the filter changes over time
         if(changeMask != 0 || this.gains[1] != this.gains[0]) {
            envelope.readSegments(buffer);
         }
      } else {
         // Frequencies and magnitudes from an earlier read stay in place, and the coefficient
         // methods ignore them because both counts are now 0.
         this.gains[1] = this.gains[0] = 0;
      }

   }

   // builds the filter polynomial from the interpolated pole pairs
   int computeCoefficients(int direction, float delta) {
      if(direction == 0) {
         // The gain is interpolated and mapped from its raw scale: raw 0 gives 0.1 to the power 0,
         // so 1 and fixedForwardGain 65536, while about 6554 gives roughly 0.1. This runs before
         // the count check, so direction 0 updates the gain even with no pairs.
         forwardGain = (float)Math.pow(0.1D, (double)(0.0030517578F * (float)(this.gains[0] + (this.gains[1] - this.gains[0]) * delta) / 20.0F));
         fixedForwardGain = (int)(forwardGain * 65536.0F);
      }

      if(this.pairCounts[direction] == 0) {
         // With no pairs, the coefficient arrays are left unchanged.
         return 0;
      } else {
         float magnitude = this.getMagnitude(direction, 0, delta);
         // The first pair's factor 1 + a z^-1 + b z^-2, with a = -2r cos(theta) and b = r squared,
         // seeds the polynomial; its leading 1 is implicit and never stored.
         coefficients[direction][0] = -2.0F * magnitude * (float)Math.cos((double)this.getPhase(direction, 0, delta));
         coefficients[direction][1] = magnitude * magnitude;

         // Each further pair multiplies the polynomial by its factor. The two new top terms are
         // set first, then the middle terms are updated from the top down so each reads lower
         // entries before they change. Example with pairs (a1,b1) and (a2,b2): the result is
         // a1+a2, b1+a1a2+b2, a1b2+a2b1, b1b2.
         for(int pair = 1; pair < this.pairCounts[direction]; ++pair) {
            float pairMagnitude = this.getMagnitude(direction, pair, delta);
            float linear = -2.0F * pairMagnitude * (float)Math.cos((double)this.getPhase(direction, pair, delta));
            float squared = pairMagnitude * pairMagnitude;
            coefficients[direction][pair * 2 + 1] = coefficients[direction][pair * 2 - 1] * squared;
            coefficients[direction][pair * 2] = coefficients[direction][pair * 2 - 1] * linear + coefficients[direction][pair * 2 - 2] * squared;

            for(int index = pair * 2 - 1; index >= 2; --index) {
               coefficients[direction][index] += coefficients[direction][index - 1] * linear + coefficients[direction][index - 2] * squared;
            }

            // The lone squared term is the implicit leading 1 times b.
            coefficients[direction][1] += coefficients[direction][0] * linear + squared;
            coefficients[direction][0] += linear;
         }

         // Only direction 0 is scaled by forwardGain.
         if(direction == 0) {
            for(int index = 0; index < this.pairCounts[0] * 2; ++index) {
               coefficients[0][index] *= forwardGain;
            }
         }

         for(int index = 0; index < this.pairCounts[direction] * 2; ++index) {
            // Truncating cast: 0.5 becomes 32768 and -1.25 becomes -81920.
            fixedCoefficients[direction][index] = (int)(coefficients[direction][index] * 65536.0F);
         }

         // Returns the number of valid coefficients, twice the pair count.
         return this.pairCounts[direction] * 2;
      }
   }

   float getPhase(int direction, int pole, float delta) {
      float octave = (float)this.frequencies[direction][0][pole] + delta * (float)(this.frequencies[direction][1][pole] - this.frequencies[direction][0][pole]);
      float scaled = octave * 1.2207031E-4F;
      return toAngularFrequency(scaled);
   }

   /**
    * Parses the same layout as read into the same fields.
    */
   final void decode(PacketBuffer buffer, SoundEnvelope envelope) {
      int header = buffer.readUnsignedByte(1744990583);
      this.pairCounts[0] = header >> 4;
      this.pairCounts[1] = header & 15;
      if(header != 0) {
         this.gains[0] = buffer.readUnsignedShort(-982606866);
         this.gains[1] = buffer.readUnsignedShort(-1552960825);
         int changeMask = buffer.readUnsignedByte(1919735887);

         int direction;
         int pair;
         for(direction = 0; direction < 2; ++direction) {
            for(pair = 0; pair < this.pairCounts[direction]; ++pair) {
               this.frequencies[direction][0][pair] = buffer.readUnsignedShort(-1632376363);
               this.magnitudes[direction][0][pair] = buffer.readUnsignedShort(-404291214);
            }
         }

         for(direction = 0; direction < 2; ++direction) {
            for(pair = 0; pair < this.pairCounts[direction]; ++pair) {
               if((changeMask & 1 << direction * 4 << pair) != 0) {
                  this.frequencies[direction][1][pair] = buffer.readUnsignedShort(1472997914);
                  this.magnitudes[direction][1][pair] = buffer.readUnsignedShort(-533017383);
               } else {
                  this.frequencies[direction][1][pair] = this.frequencies[direction][0][pair];
                  this.magnitudes[direction][1][pair] = this.magnitudes[direction][0][pair];
               }
            }
         }

         if(changeMask != 0 || this.gains[1] != this.gains[0]) {
            envelope.readSegments(buffer);
         }
      } else {
         this.gains[1] = this.gains[0] = 0;
      }

   }

   /**
    * Parses the same layout as read.
    */
   final void readFilter(PacketBuffer buffer, SoundEnvelope envelope) {
      int header = buffer.readUnsignedByte(1955400062);
      this.pairCounts[0] = header >> 4;
      this.pairCounts[1] = header & 15;
      if(header != 0) {
         this.gains[0] = buffer.readUnsignedShort(-1082718349);
         this.gains[1] = buffer.readUnsignedShort(-796809582);
         int changeMask = buffer.readUnsignedByte(1821619128);

         int direction;
         int pair;
         for(direction = 0; direction < 2; ++direction) {
            for(pair = 0; pair < this.pairCounts[direction]; ++pair) {
               this.frequencies[direction][0][pair] = buffer.readUnsignedShort(1740382188);
               this.magnitudes[direction][0][pair] = buffer.readUnsignedShort(1934819499);
            }
         }

         for(direction = 0; direction < 2; ++direction) {
            for(pair = 0; pair < this.pairCounts[direction]; ++pair) {
               if((changeMask & 1 << direction * 4 << pair) != 0) {
                  this.frequencies[direction][1][pair] = buffer.readUnsignedShort(1858443264);
                  this.magnitudes[direction][1][pair] = buffer.readUnsignedShort(-1284570877);
               } else {
                  this.frequencies[direction][1][pair] = this.frequencies[direction][0][pair];
                  this.magnitudes[direction][1][pair] = this.magnitudes[direction][0][pair];
               }
            }
         }

         if(changeMask != 0 || this.gains[1] != this.gains[0]) {
            envelope.readSegments(buffer);
         }
      } else {
         this.gains[1] = this.gains[0] = 0;
      }

   }

   /**
    * Interpolates the raw magnitude m by delta and maps it to radius 1 - 10^(-m*0.0015258789/20):
    * raw 0 gives 0, about 13107 gives 0.9 and 65535 gives about 0.99999, so the radius stays below
    * 1 for 16-bit inputs with delta from 0 to 1. interpolateMagnitude, computeMagnitude and
    * getMagnitude do the same.
    */
   float magnitudeAt(int direction, int pole, float delta) {
      float magnitude = 1.0F - (float)Math.pow(10.0D, (double)(-((float)this.magnitudes[direction][0][pole] + delta * (float)(this.magnitudes[direction][1][pole] - this.magnitudes[direction][0][pole])) * 0.0015258789F / 20.0F));
      return magnitude;
   }

   float interpolateMagnitude(int direction, int pole, float delta) {
      float magnitude = 1.0F - (float)Math.pow(10.0D, (double)(-((float)this.magnitudes[direction][0][pole] + delta * (float)(this.magnitudes[direction][1][pole] - this.magnitudes[direction][0][pole])) * 0.0015258789F / 20.0F));
      return magnitude;
   }

   float computeMagnitude(int direction, int pole, float delta) {
      float magnitude = 1.0F - (float)Math.pow(10.0D, (double)(-((float)this.magnitudes[direction][0][pole] + delta * (float)(this.magnitudes[direction][1][pole] - this.magnitudes[direction][0][pole])) * 0.0015258789F / 20.0F));
      return magnitude;
   }

   /**
    * Same formula as toAngularFrequency.
    */
   static float octaveToRadians(float octave) {
      return baseFrequency * (float)Math.pow(2.0D, (double)octave) * 3.1415927F / 11025.0F;
   }

   /**
    * Same formula as toAngularFrequency.
    */
   static float angularFrequency(float octave) {
      return baseFrequency * (float)Math.pow(2.0D, (double)octave) * 3.1415927F / 11025.0F;
   }

   float interpolatePhase(int direction, int pole, float delta) {
      float octave = (float)this.frequencies[direction][0][pole] + delta * (float)(this.frequencies[direction][1][pole] - this.frequencies[direction][0][pole]);
      float scaled = octave * 1.2207031E-4F;
      return toAngularFrequency(scaled);
   }

   /**
    * Arrays are sized for two directions, start and end, and four pairs; pairCounts start at 0, so
    * coefficient calls made before any read return 0.
    */
   IirFilter() {
      this.frequencies = new int[2][2][4];
      this.magnitudes = new int[2][2][4];
      this.gains = new int[2];
   }

   float computePhase(int direction, int pole, float delta) {
      float octave = (float)this.frequencies[direction][0][pole] + delta * (float)(this.frequencies[direction][1][pole] - this.frequencies[direction][0][pole]);
      float scaled = octave * 1.2207031E-4F;
      return toAngularFrequency(scaled);
   }

   float phaseOf(int direction, int pole, float delta) {
      float octave = (float)this.frequencies[direction][0][pole] + delta * (float)(this.frequencies[direction][1][pole] - this.frequencies[direction][0][pole]);
      float scaled = octave * 1.2207031E-4F;
      return toAngularFrequency(scaled);
   }

   // converts an octave offset above the base frequency into radians per sample
   static float toAngularFrequency(float octave) {
      // baseFrequency times 2 to the octave, times pi over 11025: octave 0 gives about 0.00932,
      // and each further octave doubles it.
      return baseFrequency * (float)Math.pow(2.0D, (double)octave) * 3.1415927F / 11025.0F;
   }

   /**
    * Repeats computeCoefficients step for step and writes the same static arrays.
    */
   int updateCoefficients(int direction, float delta) {
      if(direction == 0) {
         forwardGain = (float)Math.pow(0.1D, (double)(0.0030517578F * (float)(this.gains[0] + (this.gains[1] - this.gains[0]) * delta) / 20.0F));
         fixedForwardGain = (int)(forwardGain * 65536.0F);
      }

      if(this.pairCounts[direction] == 0) {
         return 0;
      } else {
         float magnitude = this.getMagnitude(direction, 0, delta);
         coefficients[direction][0] = -2.0F * magnitude * (float)Math.cos((double)this.getPhase(direction, 0, delta));
         coefficients[direction][1] = magnitude * magnitude;

         for(int pair = 1; pair < this.pairCounts[direction]; ++pair) {
            float pairMagnitude = this.getMagnitude(direction, pair, delta);
            float linear = -2.0F * pairMagnitude * (float)Math.cos((double)this.getPhase(direction, pair, delta));
            float squared = pairMagnitude * pairMagnitude;
            coefficients[direction][pair * 2 + 1] = coefficients[direction][pair * 2 - 1] * squared;
            coefficients[direction][pair * 2] = coefficients[direction][pair * 2 - 1] * linear + coefficients[direction][pair * 2 - 2] * squared;

            for(int index = pair * 2 - 1; index >= 2; --index) {
               coefficients[direction][index] += coefficients[direction][index - 1] * linear + coefficients[direction][index - 2] * squared;
            }

            coefficients[direction][1] += coefficients[direction][0] * linear + squared;
            coefficients[direction][0] += linear;
         }

         if(direction == 0) {
            for(int index = 0; index < this.pairCounts[0] * 2; ++index) {
               coefficients[0][index] *= forwardGain;
            }
         }

         for(int index = 0; index < this.pairCounts[direction] * 2; ++index) {
            fixedCoefficients[direction][index] = (int)(coefficients[direction][index] * 65536.0F);
         }

         return this.pairCounts[direction] * 2;
      }
   }

   /**
    * Parses the same layout as read.
    */
   final void decodeFilter(PacketBuffer buffer, SoundEnvelope envelope) {
      int header = buffer.readUnsignedByte(1579410942);
      this.pairCounts[0] = header >> 4;
      this.pairCounts[1] = header & 15;
      if(header != 0) {
         this.gains[0] = buffer.readUnsignedShort(1888566083);
         this.gains[1] = buffer.readUnsignedShort(1913552015);
         int changeMask = buffer.readUnsignedByte(2128502274);

         int direction;
         int pair;
         for(direction = 0; direction < 2; ++direction) {
            for(pair = 0; pair < this.pairCounts[direction]; ++pair) {
               this.frequencies[direction][0][pair] = buffer.readUnsignedShort(-694520199);
               this.magnitudes[direction][0][pair] = buffer.readUnsignedShort(-1075355267);
            }
         }

         for(direction = 0; direction < 2; ++direction) {
            for(pair = 0; pair < this.pairCounts[direction]; ++pair) {
               if((changeMask & 1 << direction * 4 << pair) != 0) {
                  this.frequencies[direction][1][pair] = buffer.readUnsignedShort(-1247473371);
                  this.magnitudes[direction][1][pair] = buffer.readUnsignedShort(-1915987477);
               } else {
                  this.frequencies[direction][1][pair] = this.frequencies[direction][0][pair];
                  this.magnitudes[direction][1][pair] = this.magnitudes[direction][0][pair];
               }
            }
         }

         if(changeMask != 0 || this.gains[1] != this.gains[0]) {
            envelope.readSegments(buffer);
         }
      } else {
         this.gains[1] = this.gains[0] = 0;
      }

   }

   float getMagnitude(int direction, int pole, float delta) {
      float magnitude = 1.0F - (float)Math.pow(10.0D, (double)(-((float)this.magnitudes[direction][0][pole] + delta * (float)(this.magnitudes[direction][1][pole] - this.magnitudes[direction][0][pole])) * 0.0015258789F / 20.0F));
      return magnitude;
   }

   /**
    * Parses the same layout as read.
    */
   final void loadFilter(PacketBuffer buffer, SoundEnvelope envelope) {
      int header = buffer.readUnsignedByte(2041088468);
      this.pairCounts[0] = header >> 4;
      this.pairCounts[1] = header & 15;
      if(header != 0) {
         this.gains[0] = buffer.readUnsignedShort(-770831974);
         this.gains[1] = buffer.readUnsignedShort(1123543044);
         int changeMask = buffer.readUnsignedByte(1970354162);

         int direction;
         int pair;
         for(direction = 0; direction < 2; ++direction) {
            for(pair = 0; pair < this.pairCounts[direction]; ++pair) {
               this.frequencies[direction][0][pair] = buffer.readUnsignedShort(468457897);
               this.magnitudes[direction][0][pair] = buffer.readUnsignedShort(-1440819508);
            }
         }

         for(direction = 0; direction < 2; ++direction) {
            for(pair = 0; pair < this.pairCounts[direction]; ++pair) {
               if((changeMask & 1 << direction * 4 << pair) != 0) {
                  this.frequencies[direction][1][pair] = buffer.readUnsignedShort(-302547012);
                  this.magnitudes[direction][1][pair] = buffer.readUnsignedShort(316639544);
               } else {
                  this.frequencies[direction][1][pair] = this.frequencies[direction][0][pair];
                  this.magnitudes[direction][1][pair] = this.magnitudes[direction][0][pair];
               }
            }
         }

         if(changeMask != 0 || this.gains[1] != this.gains[0]) {
            envelope.readSegments(buffer);
         }
      } else {
         this.gains[1] = this.gains[0] = 0;
      }

   }

   /**
    * Repeats computeCoefficients step for step and writes the same static arrays.
    */
   int compute(int direction, float delta) {
      if(direction == 0) {
         forwardGain = (float)Math.pow(0.1D, (double)(0.0030517578F * (float)(this.gains[0] + (this.gains[1] - this.gains[0]) * delta) / 20.0F));
         fixedForwardGain = (int)(forwardGain * 65536.0F);
      }

      if(this.pairCounts[direction] == 0) {
         return 0;
      } else {
         float magnitude = this.getMagnitude(direction, 0, delta);
         coefficients[direction][0] = -2.0F * magnitude * (float)Math.cos((double)this.getPhase(direction, 0, delta));
         coefficients[direction][1] = magnitude * magnitude;

         for(int pair = 1; pair < this.pairCounts[direction]; ++pair) {
            float pairMagnitude = this.getMagnitude(direction, pair, delta);
            float linear = -2.0F * pairMagnitude * (float)Math.cos((double)this.getPhase(direction, pair, delta));
            float squared = pairMagnitude * pairMagnitude;
            coefficients[direction][pair * 2 + 1] = coefficients[direction][pair * 2 - 1] * squared;
            coefficients[direction][pair * 2] = coefficients[direction][pair * 2 - 1] * linear + coefficients[direction][pair * 2 - 2] * squared;

            for(int index = pair * 2 - 1; index >= 2; --index) {
               coefficients[direction][index] += coefficients[direction][index - 1] * linear + coefficients[direction][index - 2] * squared;
            }

            coefficients[direction][1] += coefficients[direction][0] * linear + squared;
            coefficients[direction][0] += linear;
         }

         if(direction == 0) {
            for(int index = 0; index < this.pairCounts[0] * 2; ++index) {
               coefficients[0][index] *= forwardGain;
            }
         }

         for(int index = 0; index < this.pairCounts[direction] * 2; ++index) {
            fixedCoefficients[direction][index] = (int)(coefficients[direction][index] * 65536.0F);
         }

         return this.pairCounts[direction] * 2;
      }
   }
}

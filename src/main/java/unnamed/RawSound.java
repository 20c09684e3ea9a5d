/*
 * Holds a block of 8-bit samples with its sample rate and a start and end offset, and converts
 * itself to another rate through a Resampler. Both resample methods change the fields in place and
 * return this.
 */
package unnamed;

import net.runelite.rs.api.RSDecimator;
import net.runelite.rs.api.RSRawSound;

public class RawSound extends AudioSource implements RSRawSound {

   public int sampleRate;
   public int start;
   public boolean flag;
   public byte[] samples;
   int end;

   RawSound(int sampleRate, byte[] samples, int start, int end, boolean flag) {
      this.sampleRate = sampleRate;
      this.samples = samples;
      this.start = start;
      this.end = end;
      this.flag = flag;
   }

   RawSound(int sampleRate, byte[] samples, int start, int end) {
      this.sampleRate = sampleRate;
      this.samples = samples;
      this.start = start;
      this.end = end;
   }

   public RawSound resample(Resampler resampler) {
      this.samples = resampler.resampleChecked(this.samples, (byte)119);
      this.sampleRate = resampler.scalePositionChecked(this.sampleRate, (byte) -29);
      // A zero-length start/end pair stays zero length, because both offsets get the single scaled
      // value.
      if(this.start == this.end) {
         this.start = this.end = resampler.scaleOffset(this.start, -1327744996);
      } else {
         this.start = resampler.scaleOffset(this.start, 2010274933);
         this.end = resampler.scaleOffset(this.end, 2048431126);
         // Scaling can round two different offsets to one value, and start is then pulled back by
         // one so the pair stays distinct. E.g. start 101 and end 102, both scaling to 50, give
         // start 49 and end 50.
         if(this.start == this.end) {
            --this.start;
         }
      }

      return this;
   }

   @Override
   public RSRawSound applyResampler(RSDecimator decimator) {
      // Throws ClassCastException unless the decimator is a Resampler.
      return this.resample((Resampler)decimator);
   }

   public RawSound resampleInPlace(Resampler resampler) {
      this.samples = resampler.resampleChecked(this.samples, (byte)71);
      this.sampleRate = resampler.scalePositionChecked(this.sampleRate, (byte)14);
      if(this.start == this.end) {
         this.end = resampler.scaleOffset(this.end, -1866670143);
         this.start = this.end;
      } else {
         this.start = resampler.scaleOffset(this.start, -333390277);
         this.end = resampler.scaleOffset(this.end, -287037803);
         if(this.start == this.end) {
            --this.start;
         }
      }

      return this;
   }
}

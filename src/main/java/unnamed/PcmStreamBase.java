/*
 * Abstract base for PCM sample streams that subclasses fill, mix or skip. The three process entry
 * points behave the same: while running is set they mix the block through writeMixed, otherwise
 * they call skipSamples with the same length, so a paused stream still moves forward.
 */
package unnamed;

import net.runelite.rs.api.RSPcmStream;

public abstract class PcmStreamBase extends LinkableNode implements RSPcmStream {

   /**
    * Volatile, so a write from another thread is visible to the next process call without locking.
    * It starts true, so a new stream plays at once.
    */
   volatile boolean running = true;
   AudioSource nextStream;
   int sampleOffset;
   PcmStreamBase parentStream;

   final void process(int[] samples, int offset, int length) {
      if(this.running) {
         this.writeMixed(samples, offset, length);
      } else {
         this.skipSamples(length);
      }

   }

   protected abstract void writeSamples(int[] samples, int offset, int length);

   protected abstract void writeMixed(int[] samples, int offset, int length);

   protected abstract int getRemaining();

   protected abstract PcmStreamBase getNext2();

   protected abstract PcmStreamBase getTail();

   protected abstract PcmStreamBase getParent();

   /** Another name for skipSamples; streams that skip in their own way override it. */
   protected void setPosition(int value) {
      this.skipSamples(value);
   }

   protected abstract PcmStreamBase getLinked();

   /** Another name for skipSamples; streams that skip in their own way override it. */
   protected void setRemaining(int value) {
      this.skipSamples(value);
   }

   protected abstract void skipSamples(int length);

   /**
    * Default ceiling of 255, the same as getVolumeLimit. Subclasses may override either.
    */
   int getVolumeMax() {
      return 255;
   }

   protected abstract PcmStreamBase getChainHead();

   protected abstract int getCapacity();

   protected int getLength() {
      return 0;
   }

   /** Another name for skipSamples; streams that skip in their own way override it. */
   protected void setCapacity(int value) {
      this.skipSamples(value);
   }

   protected int readCount() {
      return 0;
   }

   int getVolumeLimit() {
      return 255;
   }

   final void processAlt(int[] samples, int offset, int length) {
      if(this.running) {
         this.writeMixed(samples, offset, length);
      } else {
         this.skipSamples(length);
      }

   }

   final void processNext(int[] samples, int offset, int length) {
      if(this.running) {
         this.writeMixed(samples, offset, length);
      } else {
         this.skipSamples(length);
      }

   }

   protected PcmStreamBase() {}
}

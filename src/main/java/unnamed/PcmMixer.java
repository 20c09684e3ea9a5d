package unnamed;

/**
 * Sums any number of streams into one. A stream that has finished unlinks itself and so drops out
 * of the mix.
 */
public class PcmMixer extends PcmStreamBase {
   /**
    * These are the streams being summed. A stream leaves the mix by unlinking itself from this
    * deque.
    */
   final NodeDeque streams = new NodeDeque();

   final synchronized void addStream(PcmStreamBase stream) {
      this.streams.linkLast(stream);
   }

   final synchronized void removeStream(PcmStreamBase stream) {
      // The stream unlinks from whatever list it is in, so this deque is not consulted.
      stream.unlinkNode();
   }

   @Override
   protected PcmStreamBase getParent() {
      // getParent and getLinked share the deque's single cursor, so two walks must never
      // interleave. The synchronized methods prevent that.
      return (PcmStreamBase)this.streams.seekFrom(null);
   }

   @Override
   protected PcmStreamBase getTail() {
      return this.getParent();
   }

   @Override
   protected PcmStreamBase getChainHead() {
      return this.getParent();
   }

   @Override
   protected PcmStreamBase getLinked() {
      return (PcmStreamBase)this.streams.pollCursor();
   }

   @Override
   protected PcmStreamBase getNext2() {
      return this.getLinked();
   }

   @Override
   protected int getRemaining() {
      // The mixer reports 0 for both its remaining count and its capacity.
      return 0;
   }

   @Override
   protected int getCapacity() {
      return 0;
   }

   @Override
   protected synchronized void writeMixed(int[] samples, int offset, int length) {
      for(PcmStreamBase stream = this.getParent(); stream != null; stream = this.getLinked()) {
         // Every stream is processed over the same range of the shared samples array.
         stream.process(samples, offset, length);
      }

   }

   @Override
   protected void writeSamples(int[] samples, int offset, int length) {
      // This is not synchronized itself, but it takes the lock through writeMixed.
      this.writeMixed(samples, offset, length);
   }

   @Override
   protected synchronized void skipSamples(int length) {
      for(PcmStreamBase stream = this.getParent(); stream != null; stream = this.getLinked()) {
         stream.skipSamples(length);
      }

   }
}

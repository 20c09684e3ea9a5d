package unnamed;

/**
 * Opens a packed cache container into its plain bytes.
 */
public class IntStackPointer {
   static byte[] unwrap(byte[] data, int guard) {
      // The guard is not read; false and a zero byte always go to Decompressor.
      return Decompressor.decompress(data, false, (byte) 0);
   }
}

/*
 * Reads unsigned values from a byte array a few bits at a time, taking the low bits of each byte
 * first and moving to the next byte after bit 7. One of the setters must attach an array before
 * any read. Every read method then advances the shared byte and bit position, so consecutive reads
 * continue where the last one stopped. Multi-bit results place earlier bits in lower positions.
 */
package unnamed;

public class BitReader {
  byte[] buffer = null;

  static int storedNumber;

  /** Which kinds of entity the selected spell or target action applies to; read as targetFlags * 931534025. */
  static int targetFlags;

  // offsets are kept multiplied by fixed keys and decoded on each access
  int bitOffset;

  /**
   * Stored as the byte index times -2077358991 and read back by multiplying by 95763601;
   * subtracting 2077358991 steps it forward one byte.
   */
  int byteOffset = 0;

  static final int fiveValue = 5;

  public static final int thirteenValue = 13;

  public static final int seventyTwoValue = 72;

  static String storedText;

  static int storedCount;

  static final int sixteenValue = 16;

  BitReader()
  {
    this.bitOffset = 0;
  }

  /**
   * Keeps the array reference without copying or bounds checks and restarts at bit 0 of byte
   * offset; wrap, setBuffer and attach do the same.
   */
  void setData(byte[] data, int offset) {
    this.buffer = data;
    this.byteOffset = offset * -2077358991;
    this.bitOffset = 0;
  }

  void wrap(byte[] data, int offset) {
    this.buffer = data;
    this.byteOffset = offset * -2077358991;
    this.bitOffset = 0;
  }

  void setBuffer(byte[] data, int offset, int check) {
    try {
      this.buffer = data;
      this.byteOffset = offset * -2077358991;
      this.bitOffset = 0;
    } catch (RuntimeException e) {
      throw RenderOrderComparator.wrapError(e, "cs.af(" + ')');
    }
  }

  void attach(byte[] data, int offset) {
    this.buffer = data;
    this.byteOffset = offset * -2077358991;
    this.bitOffset = 0;
  }

  /**
   * While the remaining request covers every bit left in the current byte, the loop takes them all
   * and moves to bit 0 of the next byte; a last partial step takes only the low bits still needed.
   * Example: at bit 5, reading 6 bits gives bits 5 to 7 as result bits 0 to 2 and the next byte's
   * bits 0 to 2 as result bits 3 to 5, ending at bit 3.
   */
  int readVarBits(int bits) {
    int value = 0;
    int shift = 0;

    int count;
    for(; bits >= 8 - this.bitOffset * -1089651909; bits -= count) {
      count = 8 - -1089651909 * this.bitOffset;
      value += (this.buffer[this.byteOffset * 95763601] >> -1089651909 * this.bitOffset & (1 << count) - 1) << shift;
      this.bitOffset = 0;
      this.byteOffset -= 2077358991;
      shift += count;
    }

    if(bits > 0) {
      value += (this.buffer[this.byteOffset * 95763601] >> this.bitOffset * -1089651909 & (1 << bits) - 1) << shift;
      this.bitOffset += -2012224013 * bits;
    }

    return value;
  }

  int readBit(int check) {
    try {
      int bit = this.buffer[this.byteOffset * 95763601] >> this.bitOffset * -1089651909 & 1;
      // After moving one bit on, a position of 8 carries into the next byte and resets to bit 0;
      // nextBit, takeBit and pollBit take the same steps.
      this.bitOffset -= 2012224013;
      this.byteOffset += (-1089651909 * this.bitOffset >> 3) * -2077358991;
      this.bitOffset = -2012224013 * (-1089651909 * this.bitOffset & 7);
      return bit;
    } catch (RuntimeException e) {
      throw RenderOrderComparator.wrapError(e, "cs.ap(" + ')');
    }
  }

  int nextBit() {
    int bit = this.buffer[this.byteOffset * 95763601] >> this.bitOffset * -1089651909 & 1;
    this.bitOffset -= 2012224013;
    this.byteOffset += (-1089651909 * this.bitOffset >> 3) * -2077358991;
    this.bitOffset = -2012224013 * (-1089651909 * this.bitOffset & 7);
    return bit;
  }

  int takeBit() {
    int bit = this.buffer[this.byteOffset * 95763601] >> this.bitOffset * -1089651909 & 1;
    this.bitOffset -= 2012224013;
    this.byteOffset += (-1089651909 * this.bitOffset >> 3) * -2077358991;
    this.bitOffset = -2012224013 * (-1089651909 * this.bitOffset & 7);
    return bit;
  }

  int pollBit() {
    int bit = this.buffer[this.byteOffset * 95763601] >> this.bitOffset * -1089651909 & 1;
    this.bitOffset -= 2012224013;
    this.byteOffset += (-1089651909 * this.bitOffset >> 3) * -2077358991;
    this.bitOffset = -2012224013 * (-1089651909 * this.bitOffset & 7);
    return bit;
  }

  int readBits(int bits, int check) {
    try {
      int value = 0;
      int shift = 0;

      int count;
      for(; bits >= 8 - this.bitOffset * -1089651909; bits -= count) {
        // A check other than -1595212669 throws once any bits are read, while a zero-bit read
        // returns 0 without checking.
        if(check != -1595212669) {
          throw new IllegalStateException();
        }

        count = 8 - -1089651909 * this.bitOffset;
        value += (this.buffer[this.byteOffset * 95763601] >> -1089651909 * this.bitOffset & (1 << count) - 1) << shift;
        this.bitOffset = 0;
        this.byteOffset -= 2077358991;
        shift += count;
      }

      if(bits > 0) {
        if(check != -1595212669) {
          throw new IllegalStateException();
        }

        value += (this.buffer[this.byteOffset * 95763601] >> this.bitOffset * -1089651909 & (1 << bits) - 1) << shift;
        this.bitOffset += -2012224013 * bits;
      }

      return value;
    } catch (RuntimeException e) {
      throw RenderOrderComparator.wrapError(e, "cs.am(" + ')');
    }
  }

}

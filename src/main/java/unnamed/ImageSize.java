/*
 * Defines seven square image sizes, each with an id, width and height, and three methods that each
 * give a size's area. values() lists them by id, and allSizes is filled from WidgetSelection and
 * sorted with KeyComparator. The class also holds two standalone helpers: one writes a string to a
 * packet buffer as a length prefix followed by its compressed bytes, the other builds an image
 * markup tag.
 */
package unnamed;

import java.util.Arrays;

public class ImageSize {
    final int width;
    static final ImageSize SIZE_8 = new ImageSize(6, 8, 8);
    final int height;
    final int id;
    static int[] sharedValues;
    /**
     * Per scene row, how many underlays the blend window holds; the scene builder fills it.
     */
    static int[] blendCount;

    /**
     * Filled and sorted in the static block, so its order comes from KeyComparator rather than
     * from values() or the ids.
     */
    static final ImageSize[] allSizes;
    static final ImageSize SIZE_16 = new ImageSize(1, 16, 16);

    /**
     * Each argument is stored multiplied by its own int constant, with overflow wrapping, and the
     * area methods multiply each field by a second constant before use, so any new code reading
     * these fields directly must do the same.
     */
    ImageSize(int id, int width, int height) {
        this.id = id * 1526746697;
        this.width = width * -1468963491;
        this.height = height * 1454064431;
    }

    /**
     * getArea, getSize and getPixelCount compute the same product of the rescaled width and
     * height; the byte argument here is ignored.
     */
    int getArea(byte unused) {
        try {
            return 261363445 * this.width * (-1414601777 * this.height);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "iv.ap(" + ')');
        }
    }

    int getSize() {
        return 261363445 * this.width * (-1414601777 * this.height);
    }

    static final ImageSize SIZE_32;
    static final ImageSize SIZE_64;
    static final ImageSize SIZE_96;
    static final ImageSize SIZE_48;
    static final ImageSize SIZE_128;
    int getPixelCount() {
        return 261363445 * this.width * (-1414601777 * this.height);
    }

    static {
        SIZE_32 = new ImageSize(2, 32, 32);
        SIZE_48 = new ImageSize(4, 48, 48);
        SIZE_64 = new ImageSize(3, 64, 64);
        SIZE_96 = new ImageSize(0, 96, 96);
        SIZE_128 = new ImageSize(5, 128, 128);
        allSizes = WidgetSelection.allModes((byte) 91);
        Arrays.sort(allSizes, new KeyComparator());
    }

    /**
     * Builds a new array on every call, in ascending id order: SIZE_96 has id 0, SIZE_16 has 1,
     * and so on up to SIZE_8 with 6.
     */
    static ImageSize[] values() {
        return new ImageSize[] { SIZE_96, SIZE_16, SIZE_32, SIZE_64, SIZE_48, SIZE_128, SIZE_8 };
    }

    public static final int LIMIT = 99;

    // Encodes the text as Windows-1252 (unmappable characters become '?') and appends it to the
    // buffer Huffman-compressed (PacketHelper.codec) after its length, as HuffmanCodec.readString
    // reads it.
    public static int writeHuffmanString(PacketBuffer buffer, String text, int guard) {
        try {
            // offset is read through this multiplier here and again at the return, so the
            // difference is the number of positions this call advanced, length prefix included.
            int startPosition = buffer.offset * -1309784879;
            int length = text.length();
            byte[] encoded = new byte[length];

            // guard must be above 200315381 or the first character throws IllegalStateException;
            // with an empty string the loop never runs, so the check is skipped and only a zero
            // length is written.
            for(int index = 0; index < length; ++index) {
                if (guard <= 200315381) {
                    throw new IllegalStateException();
                }

                char ch = text.charAt(index);
                byte mappedByte;
                mapped: {
                    // Codes 1 to 127 and 160 to 255 keep their value as the byte, so 'A' gives 65
                    // and 'é' (233) gives (byte) 233, which is -23.
                    if (ch > 0) {
                        if (guard <= 200315381) {
                            throw new IllegalStateException();
                        }

                        if (ch < 128) {
                            mappedByte = (byte)ch;
                            break mapped;
                        }

                        if (guard <= 200315381) {
                            throw new IllegalStateException();
                        }
                    }

                    // NUL and 128 to 159 pass neither range check and have no entry in the table
                    // below, so they come out as '?'.
                    if (ch >= 160) {
                        if (guard <= 200315381) {
                            throw new IllegalStateException();
                        }

                        if (ch <= 255) {
                            mappedByte = (byte)ch;
                            break mapped;
                        }
                    }

                    // Characters above 255 that the code page puts in 0x80 to 0x9F are matched one
                    // by one; for example the euro sign (8364) becomes -128, byte 0x80, and the
                    // trade mark sign (8482) becomes -103, byte 0x99.
                    if (ch == 8364) {
                        if (guard <= 200315381) {
                            throw new IllegalStateException();
                        }

                        mappedByte = -128;
                    } else if (8218 == ch) {
                        if (guard <= 200315381) {
                            throw new IllegalStateException();
                        }

                        mappedByte = -126;
                    } else if (ch == 402) {
                        mappedByte = -125;
                    } else if (8222 == ch) {
                        if (guard <= 200315381) {
                            throw new IllegalStateException();
                        }

                        mappedByte = -124;
                    } else if (ch == 8230) {
                        if (guard <= 200315381) {
                            throw new IllegalStateException();
                        }

                        mappedByte = -123;
                    } else if (ch == 8224) {
                        mappedByte = -122;
                    } else if (ch == 8225) {
                        if (guard <= 200315381) {
                            throw new IllegalStateException();
                        }

                        mappedByte = -121;
                    } else if (710 == ch) {
                        mappedByte = -120;
                    } else if (8240 == ch) {
                        if (guard <= 200315381) {
                            throw new IllegalStateException();
                        }

                        mappedByte = -119;
                    } else if (352 == ch) {
                        mappedByte = -118;
                    } else if (8249 == ch) {
                        mappedByte = -117;
                    } else if (338 == ch) {
                        if (guard <= 200315381) {
                            throw new IllegalStateException();
                        }

                        mappedByte = -116;
                    } else if (381 == ch) {
                        if (guard <= 200315381) {
                            throw new IllegalStateException();
                        }

                        mappedByte = -114;
                    } else if (8216 == ch) {
                        if (guard <= 200315381) {
                            throw new IllegalStateException();
                        }

                        mappedByte = -111;
                    } else if (ch == 8217) {
                        if (guard <= 200315381) {
                            throw new IllegalStateException();
                        }

                        mappedByte = -110;
                    } else if (8220 == ch) {
                        mappedByte = -109;
                    } else if (ch == 8221) {
                        if (guard <= 200315381) {
                            throw new IllegalStateException();
                        }

                        mappedByte = -108;
                    } else if (ch == 8226) {
                        if (guard <= 200315381) {
                            throw new IllegalStateException();
                        }

                        mappedByte = -107;
                    } else if (8211 == ch) {
                        if (guard <= 200315381) {
                            throw new IllegalStateException();
                        }

                        mappedByte = -106;
                    } else if (ch == 8212) {
                        if (guard <= 200315381) {
                            throw new IllegalStateException();
                        }

                        mappedByte = -105;
                    } else if (732 == ch) {
                        if (guard <= 200315381) {
                            throw new IllegalStateException();
                        }

                        mappedByte = -104;
                    } else if (8482 == ch) {
                        if (guard <= 200315381) {
                            throw new IllegalStateException();
                        }

                        mappedByte = -103;
                    } else if (353 == ch) {
                        if (guard <= 200315381) {
                            throw new IllegalStateException();
                        }

                        mappedByte = -102;
                    } else if (8250 == ch) {
                        if (guard <= 200315381) {
                            throw new IllegalStateException();
                        }

                        mappedByte = -101;
                    } else if (ch == 339) {
                        if (guard <= 200315381) {
                            throw new IllegalStateException();
                        }

                        mappedByte = -100;
                    } else if (ch == 382) {
                        if (guard <= 200315381) {
                            throw new IllegalStateException();
                        }

                        mappedByte = -98;
                    } else if (ch == 376) {
                        if (guard <= 200315381) {
                            throw new IllegalStateException();
                        }

                        mappedByte = -97;
                    } else {
                        // Anything unmatched becomes 63 ('?'); each surrogate half is unmatched
                        // too, so a character outside the Basic Multilingual Plane yields two '?'
                        // bytes and the output keeps exactly one byte per char.
                        mappedByte = 63;
                    }
                }

                encoded[index] = mappedByte;
            }

            byte[] bytes = encoded;
            // The prefix is the uncompressed byte count, equal to text.length(), not the size of
            // the compressed data that follows.
            buffer.writeLength(bytes.length, 2133831290);
            // The codec writes straight into buffer.array at the current position; its return
            // value is multiplied by a constant before being added to offset, matching the
            // multiplier offset is read through.
            buffer.offset += PacketHelper.codec.encode(bytes, 0, bytes.length, buffer.array, -1309784879 * buffer.offset, (byte)-81) * -1361275855;
            return buffer.offset * -1309784879 - startPosition;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "iv.ap(" + ')');
        }
    }

    /**
     * Wraps the id in image markup, so 7 gives "<img=7>"; the byte argument is ignored.
     */
    static String imgTag(int imageId, byte unused) {
        try {
            return "<img=" + imageId + ">";
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "iv.am(" + ')');
        }
    }
}

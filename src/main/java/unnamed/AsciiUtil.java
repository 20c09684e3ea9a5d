/*
 * Turns character sequences into one byte per char and builds a recolor/retexture override for an
 * id from a packet buffer. Both encoders run the same loop: chars up to 127 keep their code and
 * any other char becomes 63. decodeGroup reads a flags byte. For each flagged section it then
 * reads a packed slot byte and one unsigned short per used slot, and writes the values into a new
 * PlayerCompositionOverride. Failed guard checks and any other RuntimeException leave the method
 * wrapped by ExceptionWrapper.
 */
package unnamed;

public final class AsciiUtil {

    static final int SHIFT = 4;
    public static final int FLAG_NONE = 0;
    static final int MASK = 1020;

    /**
     * The output always has as many bytes as the input has chars. For example "Aé" gives {65, 63},
     * because 'é' is 233.
     */
    public static byte[] encodeAscii(CharSequence sequence) {

        int length = sequence.length();
        byte[] bytes = new byte[length];

        for (int i = 0; i < length; ++i) {
            char ch = sequence.charAt(i);
            // Replacing the char keeps every output byte in 0..127; a plain cast of 200 would give
            // -56.
            if (ch > 127) {
                bytes[i] = 63;
            } else {
                bytes[i] = (byte) ch;
            }
        }

        return bytes;
    }

    /**
     * Produces exactly the same bytes as encodeAscii, because the same 127 cutoff applies here.
     * Chars 128 to 255 therefore also become 63.
     */
    public static byte[] encodeLatin1(CharSequence sequence) {

        int length = sequence.length();
        byte[] bytes = new byte[length];

        for (int i = 0; i < length; ++i) {
            char ch = sequence.charAt(i);
            if (ch > 127) {
                bytes[i] = 63;
            } else {
                bytes[i] = (byte) ch;
            }
        }

        return bytes;
    }

    /**
     * If the flags byte is 0, the method returns the bare override without ever testing guard.
     * Otherwise guard must exceed 1703482960, or the first check it reaches throws
     * IllegalStateException.
     */
    public static PlayerCompositionOverride decodeGroup(int id, PacketBuffer buffer, int guard) {
        try {
            int flags = buffer.readUnsignedByte(1556220427);
            // Bit 0 turns on the recolor section and bit 1 the retexture section. For example,
            // flags 3 reads both sections, recolors first.
            boolean hasRecolors = (flags & 1) != 0;
            boolean retextureBit;

            if ((flags & 2) != 0) {

                if (guard > 1703482960) {
                    retextureBit = true;
                } else {
                    throw new IllegalStateException();
                }
            } else {
                retextureBit = false;
            }

            boolean hasRetextures = retextureBit;
            PlayerCompositionOverride override = new PlayerCompositionOverride(id);
            int packed;
            boolean lengthsMatch;

            if (hasRecolors) {

                if (guard > 1703482960) {
                    packed = buffer.readUnsignedByte(1654981293);
                } else {
                    throw new IllegalStateException();
                }
                // Each nibble is a slot index; 15 marks an unused slot.
                int[] recolorSlots = new int[]{packed & 15, packed >> 4 & 15};
                // Recolors are stored only when the override already has a recolorTo array whose
                // length is exactly two, the number of packed slots.
                if (null != override.recolorTo) {

                    if (guard > 1703482960) {
                        if (override.recolorTo.length == recolorSlots.length) {

                            if (guard > 1703482960) {
                                lengthsMatch = true;
                            } else {
                                throw new IllegalStateException();
                            }
                        } else {
                            lengthsMatch = false;
                        }
                    } else {
                        throw new IllegalStateException();
                    }
                } else {
                    lengthsMatch = false;
                }
                boolean applyRecolors = lengthsMatch;

                for (int i = 0; i < 2; ++i) {

                    if (guard > 1703482960) {
                        // The short is read for every used slot even when applyRecolors is false,
                        // so the buffer stays aligned for the retexture section. Example: packed
                        // 241 gives slots {1, 15}, so one short is read and, if applying, stored
                        // at recolorTo[1].
                        if (recolorSlots[i] != 15) {
                            short recolor = (short) buffer.readUnsignedShort(-988382781);
                            if (applyRecolors) {
                                override.recolorTo[recolorSlots[i]] = recolor;
                            }
                        }
                    } else {
                        throw new IllegalStateException();
                    }
                }
            }

            if (hasRetextures) {
                // No guard test comes before this read, but guard was already tested when bit 1 of
                // the flags was seen.
                packed = buffer.readUnsignedByte(2026966780);
                int[] retextureSlots = new int[]{packed & 15, packed >> 4 & 15};
                if (override.retextureTo != null) {

                    if (guard > 1703482960) {
                        if (retextureSlots.length == override.retextureTo.length) {

                            if (guard > 1703482960) {
                                lengthsMatch = true;
                            } else {
                                throw new IllegalStateException();
                            }
                        } else {
                            lengthsMatch = false;
                        }
                    } else {
                        throw new IllegalStateException();
                    }
                } else {
                    lengthsMatch = false;
                }
                boolean applyRetextures = lengthsMatch;

                // retextureSlots.length is always 2, so this loop has the same bound as the
                // recolor loop.
                for (int i = 0; i < retextureSlots.length; ++i) {

                    if (guard > 1703482960) {
                        if (15 != retextureSlots[i]) {

                            if (guard > 1703482960) {
                                short retexture = (short) buffer.readUnsignedShort(-537712533);
                                if (applyRetextures) {

                                    if (guard > 1703482960) {
                                        override.retextureTo[retextureSlots[i]] = retexture;
                                    } else {
                                        throw new IllegalStateException();
                                    }
                                }
                            } else {
                                throw new IllegalStateException();
                            }
                        }
                    } else {
                        throw new IllegalStateException();
                    }
                }
            }

            return override;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "pk.am(" + ')');
        }
    }

    /**
     * Always throws Error, so this constructor never yields an instance.
     */
    AsciiUtil() throws Throwable {
        throw new Error();
    }
}

/*
 * Builds per-item recolor and retexture overrides for a player's appearance. The constructor
 * copies the item definition's recolorTo and retextureTo arrays. The decode methods then read a
 * flag byte and, for each enabled block, a byte that packs two 4-bit slot indexes, followed by one
 * unsigned short for each slot that is not 15. These values overwrite entries in the copied
 * arrays. All three decode methods share one format, and the getters hand the arrays straight to
 * the RuneLite interface.
 */
package unnamed;

import net.runelite.rs.api.RSPlayerCompositionColorTextureOverride;

public class PlayerCompositionOverride implements RSPlayerCompositionColorTextureOverride {
    static final int FLAG_RECOLOR = 1;
    static final int FLAG_RETEXTURE = 2;
    static final int MAX_ID = 1170;
    public short[] recolorTo;
    public short[] retextureTo;
    static RasterizerSettings cache;

    static final void copyDrawComponents(Widget2[] components, int component, byte ignored) {
        // Nothing is drawn when client.lowCpu is set. The byte argument is not used.
        if (!client.lowCpu) {
            client.copy$drawModelComponents(components, component, (byte) -39);
        }
    }

    public static PlayerCompositionOverride decode(int id, ByteBuffer2 buf) {
        // Bit 0 enables the recolor block and bit 1 the retexture block, and other bits are
        // ignored. A flags value of 0 leaves the base copies unchanged and consumes only this
        // byte.
        int flags = buf.readUnsignedByte(1968505708);
        boolean recolor = (flags & 1) != 0;
        boolean retexture = (flags & 2) != 0;
        PlayerCompositionOverride composition = new PlayerCompositionOverride(id);
        if (recolor) {
            int packed = buf.readUnsignedByte(1579174047);
            int[] indexes = new int[2];
            // The low nibble gives the first slot and the high nibble the second. For packed 0x2F
            // the first index is 15 and is skipped, while the second is 2.
            indexes[0] = packed & 15;
            indexes[1] = (packed >> 4) & 15;
            // Values are stored only when the copied array has exactly two entries, matching the
            // two packed indexes.
            boolean valid = null != composition.recolorTo && composition.recolorTo.length == indexes.length;
            for (int index = 0; index < 2; index++) {
                if (indexes[index] != 15) {
                    // The short is consumed whenever the slot index is not 15, even when valid is
                    // false. This keeps every later read at the right buffer offset.
                    short value = (short) buf.readUnsignedShort(-1407469966);
                    if (valid) {
                        composition.recolorTo[indexes[index]] = value;
                    }
                }
            }
        }
        // This block has the same layout as the recolor block and follows it, so a stream with
        // both flags carries the recolor bytes first.
        if (retexture) {
            int packed2 = buf.readUnsignedByte(1895615408);
            int[] indexes2 = new int[2];
            indexes2[0] = packed2 & 15;
            indexes2[1] = (packed2 >> 4) & 15;
            boolean valid2 = composition.retextureTo != null && indexes2.length == composition.retextureTo.length;
            for (int index2 = 0; index2 < 2; index2++) {
                if (15 != indexes2[index2]) {
                    short value2 = (short) buf.readUnsignedShort(-1807140589);
                    if (valid2) {
                        composition.retextureTo[indexes2[index2]] = value2;
                    }
                }
            }
        }
        return composition;
    }

    /**
     * Reads the same format and produces the same result as decode. Only the constant arguments
     * passed to the buffer reads differ.
     */
    public static PlayerCompositionOverride decodeAlt(int id, ByteBuffer2 buf) {
        int flags = buf.readUnsignedByte(1782883709);
        boolean recolor = (flags & 1) != 0;
        boolean retexture = (flags & 2) != 0;
        PlayerCompositionOverride composition = new PlayerCompositionOverride(id);
        if (recolor) {
            int packed = buf.readUnsignedByte(1959377565);
            int[] indexes = new int[2];
            indexes[0] = packed & 15;
            indexes[1] = (packed >> 4) & 15;
            boolean valid = null != composition.recolorTo && composition.recolorTo.length == indexes.length;
            for (int index = 0; index < 2; index++) {
                if (indexes[index] != 15) {
                    short value = (short) buf.readUnsignedShort(-1320723500);
                    if (valid) {
                        composition.recolorTo[indexes[index]] = value;
                    }
                }
            }
        }
        if (retexture) {
            int packed2 = buf.readUnsignedByte(1897812121);
            int[] indexes2 = new int[2];
            indexes2[0] = packed2 & 15;
            indexes2[1] = (packed2 >> 4) & 15;
            boolean valid2 = composition.retextureTo != null && indexes2.length == composition.retextureTo.length;
            for (int index2 = 0; index2 < 2; index2++) {
                if (15 != indexes2[index2]) {
                    short value2 = (short) buf.readUnsignedShort(-1971942273);
                    if (valid2) {
                        composition.retextureTo[indexes2[index2]] = value2;
                    }
                }
            }
        }
        return composition;
    }

    /**
     * Identical in format and result to decode and decodeAlt.
     */
    public static PlayerCompositionOverride decodeSecond(int id, ByteBuffer2 buf) {
        int flags = buf.readUnsignedByte(1887562209);
        boolean recolor = (flags & 1) != 0;
        boolean retexture = (flags & 2) != 0;
        PlayerCompositionOverride composition = new PlayerCompositionOverride(id);
        if (recolor) {
            int packed = buf.readUnsignedByte(1958858036);
            int[] indexes = new int[2];
            indexes[0] = packed & 15;
            indexes[1] = (packed >> 4) & 15;
            boolean valid = null != composition.recolorTo && composition.recolorTo.length == indexes.length;
            for (int index = 0; index < 2; index++) {
                if (indexes[index] != 15) {
                    short value = (short) buf.readUnsignedShort(500660890);
                    if (valid) {
                        composition.recolorTo[indexes[index]] = value;
                    }
                }
            }
        }
        if (retexture) {
            int packed2 = buf.readUnsignedByte(1609182488);
            int[] indexes2 = new int[2];
            indexes2[0] = packed2 & 15;
            indexes2[1] = (packed2 >> 4) & 15;
            boolean valid2 = composition.retextureTo != null && indexes2.length == composition.retextureTo.length;
            for (int index2 = 0; index2 < 2; index2++) {
                if (15 != indexes2[index2]) {
                    short value2 = (short) buf.readUnsignedShort(-1104347144);
                    if (valid2) {
                        composition.retextureTo[indexes2[index2]] = value2;
                    }
                }
            }
        }
        return composition;
    }

    PlayerCompositionOverride(int id) {
        // The id only selects the item definition whose arrays seed this override. It is not
        // stored on the instance.
        ItemDef base = ResourceHandle.loadItemDefinition(id, -1992579912);
        // recolorTo stays null when the base item has no recolor. decode then reads that block's
        // values but drops them.
        if (base.hasRecolor(-1236262389)) {
            this.recolorTo = new short[base.recolorTo.length];
            // A fresh copy is made, so decode overwrites this override's array and not the item
            // definition's.
            System.arraycopy(base.recolorTo, 0, this.recolorTo, 0, this.recolorTo.length);
        }
        if (base.hasRetexture(-1856052962)) {
            this.retextureTo = new short[base.retextureTo.length];
            System.arraycopy(base.retextureTo, 0, this.retextureTo, 0, this.retextureTo.length);
        }
    }

    /**
     * Returns the array itself, or null when the base item had no recolor.
     */
    public short[] getPlayerCompositionRecolorTo() {
        return this.recolorTo;
    }

    public short[] getPlayerCompositionRetextureTo() {
        return this.retextureTo;
    }
}

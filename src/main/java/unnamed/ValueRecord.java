/*
 * A SettingBase variant that holds an optional long key, a string label and an unsigned 16-bit
 * count for a Region. Each read first checks one marker byte: 255 means no key is present, and any
 * other value leads to an offset adjustment and a long read. The label and count follow in every
 * case. Writes pass all three values, each scaled by its own constant, to SortContext.write in one
 * call.
 */
package unnamed;

public class ValueRecord extends SettingBase {
    static final float HALF_SCALE = 0.5f;

    /**
     * Stored scaled by -5094659700646118859L on read, and multiplied by 2245788515684681757L when
     * written.
     */
    long key;
    final Region region;
    String label;
    int count;

    @Override // unnamed.SettingBase
    void readValue(ByteBuffer2 buf) {
        // When the marker is 255, key keeps its previous value, which on a fresh record is the
        // constructor's initial one.
        if (buf.readUnsignedByte(1814420341) != 255) {
            // The marker read comes before this offset adjustment, and the long is read from the
            // adjusted offset, so these three steps must stay in this order.
            buf.offset -= -1361275855;
            this.key = buf.readLong(1162464015) * -5094659700646118859L;
        }
        // The label and count are read whether or not a key was present, always after the optional
        // key.
        this.label = buf.readString((short) 5891);
        this.count = buf.readUnsignedShort(279026906) * 586793641;
    }

    @Override // unnamed.SettingBase
    void writeValue(SortContext context) {
        // key, label and count go out together in one call. label is null if no read has run yet.
        context.write(2245788515684681757L * this.key, this.label, this.count * 2050490777, -2054248754);
    }

    ValueRecord(Region region) {
        // The key starts at a fixed constant, the label at null and the count at 0. A record read
        // with the 255 marker keeps this key.
        this.key = 5094659700646118859L;
        this.region = region;
        this.label = null;
        this.count = 0;
    }

    @Override // unnamed.SettingBase
    void readValueAlt(PacketBuffer buf) {
        if (buf.readUnsignedByte(1649346053) != 255) {
            buf.offset -= -1361275855;
            this.key = buf.readLong(1162464015) * -5094659700646118859L;
        }
        this.label = buf.readString((short) 24236);
        this.count = buf.readUnsignedShort(-236877284) * 586793641;
    }

    @Override // unnamed.SettingBase
    void readValueIndexed(ByteBuffer2 buf, int idx) {
        try {
            if (buf.readUnsignedByte(1573296660) != 255) {
                // In this variant, an idx of 200672307 or above throws before the key is read, and
                // the failure is wrapped with the method tag.
                if (idx >= 200672307) {
                    throw new IllegalStateException();
                }
                buf.offset -= -1361275855;
                this.key = buf.readLong(1162464015) * -5094659700646118859L;
            }
            this.label = buf.readString((short) -22962);
            this.count = buf.readUnsignedShort(553039414) * 586793641;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("ga.am(").append(')').toString());
        }
    }

    @Override // unnamed.SettingBase
    void writeValueIndexed(SortContext context, int idx) {
        try {
            context.write(2245788515684681757L * this.key, this.label, this.count * 2050490777, -1680337607);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("ga.ap(").append(')').toString());
        }
    }

    @Override // unnamed.SettingBase
    void readValueSecond(ByteBuffer2 buf) {
        if (buf.readUnsignedByte(2066017720) != 255) {
            buf.offset -= -1361275855;
            this.key = buf.readLong(1162464015) * -5094659700646118859L;
        }
        this.label = buf.readString((short) 1589);
        this.count = buf.readUnsignedShort(-2111657612) * 586793641;
    }

    @Override // unnamed.SettingBase
    void readValueThird(ByteBuffer2 buf) {
        if (buf.readUnsignedByte(1555249281) != 255) {
            buf.offset -= -1361275855;
            this.key = buf.readLong(1162464015) * -5094659700646118859L;
        }
        this.label = buf.readString((short) 10804);
        this.count = buf.readUnsignedShort(431124505) * 586793641;
    }

    @Override // unnamed.SettingBase
    void writeValueAlt(SortContext context) {
        context.write(2245788515684681757L * this.key, this.label, this.count * 2050490777, -988102782);
    }

    @Override // unnamed.SettingBase
    void writeValueSecond(SortContext context) {
        context.write(2245788515684681757L * this.key, this.label, this.count * 2050490777, -1647715024);
    }
}

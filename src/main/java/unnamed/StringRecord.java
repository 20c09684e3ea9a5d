/*
 * A PacketBase variant that carries an optional string plus two signed bytes. Every read override
 * reads a string and, only when it is non-null, skips one unsigned byte and then reads flags and
 * alpha. Every apply override copies the string into a PacketSink, and copies flags and alpha only
 * when the string is non-null. The variants share this layout and differ in their constant
 * arguments and in whether failures are wrapped with a method tag.
 */
package unnamed;

public class StringRecord extends PacketBase {
    static final int FLAG_NAME = 5;
    byte flags;
    byte alpha;
    public static final int MAX_LAYERS = 2;
    final PacketRegistry registry;
    /**
     * Null when the record had no string, in which case the trailing bytes were never read from
     * the buffer.
     */
    String crown;
    static final int MAX_NAME = 83;
    static int[][] regionKeys;
    public static Archive cache;

    @Override // unnamed.PacketBase
    void readName(ByteBuffer2 buf, int idx) {
        try {
            this.crown = buf.readString((short) -16089);
            if (this.crown != null) {
                // This byte is consumed and discarded. It still has to be read so that flags and
                // alpha come from the correct offsets.
                buf.readUnsignedByte(1663141951);
                this.flags = buf.readByte(-1613468995);
                this.alpha = buf.readByte(957479414);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("gj.am(").append(')').toString());
        }
    }

    StringRecord(PacketRegistry registry) {
        this.registry = registry;
    }

    @Override // unnamed.PacketBase
    void applyName(PacketSink sink, int idx) {
        try {
            // The name is always copied. A null string therefore clears the sink's name but leaves
            // the sink's earlier flags and alpha in place.
            sink.name = this.crown;
            if (null != this.crown) {
                // In this variant, an idx of -1507913158 or lower returns after setting only the
                // name, before flags and alpha are copied.
                if (idx <= -1507913158) {
                    return;
                }
                sink.flags = this.flags;
                sink.alpha = this.alpha;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("gj.ap(").append(')').toString());
        }
    }

    @Override // unnamed.PacketBase
    void applyNameAlt(PacketSink sink) {
        // Behaves like applyName without the idx cut-off or the exception wrapping.
        sink.name = this.crown;
        if (null != this.crown) {
            sink.flags = this.flags;
            sink.alpha = this.alpha;
        }
    }

    @Override // unnamed.PacketBase
    void readNameAlt(ByteBuffer2 buf) {
        // Same layout as readName: the string first, and then, only if it is non-null, a skipped
        // byte, flags and alpha.
        this.crown = buf.readString((short) -14792);
        if (this.crown != null) {
            buf.readUnsignedByte(2144368139);
            this.flags = buf.readByte(1266527577);
            this.alpha = buf.readByte(-793974581);
        }
    }

    @Override // unnamed.PacketBase
    void readNameSecond(ByteBuffer2 buf) {
        this.crown = buf.readString((short) 16020);
        if (this.crown != null) {
            buf.readUnsignedByte(1812935904);
            this.flags = buf.readByte(-1419305080);
            this.alpha = buf.readByte(-787486964);
        }
    }

    @Override // unnamed.PacketBase
    void readNameThird(ByteBuffer2 buf) {
        this.crown = buf.readString((short) -1530);
        if (this.crown != null) {
            buf.readUnsignedByte(1651700024);
            this.flags = buf.readByte(-857461054);
            this.alpha = buf.readByte(1222649083);
        }
    }

    @Override // unnamed.PacketBase
    void applyNameSecond(PacketSink sink) {
        sink.name = this.crown;
        if (null != this.crown) {
            sink.flags = this.flags;
            sink.alpha = this.alpha;
        }
    }

    @Override // unnamed.PacketBase
    void readNameFourth(ByteBuffer2 buf) {
        this.crown = buf.readString((short) -1103);
        if (this.crown != null) {
            buf.readUnsignedByte(1660404995);
            this.flags = buf.readByte(52521723);
            this.alpha = buf.readByte(664408981);
        }
    }

    @Override // unnamed.PacketBase
    void applyNameThird(PacketSink sink) {
        sink.name = this.crown;
        if (null != this.crown) {
            sink.flags = this.flags;
            sink.alpha = this.alpha;
        }
    }
}

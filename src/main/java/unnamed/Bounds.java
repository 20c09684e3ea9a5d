/*
 * Holds a box-like record of five floats and a flag byte, which any of four read methods fills
 * from a buffer. All four read the same layout in the same order: one unsigned byte into flags,
 * then five floats into minY, maxX, minX, minZ and maxZ. Instances can be chained through next.
 */
package unnamed;

public class Bounds {

    /**
     * Returns the client's open flag; the byte argument is never read.
     */
    static boolean isClientOpen(byte guard) {
        try {
            return client.clientOpen;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "ei.nz(" + ')');
        }
    }

    void readFull(PacketBuffer buffer, int guard, int extra) {
        try {
            // The reads take bytes from the stream strictly in sequence, so swapping two of these
            // lines swaps which field receives which float.
            this.flags = buffer.readUnsignedByte((byte) 1) * -436866169;
            this.minY = buffer.readFloat(1245070717);
            this.maxX = buffer.readFloat(-679590754);
            this.minX = buffer.readFloat(1148403983);
            this.minZ = buffer.readFloat(-1379048919);
            this.maxZ = buffer.readFloat(511176460);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "ei.am(" + ')');
        }
    }

    void readPartial(ByteBuffer2 buffer, int guard) {
        this.flags = buffer.readUnsignedByte((byte) 1) * -436866169;
        this.minY = buffer.readFloat(188150486);
        this.maxX = buffer.readFloat(1239786610);
        this.minX = buffer.readFloat(1038243693);
        this.minZ = buffer.readFloat(-709434621);
        this.maxZ = buffer.readFloat(553300220);
    }

    void readCompact(ByteBuffer2 buffer, int guard) {
        this.flags = buffer.readUnsignedByte((byte) 1) * -436866169;
        this.minY = buffer.readFloat(-228219608);
        this.maxX = buffer.readFloat(-1450431761);
        this.minX = buffer.readFloat(-302513551);
        this.minZ = buffer.readFloat(910692350);
        this.maxZ = buffer.readFloat(-305741472);
    }

    float minX;

    float minY;

    float minZ;

    float maxX = Float.MAX_VALUE;

    int flags;

    float maxZ;

    /**
     * Reference to another Bounds, which lets instances form a singly linked chain.
     */
    Bounds next;

    /**
     * minX, minZ and maxZ start at Float.MAX_VALUE, as maxX does from its initializer, while minY
     * keeps Java's default of 0 until a read method overwrites it.
     */
    Bounds() {
        this.minX = Float.MAX_VALUE;
        this.minZ = Float.MAX_VALUE;
        this.maxZ = Float.MAX_VALUE;
    }

    void readSimple(ByteBuffer2 buffer, int guard) {
        this.flags = buffer.readUnsignedByte((byte) 1) * -436866169;
        this.minY = buffer.readFloat(361379685);
        this.maxX = buffer.readFloat(-1704570652);
        this.minX = buffer.readFloat(-1305755359);
        this.minZ = buffer.readFloat(-44956542);
        this.maxZ = buffer.readFloat(230613958);
    }

    static Bounds2 sharedCodec;
}

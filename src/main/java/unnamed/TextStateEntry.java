/*
 * Reads a record that names an entry id with a rank byte, a number and a C string, then writes
 * them onto the matching PacketHeader in a PacketSink as rank, world and username. Each of the
 * five decode methods reads the same layout. The four write methods (apply, commitAdd,
 * commitReverse, refresh) each look up the entry by id, so the sink has to already hold a
 * PacketHeader under that id.
 */
package unnamed;

public class TextStateEntry extends PacketBase
{
    String text;
    final PacketRegistry owner;
    /**
     * value feeds PacketHeader.world, flags feeds rank and id selects the entry.
     */
    int value;
    byte flags;
    int id;
    static final int LENGTH = 24;
    public static final int MAX_STATE = 1280;
    
    @Override
    void decodeAlt(final PacketBuffer packetBuffer) {
        // The layout is a skipped unsigned byte, an unsigned short id, a signed byte for flags, an
        // unsigned short value, a skipped long, a C string and a trailing skipped unsigned byte.
        // The skipped reads keep the offset in step; dropping one would shift every later field.
        packetBuffer.readUByte(2029442785);
        this.id = packetBuffer.readUShort(242246067) * -631236648;
        this.flags = packetBuffer.readByte(1778940200);
        this.value = packetBuffer.readUShort(-1614076582) * -497245793;
        // The long is read only to move past it.
        packetBuffer.readLong(1162464015);
        this.text = packetBuffer.readCString(-1608133427);
        packetBuffer.readUByte(1869704681);
    }
    
    @Override
    void load(final PacketBuffer packetBuffer, final int n) {
        try {
            packetBuffer.readUByte(1619810549);
            this.id = packetBuffer.readUShort(1402447488) * -546741517;
            this.flags = packetBuffer.readByte(-1150785884);
            this.value = packetBuffer.readUShort(816879690) * -497245793;
            packetBuffer.readLong(1162464015);
            this.text = packetBuffer.readCString(-1182890452);
            packetBuffer.readUByte(1959098881);
        }
        catch (RuntimeException ex) {
            throw RenderOrderComparator.wrapError(ex, "gz.am(" + ')');
        }
    }
    
    @Override
    void apply(final PacketSink packetSink, final int n) {
        try {
            // The cast requires the entry under this id to be a PacketHeader. Any other type
            // throws ClassCastException, which is wrapped below.
            final PacketHeader packetHeader = (PacketHeader)packetSink.entries.get(this.id * -2144762309);
            packetHeader.rank = this.flags;
            packetHeader.world = this.value * 874977293;
            // A new Username is built from text on every call and replaces the header's old one.
            packetHeader.username = new Username(this.text);
        }
        catch (RuntimeException ex) {
            throw RenderOrderComparator.wrapError(ex, "gz.ap(" + ')');
        }
    }
    
    @Override
    void decodeB(final PacketBuffer packetBuffer) {
        packetBuffer.readUByte(1855240202);
        this.id = packetBuffer.readUShort(268298156) * -1491309962;
        this.flags = packetBuffer.readByte(-1052240230);
        this.value = packetBuffer.readUShort(1078092196) * -497245793;
        packetBuffer.readLong(1162464015);
        this.text = packetBuffer.readCString(-980756678);
        packetBuffer.readUByte(1869991692);
    }
    
    @Override
    void decodeC(final PacketBuffer packetBuffer) {
        packetBuffer.readUByte(1815946052);
        this.id = packetBuffer.readUShort(-1244591550) * -310209253;
        this.flags = packetBuffer.readByte(1253899327);
        this.value = packetBuffer.readUShort(-54394386) * -497245793;
        packetBuffer.readLong(1162464015);
        this.text = packetBuffer.readCString(-949526675);
        packetBuffer.readUByte(2038965143);
    }
    
    @Override
    void decode(final PacketBuffer packetBuffer) {
        packetBuffer.readUByte(1918394652);
        this.id = packetBuffer.readUShort(1767303319) * -1563919121;
        this.flags = packetBuffer.readByte(-1979168793);
        this.value = packetBuffer.readUShort(519177769) * -497245793;
        packetBuffer.readLong(1162464015);
        this.text = packetBuffer.readCString(-232599927);
        packetBuffer.readUByte(1734312067);
    }
    
    TextStateEntry(final PacketRegistry owner) {
        // id keeps this default until a decode runs.
        this.id = 546741517;
        this.owner = owner;
    }
    
    @Override
    void commitReverse(final PacketSink packetSink) {
        // commitReverse fills the same three header fields as apply but with its own multipliers
        // for id and value.
        final PacketHeader packetHeader = (PacketHeader)packetSink.entries.get(this.id * 1946319707);
        packetHeader.rank = this.flags;
        packetHeader.world = this.value * 540734763;
        packetHeader.username = new Username(this.text);
    }
    
    @Override
    void commitAdd(final PacketSink packetSink) {
        final PacketHeader packetHeader = (PacketHeader)packetSink.entries.get(this.id * -2144762309);
        packetHeader.rank = this.flags;
        packetHeader.world = this.value * 874977293;
        packetHeader.username = new Username(this.text);
    }
    
    @Override
    void refresh(final PacketSink packetSink) {
        final PacketHeader packetHeader = (PacketHeader)packetSink.entries.get(this.id * -1575884163);
        packetHeader.rank = this.flags;
        packetHeader.world = this.value * 874977293;
        packetHeader.username = new Username(this.text);
    }
    
    public static int getEntityTagId(final int index, final int guard) {
        try {
            // Returns bits 17 and up of the entity tag. An index outside entityTags throws, and
            // the exception goes through wrapError.
            return EventOpcodes.extractBits(MouseEventQueue.entityTags[index]);
        }
        catch (RuntimeException ex) {
            throw RenderOrderComparator.wrapError(ex, "gz.ar(" + ')');
        }
    }
}

/*
 * Loads definitions by id from archive group 5, each holding a capacity, and keeps them in a
 * shared LRU cache. A definition is a sequence of opcodes ended by 0, and opcode 2 carries an
 * unsigned short capacity. The archive has to be set before the first cache miss. The clear
 * methods empty the cache, so later lookups read the archive again.
 */
package unnamed;

import net.runelite.rs.api.RSInvDefinition;

public class SocketCallbackHolder extends LinkedDualNode implements RSInvDefinition
{
    public static final int CONST_A = 12;
    public static final int ARCHIVE_INDEX = 5;
    static final int CONST_B = 7;
    /**
     * capacity stays 0 unless opcode 2 is decoded. It is stored multiplied by a constant.
     */
    public int capacity;
    /**
     * The cache is shared by getDefinition and getDefinitionAlt, so both return the same instance
     * for an id.
     */
    static LruCache cache;
    static Archive archive;
    static String label;
    /** The game server's address, from the host's parameters. */
    static String host;
    
    public static void clear() {
        SocketCallbackHolder.cache.clear();
    }
    
    void readFields(final PacketBuffer buffer, final int i) {
        try {
            while (true) {
                final int ubyte = buffer.readUByte(1762906508);
                // Opcode 0 ends the definition, and it is the loop's only exit.
                if (0 == ubyte) {
                    break;
                }
                this.readField(buffer, ubyte, -1777478157);
            }
        }
        catch (RuntimeException ex) {
            throw RenderOrderComparator.wrapError(ex, "gy.af(" + ')');
        }
    }
    
    void readField(final PacketBuffer packetBuffer, final int opcode, final int guard) {
        try {
            // Only opcode 2 reads a payload. Any other opcode reads nothing more, so the next byte
            // is taken as the next opcode.
            if (2 == opcode) {
                // readFields passes -1777478157, so this throw is not reached from there.
                if (guard == -2028422047) {
                    throw new IllegalStateException();
                }
                this.capacity = packetBuffer.readUShort(1521798168) * -942806401;
            }
        }
        catch (RuntimeException ex) {
            throw RenderOrderComparator.wrapError(ex, "gy.aj(" + ')');
        }
    }
    
    public static SocketCallbackHolder getDefinition(final int n) {
        SocketCallbackHolder socketCallbackHolder = (SocketCallbackHolder)SocketCallbackHolder.cache.get(n);
        if (null != socketCallbackHolder) {
            return socketCallbackHolder;
        }
        // Reads from the static archive, so setArchive or setArchiveAlt has to have run first;
        // while archive is null, a miss throws NullPointerException. A missing file still yields a
        // definition with capacity 0. That definition is cached like a loaded one, so the archive
        // is not asked for n again until the cache drops it or is cleared.
        final byte[] file = SocketCallbackHolder.archive.getFile(5, n, (byte)115);
        socketCallbackHolder = new SocketCallbackHolder();
        if (null != file) {
            socketCallbackHolder.readFields(new PacketBuffer(file), -2040003545);
        }
        SocketCallbackHolder.cache.put(socketCallbackHolder, n);
        return socketCallbackHolder;
    }
    
    public static void setArchive(final Archive archive) {
        SocketCallbackHolder.archive = archive;
    }
    
    public static void setArchiveAlt(final Archive archive) {
        SocketCallbackHolder.archive = archive;
    }
    
    void readAll(final PacketBuffer packetBuffer) {
        while (true) {
            final int ubyte = packetBuffer.readUByte(1796397204);
            if (0 == ubyte) {
                break;
            }
            // Same loop as readFields, without error wrapping.
            this.readField(packetBuffer, ubyte, 268422465);
        }
    }
    
    public static SocketCallbackHolder getDefinitionAlt(final int n) {
        SocketCallbackHolder socketCallbackHolder = (SocketCallbackHolder)SocketCallbackHolder.cache.get(n);
        if (null != socketCallbackHolder) {
            return socketCallbackHolder;
        }
        final byte[] file = SocketCallbackHolder.archive.getFile(5, n, (byte)26);
        socketCallbackHolder = new SocketCallbackHolder();
        if (null != file) {
            socketCallbackHolder.readFields(new PacketBuffer(file), -2031650768);
        }
        SocketCallbackHolder.cache.put(socketCallbackHolder, n);
        return socketCallbackHolder;
    }
    
    void readCountA(final PacketBuffer packetBuffer, final int n) {
        if (2 == n) {
            // readCountA to readCountE each read opcode 2's unsigned short the way readField does,
            // but with no guard check.
            this.capacity = packetBuffer.readUShort(-1801117342) * -1039367912;
        }
    }
    
    void readCountB(final PacketBuffer packetBuffer, final int n) {
        if (2 == n) {
            this.capacity = packetBuffer.readUShort(-1111250521) * -942806401;
        }
    }
    
    void readCountC(final PacketBuffer packetBuffer, final int n) {
        if (2 == n) {
            this.capacity = packetBuffer.readUShort(528586161) * -942806401;
        }
    }
    
    void readCountD(final PacketBuffer packetBuffer, final int n) {
        if (2 == n) {
            this.capacity = packetBuffer.readUShort(859543413) * -942806401;
        }
    }
    
    void readCountE(final PacketBuffer packetBuffer, final int n) {
        if (2 == n) {
            this.capacity = packetBuffer.readUShort(-40509235) * -106760375;
        }
    }
    
    public static void clearAll() {
        SocketCallbackHolder.cache.clear();
    }
    
    SocketCallbackHolder() {
        this.capacity = 0;
    }
    
    static {
        // The cache is built with 64 when the class loads, before any lookup can run.
        SocketCallbackHolder.cache = new LruCache(64);
    }
    
    public static void clearAllAlt() {
        SocketCallbackHolder.cache.clear();
    }
}

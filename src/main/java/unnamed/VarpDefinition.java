/*
 * Loads and caches variable definitions from group 16 of an archive. getDefinition first checks
 * the 64-entry cache. On a miss it fetches the file for the id, parses it as a stream of opcodes
 * ended by 0, and caches the result even when no file exists. Only opcode 5 sets a field: type,
 * read from an unsigned short. setArchive or setArchiveAlt must run before getDefinition, because
 * archive is read without a null check.
 */
package unnamed;

import net.runelite.rs.api.RSVarpDefinition;

public class VarpDefinition extends BaseDefinition implements RSVarpDefinition {
    /**
     * Stored multiplied by -1923699945 when read. getType multiplies it by -324322137 before
     * returning it.
     */
    public int type;
    static ReferenceCache cache = new ReferenceCache(64);
    static Archive archive;
    static boolean flagA;
    static boolean flagB;
    static boolean redrawPending;

    void readAll(PacketBuffer buf, byte ignored) {
        while (true) {
            try {
                int opcode = buf.readUnsignedByte(2042929147);
                // Both branches return, so the guard byte does not change the result.
                if (opcode == 0) {
                    if (ignored != 20) {
                        return;
                    } else {
                        return;
                    }
                } else {
                    readField(buf, opcode, -1962603931);
                }
            } catch (RuntimeException e) {
                throw ExceptionWrapper.wrapError(e, new StringBuilder().append("gm.af(").append(')').toString());
            }
        }
    }

    void readField(PacketBuffer buf, int opcode, int ignored) {
        try {
            // Any other opcode consumes no payload, so the byte after an unknown opcode is read as
            // the next opcode.
            if (5 == opcode) {
                this.type = buf.readUnsignedShort(1845610762) * -1923699945;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("gm.aj(").append(')').toString());
        }
    }

    void readFieldAlt(ByteBuffer2 buf, int opcode) {
        if (5 == opcode) {
            this.type = buf.readUnsignedShort(1571916758) * -1923699945;
        }
    }

    public static void setArchive(Archive archive) {
        VarpDefinition.archive = archive;
        // Also stores the result of getGroupCount for group 16, multiplied by 2123886109, in
        // ByteArrayWrapper.instanceCount.
        ByteArrayWrapper.instanceCount = VarpDefinition.archive.getGroupCount(16, 310330237) * 2123886109;
    }

    public static void flushCache() {
        cache.clear();
    }

    @Override // net.runelite.rs.api.RSVarpDefinition
    public int getType() {
        return this.type * -324322137;
    }

    VarpDefinition() {
        this.type = 0;
    }

    void readLoop(ByteBuffer2 buf) {
        while (true) {
            int opcode = buf.readUnsignedByte(1777101721);
            if (opcode == 0) {
                return;
            } else {
                // Parses the same format as readAll but without exception wrapping.
                readField(buf, opcode, 1470113532);
            }
        }
    }

    void readLoopAlt(ByteBuffer2 buf) {
        while (true) {
            int opcode = buf.readUnsignedByte(1699562217);
            if (opcode == 0) {
                return;
            } else {
                readField(buf, opcode, -1958811327);
            }
        }
    }

    void readFieldSecond(ByteBuffer2 buf, int opcode) {
        if (5 == opcode) {
            this.type = buf.readUnsignedShort(-1456093214) * -1923699945;
        }
    }

    public static void setArchiveAlt(Archive archive) {
        VarpDefinition.archive = archive;
        // Does the same as setArchive, apart from the constant passed to getGroupCount.
        ByteArrayWrapper.instanceCount = VarpDefinition.archive.getGroupCount(16, -7347345) * 2123886109;
    }

    void readFieldThird(ByteBuffer2 buf, int opcode) {
        if (5 == opcode) {
            this.type = buf.readUnsignedShort(-115403741) * -1923699945;
        }
    }

    void readFieldFourth(ByteBuffer2 buf, int opcode) {
        if (5 == opcode) {
            this.type = buf.readUnsignedShort(313013379) * -1923699945;
        }
    }

    public static void clearCache() {
        cache.clear();
    }

    public static void resetCache() {
        cache.clear();
    }

    public static VarpDefinition getDefinition(int id) {
        // The cache is keyed by id, so each id is parsed at most once while its entry stays
        // cached.
        VarpDefinition def = (VarpDefinition) cache.get(id);
        if (null != def) {
            return def;
        }
        byte[] data = archive.getFile(16, id, (byte) 41);
        def = new VarpDefinition();
        // When no file exists, the result is a definition with type 0 rather than null.
        if (null != data) {
            def.readAll(new ByteBuffer2(data), (byte) 20);
        }
        // Caching happens in both cases, so repeated lookups of an id with no data reuse the same
        // default object.
        cache.put(def, id);
        return def;
    }
}

/*
 * Defines five request-method constants, each with a numeric code, a verb name, and flags for
 * whether it accepts a query and whether it carries a body; several getters return the same fields
 * under different names. The same class also holds static client helpers. Two of them build
 * outgoing packets over the client's server connection, one for a group entry and one for free
 * text. The others fetch a sequence definition by id and re-apply a setting only when the current
 * plane differs from the last value synced.
 */
package unnamed;

import java.lang.management.GarbageCollectorMXBean;

import net.runelite.rs.api.RSSequenceDefinition;

public class HttpMethod implements Identifiable {

    public static final HttpMethod GET;
    static final HttpMethod DELETE;
    /**
     * POST is built in its field initializer, so it exists before the static block at the bottom
     * runs and creates GET, PUT, PATCH and DELETE with codes 1 to 4.
     */
    public static final HttpMethod POST = new HttpMethod(0, "POST", true, true);


    boolean hasBody2() {
        return this.hasBody;
    }

    boolean isQueryable2() {
        return this.queryable;
    }

    int code;
    String name;
    boolean queryable;
    boolean hasBody;
    static final int STATE_ONE = 1;
    static GarbageCollectorMXBean gcBean;
    static final HttpMethod PATCH;
    static final HttpMethod PUT;
    static int updateCount;

    boolean hasBody(int guard) {
        try {
            return this.hasBody;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "aa.aj(" + ')');
        }
    }

    boolean isQueryable(int guard) {
        try {
            return this.queryable;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "aa.am(" + ')');
        }
    }

    public String getName(byte guard) {
        try {
            return this.name;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "aa.af(" + ')');
        }
    }

    public String getName() {
        return this.name;
    }

    /**
     * The stored code is read back multiplied by 1539111659, the same as getId2 and getCode, so
     * callers should go through these getters rather than the raw field.
     */
    @Override
    public int getId(int param) {
        try {
            return this.code * 1539111659;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "aa.ap(" + ')');
        }
    }

    @Override
    public int getId2() {
        return this.code * 1539111659;
    }

    /**
     * Sends nothing when the group slot is null or when entryIndex is negative or not below that
     * group's size. Otherwise it writes, in order, the size byte, the group index as a byte, the
     * entry index as a short, the flag and the entry's raw username. For example, if measureText
     * returns 6 for the name, the size byte is 10.
     */
    static final void sendLoadRequest(int groupIndex, int entryIndex, boolean flag, int guard) {
        try {
            if (client.clanChannels[groupIndex] == null) {
                return;
            }
            if (entryIndex >= 0) {
                // Throws unless guard is exactly 2023850938, before any bounds check or packet is
                // built.
                if (guard != 2023850938) {
                    throw new IllegalStateException();
                }
                if (entryIndex < client.clanChannels[groupIndex].size(70962142)) {
                    // The entry is cast to PacketHeader, and its username supplies the text for
                    // both the size byte and the written string.
                    PacketHeader entry = (PacketHeader) client.clanChannels[groupIndex].entries.get(entryIndex);
                    OutgoingPacket packet = PacketFactory.createOutgoingPacket(PacketType.GROUP_ENTRY, client.serverConnection.cipher, (byte) 32);
                    // size byte: two bytes of indices, one flag byte, one index byte and the encoded text
                    packet.buffer.writeByte(4 + CollisionMap.measureText(entry.username.getRawName(1794179494), 1270882560), -202644955);
                    packet.buffer.writeByte(groupIndex, -202644955);
                    packet.buffer.writeShort(entryIndex, (short) -3247);
                    packet.buffer.writeBoolean(flag, -971730263);
                    packet.buffer.writeString(entry.username.getRawName(1794179494), -566443117);
                    client.serverConnection.send(packet, 1543545441);
                    return;
                }
                if (guard != 2023850938) {
                    throw new IllegalStateException();
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "aa.oo(" + ')');
        }
    }

    /**
     * Unlike sendLoadRequest, the size byte here is only the measured text length, because the
     * packet holds nothing but the string. A null str fails on equals and is rethrown through
     * ExceptionWrapper.
     */
    static final void sendStringRequest(String str, int guard) {
        try {
            // An empty string sends no packet; with a guard other than -888075873 it throws
            // instead of returning.
            if (str.equals("")) {
                if (guard != -888075873) {
                    throw new IllegalStateException();
                }
                return;
            }
            OutgoingPacket packet = PacketFactory.createOutgoingPacket(PacketType.TEXT_INPUT, client.serverConnection.cipher, (byte) 32);
            packet.buffer.writeByte(CollisionMap.measureText(str, -160154813), -202644955);
            packet.buffer.writeString(str, 1971987064);
            client.serverConnection.send(packet, -1589682729);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "aa.op(" + ')');
        }
    }

    static {
        GET = new HttpMethod(1, "GET", true, false);
        PUT = new HttpMethod(2, "PUT", false, true);
        PATCH = new HttpMethod(3, "PATCH", false, true);
        DELETE = new HttpMethod(4, "DELETE", false, true);
    }

    /**
     * The code field holds code times 1934679491 in 32-bit int arithmetic, and each code getter
     * multiplies it again by 1539111659.
     */
    HttpMethod(int code, String name, boolean queryable, boolean hasBody) {
        this.code = code * 1934679491;
        this.name = name;
        this.queryable = queryable;
        this.hasBody = hasBody;
    }

    public String getMethodName() {
        return this.name;
    }

    boolean allowsQuery() {
        return this.queryable;
    }

    public String getVerb() {
        return this.name;
    }

    boolean expectsBody() {
        return this.hasBody;
    }

    @Override
    public int getCode() {
        return this.code * 1539111659;
    }

    static Caches getSequence(int id, byte guard) {
        return loadSequence(id, guard);
    }

    /**
     * Returns null only when the definition has neither frame IDs nor a cached model id set.
     * Otherwise it stamps id onto the definition and returns that same object cast to Caches;
     * getSequence delegates here unchanged.
     */
    public static Caches loadSequence(int id, byte guard) {
        RSSequenceDefinition definition;
        if ((definition = Caches.copy$SequenceDefinition_get(id, (byte) 15)).getFrameIDs() == null && !definition.isCachedModelIdSet()) {
            return (Caches) null;
        } else {
            definition.setId(id);
            return (Caches) definition;
        }
    }

    static final void syncTimestamp(int guard) {
        try {
            // only apply the setting when it differs from the last applied one
            if (PlayerState.plane * 2003804321 != client.lastSyncedValue * -894415587) {
                // The game reset and a scene shift set it to -1, so the next call applies it.
                client.lastSyncedValue = PlayerState.plane * 2003804321 * -179905227;
                // The setting is applied only after lastSyncedValue is updated, so a second call
                // with an unchanged plane does nothing.
                TextHelper.applySetting(2003804321 * PlayerState.plane, 1846118605);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "aa.ib(" + ')');
        }
    }
}

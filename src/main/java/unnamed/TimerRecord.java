/*
 * A SettingBase variant that stores an unsigned 16-bit value for a Region. It is read scaled by
 * 301627463 and written through SortContext.writeInt scaled by 449818999. It also has two static
 * helpers. isInRange tests a world map icon type id against a range and against one extra id.
 * resetTimers walks the shared CacheNode list and calls initSound on each node whose object is
 * set.
 */
package unnamed;

public class TimerRecord extends SettingBase {
    static final int MIN_DELAY = 25;
    int value;
    final Region region;
    public static final int MAX_DELAY = 5000;

    public static boolean isInRange(int type, byte ignored) {
        try {
            // Returns true when type lies between the scaled TYPE_ZERO and TYPE_THREE ids
            // inclusive, or equals the scaled TYPE_NINE id. On those true paths, a guard byte of 1
            // or less throws instead.
            if (type >= 1372693611 * WorldMapIconType.TYPE_ZERO.typeId) {
                if (ignored <= 1) {
                    throw new IllegalStateException();
                }
                if (type <= WorldMapIconType.TYPE_THREE.typeId * 1372693611) {
                    return true;
                }
            }
            // A type outside the first range falls through to one equality test against TYPE_NINE.
            if (1372693611 * WorldMapIconType.TYPE_NINE.typeId != type) {
                return false;
            }
            if (ignored <= 1) {
                throw new IllegalStateException();
            }
            return true;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("gl.am(").append(')').toString());
        }
    }

    @Override // unnamed.SettingBase
    void readValue(ByteBuffer2 buf) {
        // The unsigned short is stored multiplied by 301627463, and the write methods multiply by
        // 449818999 before passing the value on.
        this.value = buf.readUnsignedShort(39677738) * 301627463;
    }

    /**
     * idx is not used, so this writes the same value as writeValue.
     */
    @Override // unnamed.SettingBase
    void writeValueIndexed(SortContext context, int idx) {
        try {
            context.writeInt(449818999 * this.value, 1250440215);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("gl.ap(").append(')').toString());
        }
    }

    @Override // unnamed.SettingBase
    void readValueAlt(PacketBuffer buf) {
        this.value = buf.readUnsignedShort(1493061985) * 301627463;
    }

    @Override // unnamed.SettingBase
    void readValueThird(ByteBuffer2 buf) {
        this.value = buf.readUnsignedShort(-192421467) * 301627463;
    }

    @Override // unnamed.SettingBase
    void readValueSecond(ByteBuffer2 buf) {
        this.value = buf.readUnsignedShort(48886716) * 301627463;
    }

    TimerRecord(Region region) {
        // The initial value is the read scaling applied to -1.
        this.value = -301627463;
        this.region = region;
    }

    @Override // unnamed.SettingBase
    void writeValue(SortContext context) {
        context.writeInt(449818999 * this.value, 396530038);
    }

    @Override // unnamed.SettingBase
    void writeValueAlt(SortContext context) {
        context.writeInt(449818999 * this.value, 1708274936);
    }

    @Override // unnamed.SettingBase
    void writeValueSecond(SortContext context) {
        context.writeInt(449818999 * this.value, 1440878047);
    }

    static void resetTimers(int ignored) {
        try {
            // Uses the list's first/next cursor, and a null return ends the walk. A guard of
            // -1235158679 throws on the first node.
            for (CacheNode node = (CacheNode) CacheNode.list.first(); null != node; node = (CacheNode) CacheNode.list.next()) {
                if (ignored == -1235158679) {
                    throw new IllegalStateException();
                }
                // Nodes whose object is null are skipped.
                if (null != node.object) {
                    if (ignored == -1235158679) {
                        throw new IllegalStateException();
                    }
                    node.initSound(830817868);
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("gl.ap(").append(')').toString());
        }
    }

    @Override // unnamed.SettingBase
    void readValueIndexed(ByteBuffer2 buf, int idx) {
        try {
            // idx is not used. This reads like readValue, but failures are wrapped with a method
            // tag.
            this.value = buf.readUnsignedShort(-1964223329) * 301627463;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("gl.am(").append(')').toString());
        }
    }
}

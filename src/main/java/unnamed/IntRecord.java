/*
 * A SettingBase variant that holds one unsigned 16-bit value for a Region. Every read override
 * takes an unsigned short from the buffer and stores it multiplied by 677093179. Every write
 * override passes the field multiplied by 1726996979 to SortContext.writeIndexed. scaleVolume is a
 * separate static helper: it scales an input by a factor interpolated between client.vj and
 * client.vu from a clamped level.
 */
package unnamed;

public class IntRecord extends SettingBase {
    int value;
    final Region region;
    static final int MAX_VALUE = 7;
    public static final int MIN_VALUE = 47;

    @Override // unnamed.SettingBase
    void readValueIndexed(ByteBuffer2 buf, int idx) {
        try {
            // idx is not used, so this reads exactly like readValue, except that failures are
            // wrapped with a method tag.
            this.value = buf.readUnsignedShort(1795184750) * 677093179;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("gn.am(").append(')').toString());
        }
    }

    @Override // unnamed.SettingBase
    void readValueAlt(PacketBuffer buf) {
        this.value = buf.readUnsignedShort(231141854) * 677093179;
    }

    @Override // unnamed.SettingBase
    void writeValue(SortContext context) {
        context.writeIndexed(1726996979 * this.value, 2043879102);
    }

    static int scaleVolume(int vol, int maxVol, int ignored) {
        try {
            // The level is maxVol minus 334, clamped to 0..100. For example, maxVol 384 gives 50,
            // maxVol 300 gives 0 and maxVol 500 gives 100.
            int vol2 = maxVol - 334;
            if (vol2 < 0) {
                if (ignored >= 1157082513) {
                    throw new IllegalStateException();
                }
                vol2 = 0;
            } else if (vol2 > 100) {
                if (ignored >= 1157082513) {
                    throw new IllegalStateException();
                }
                vol2 = 100;
            }
            // Interpolates linearly from client.vj at level 0 to client.vu at level 100. With vj
            // 0, vu 256 and level 50, the result is 128.
            int vol3 = (vol2 * (client.vu - client.vj) / 100) + client.vj;
            // vol 200 with vol3 128 yields 25600 / 256 = 100. Integer division truncates toward
            // zero.
            return (vol * vol3) / 256;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("gn.kn(").append(')').toString());
        }
    }

    @Override // unnamed.SettingBase
    void readValue(ByteBuffer2 buf) {
        this.value = buf.readUnsignedShort(-787518570) * 677093179;
    }

    @Override // unnamed.SettingBase
    void readValueSecond(ByteBuffer2 buf) {
        this.value = buf.readUnsignedShort(248562773) * 677093179;
    }

    @Override // unnamed.SettingBase
    void readValueThird(ByteBuffer2 buf) {
        this.value = buf.readUnsignedShort(1009699211) * 677093179;
    }

    @Override // unnamed.SettingBase
    void writeValueIndexed(SortContext context, int idx) {
        try {
            context.writeIndexed(1726996979 * this.value, 2043879102);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("gn.ap(").append(')').toString());
        }
    }

    @Override // unnamed.SettingBase
    void writeValueAlt(SortContext context) {
        context.writeIndexed(1726996979 * this.value, 2043879102);
    }

    @Override // unnamed.SettingBase
    void writeValueSecond(SortContext context) {
        context.writeIndexed(1726996979 * this.value, 2043879102);
    }

    IntRecord(Region region) {
        // The initial value is the read scaling applied to -1.
        this.value = -677093179;
        this.region = region;
    }
}

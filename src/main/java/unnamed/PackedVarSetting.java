/*
 * Holds one setting as an id and a signed byte, and separately converts single characters to
 * bytes. Each read variant takes an unsigned short id followed by one byte from its buffer and
 * stores the id after a fixed multiplication. Each write variant passes settingId, after another
 * fixed multiplication, together with the byte to Context.setByteValue. encodeCp1252Char is static
 * and shares no state with the setting fields.
 */
package unnamed;

public class PackedVarSetting extends SettingBase {

    static final int OPCODE = 31;
    static final byte DEFAULT_BYTE = 1;
    static final int VERSION = 2;

    int settingId;
    byte valueByte;
    final Region region;

    PackedVarSetting(Region region) {
        // settingId keeps this starting value until a read method overwrites it.
        this.settingId = 1164793055;
        this.region = region;
    }

    @Override
    void readSetting(PacketBuffer buffer, int guard) {
        try {
            // The id is read before the byte; reading them in the other order would swap their
            // bytes.
            this.settingId = buffer.readUnsignedShort(-670257480) * -1164793055;
            this.valueByte = buffer.readByte(-1320583414);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "fj.am(" + ')');
        }
    }

    @Override
    void readSettingV1(ByteBuffer buffer) {
        settingId = buffer.readUnsignedShort(1070061033) * -1164793055;
        valueByte = buffer.readByte(875160798);
    }

    @Override
    void readSettingV2(ByteBuffer buffer) {
        settingId = buffer.readUnsignedShort(212926191) * -1164793055;
        valueByte = buffer.readByte(596976195);
    }

    @Override
    void readSettingV3(ByteBuffer buffer) {
        settingId = buffer.readUnsignedShort(-1217237840) * -1164793055;
        valueByte = buffer.readByte(864245256);
    }

    @Override
    void readSettingV4(ByteBuffer buffer) {
        settingId = buffer.readUnsignedShort(-1047807727) * -1164793055;
        valueByte = buffer.readByte(1189254602);
    }

    @Override
    void writeSetting(Context context) {
        context.setByteValue(469539041 * settingId, valueByte, (byte) -16);
    }

    @Override
    void writeSettingB(Context context) {
        context.setByteValue(469539041 * settingId, valueByte, (byte) 28);
    }

    @Override
    void writeSettingChecked(Context context, int guard) {
        try {
            context.setByteValue(469539041 * settingId, valueByte, (byte) -31);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "fj.ap(" + ')');
        }
    }

    @Override
    void writeSettingAlt(Context context) {
        context.setByteValue(469539041 * settingId, valueByte, (byte) -62);
    }

    public static byte encodeCp1252Char(char c, int guard) {
        try {
            // Callers must pass -1114990749 as guard for any non-zero character; a char of 0 skips
            // this check.
            if (c > 0 && guard != -1114990749) {
                throw new IllegalStateException();
            }

            // Characters 1 to 127 and 160 to 255 map to the same byte value: 'A' (65) gives 65,
            // and 233 gives (byte) 233 = -23.
            if (c > 0 && c < 128 || c >= 160 && c <= 255) {
                return (byte) c;
            }

            // The checks below map a fixed set of characters above 255 to the negative bytes -128
            // to -97, which are 0x80 to 0x9F read as signed.
            if (c == 8364) {
                return -128;
            }

            if (c == 8218) {
                return -126;
            }

            if (c == 402) {
                return -125;
            }

            if (c == 8222) {
                return -124;
            }

            if (c == 8230) {
                return -123;
            }

            if (c == 8224) {
                return -122;
            }

            if (c == 8225) {
                return -121;
            }

            if (c == 710) {
                return -120;
            }

            if (c == 8240) {
                return -119;
            }

            if (c == 352) {
                return -118;
            }

            if (c == 8249) {
                return -117;
            }

            if (c == 338) {
                return -116;
            }

            if (c == 381) {
                return -114;
            }

            if (c == 8216) {
                return -111;
            }

            if (c == 8217) {
                return -110;
            }

            if (c == 8220) {
                return -109;
            }

            if (c == 8221) {
                return -108;
            }

            if (c == 8226) {
                return -107;
            }

            if (c == 8211) {
                return -106;
            }

            if (c == 8212) {
                return -105;
            }

            if (c == 732) {
                return -104;
            }

            if (c == 8482) {
                return -103;
            }

            if (c == 353) {
                return -102;
            }

            if (c == 8250) {
                return -101;
            }

            if (c == 339) {
                return -100;
            }

            if (c == 382) {
                return -98;
            }

            if (c == 376) {
                return -97;
            }

            // Char 0, characters 128 to 159 and any unmatched character all become 63, the ASCII
            // question mark.
            return 63;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "fj.am(" + ')');
        }
    }
    
}

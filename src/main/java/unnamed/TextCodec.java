/*
 * Holds small text and login helpers together with a node that carries a capacity and a 128-bit
 * slot set. mapTypeCode turns a LoginMode into a type code of 20 or 12. toAsciiBytes narrows
 * characters to single bytes. stripKnownPrefix drops a leading tag built from the first
 * AccountType that matches. The static methods share no state; each one rethrows a
 * RuntimeException through ExceptionWrapper.wrapError with a short tag.
 */
package unnamed;

import java.util.BitSet;

public class TextCodec extends LinkableNode {

    int capacity;
    BitSet usedSlots;

    public static final int mapTypeCode(LoginMode loginMode, byte guard) {

        try {
            // A null mode returns 12 only when guard is 7; any other guard throws.
            if (loginMode == null) {
                if (guard != 7) {
                    throw new IllegalStateException();
                } else {
                    return 12;
                }
            } else {
                // The computed code value 1 maps to 20, and every other value, like null, maps to
                // 12.
                switch (1785594517 * loginMode.code) {

                    case 1:
                        return 20;
                    default:
                        return 12;
                }
            }
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrapError(ex, "me.am(" + ')');
        }
    }

    public static FriendSystem friendSystem;

    /**
     * Output length equals the input length; an empty sequence gives an empty array.
     */
    public static byte[] toAsciiBytes(CharSequence sequence, int guard) {

        try {
            int length = sequence.length();
            byte[] bytes = new byte[length];

            for(int i = 0; i < length; ++i) {
                if (guard >= -1486207377) {
                    throw new IllegalStateException();
                }

                char ch = sequence.charAt(i);
                // Characters above 127 become '?' (63), so non-ASCII text loses information rather
                // than failing.
                if (ch > 127) {
                    if (guard >= -1486207377) {
                        throw new IllegalStateException();
                    }

                    bytes[i] = 63;
                } else {
                    bytes[i] = (byte)ch;
                }
            }

            return bytes;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrapError(ex, "me.am(" + ')');
        }
    }

    static String stripKnownPrefix(String text, int guard) {
        try {
            AccountType[] accountTypes = ScriptOps.getOpcodeHandlers(27085039);

            for(int index = 0; index < accountTypes.length; ++index) {
                AccountType accountType = accountTypes[index];
                // Account types whose computed order value is -1 are skipped; the first type whose
                // tag starts the text wins, and the loop stops there.
                if (289132639 * accountType.sortOrder != -1 && (guard >= -1435347588 || text.startsWith(ImageSize.imgTag(289132639 * accountType.sortOrder, (byte)-40)))) {
                    if (guard >= -1435347588) {
                        throw new IllegalStateException();
                    }
                    // Drops 6 characters plus the number of digits in the order value; for
                    // example, value 12 removes 8 characters.
                    text = text.substring(6 + Integer.toString(289132639 * accountType.sortOrder).length());
                    break;
                }
            }

            return text;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrapError(ex, "me.pf(" + ')');
        }
    }

    TextCodec(int size) {
        this.capacity = size * 1634364657;
        // The slot set always starts sized for 128 bits, whatever size is passed in.
        this.usedSlots = new BitSet(128);
    }

    static Archive archive;
    static final int DEFAULT_SIZE = 104;
    static final int HASH_SEED = 19136800;
}

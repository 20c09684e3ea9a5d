/*
 * Static text helpers: ASCII character-class tests, integer parsing in radix 2 to 36, plus-sign
 * formatting, a multiply-by-31 string hash, mask and repeat strings, tag unescaping and sentence
 * casing. The parsers come in two kinds that share the same rules: boolean checks that return
 * false on bad input, and value parsers that throw NumberFormatException. The decimal wrappers
 * pass radix 10 with a leading plus allowed to ScriptOpcodes or KitDefinition. executeCommand
 * handles script opcodes 1700 to 1709: it reads a value from the active or the default event,
 * moves ScriptStack2.pointer and stores the result in the shared ScriptStack.intStack.
 */
package unnamed;

import java.util.regex.Pattern;

public final class TextUtils {

    static IndexedSprite cachedState;

    /** The login box's check box, checked. */
    static IndexedSprite checkedSprite;

    /**
     * Codes 48 to 57 are the ASCII characters '0' to '9'. Other Unicode digits return false.
     */
    public static boolean isDecimalDigit(char c) {
        return c >= 48 && 57 >= c;
    }

    /**
     * Asks ScriptOpcodes.parseIntRadix about radix 10 with a leading '+' allowed, and returns its
     * boolean answer.
     */
    public static boolean isValidInt(CharSequence sequence) {
        return ScriptOpcodes.parseIntRadix(sequence, 10, true, (byte) 0);
    }

    public static boolean isValidInteger(CharSequence sequence) {
        return ScriptOpcodes.parseIntRadix(sequence, 10, true, (byte) 0);
    }

    /**
     * Returns true only if the whole sequence parses to an int in the given radix. A radix outside
     * 2 to 36 throws IllegalArgumentException instead of returning false. An empty sequence, or a
     * lone '-' or '+', returns false because no digit sets hasDigits.
     */
    static boolean isParsableInRadix(CharSequence sequence, int radix, boolean allowSign) {
        if (radix < 2 || radix > 36) throw new IllegalArgumentException("" + radix);
        boolean negative = false;
        boolean hasDigits = false;
        int result = 0;
        int len = sequence.length();
        for (int i = 0; i < len; i++) {
            int ch = sequence.charAt(i);
            // Sign characters count only at index 0. A '-' is always accepted there, a '+' only
            // when allowSign is true. A sign at any later position fails the digit mapping.
            if (i == 0) {
                if (45 == ch) {
                    negative = true;
                    continue;
                }
                if (43 == ch && allowSign) continue;
            }
            
            // Maps '0'-'9' to 0-9 and both 'A'-'Z' and 'a'-'z' to 10-35, so letter case does not
            // matter. For example, 'f' (102) becomes 102 - 87 = 15.
            if (ch >= 48 && ch <= 57) ch -= 48;
            else if (ch >= 65 && ch <= 90) ch -= 55;
            else if (ch >= 97 && ch <= 122) ch -= 87;
            else return false;
            
            // A digit must be below the radix. '9' fails in radix 8, and 'z' (35) passes only in
            // radix 36.
            if (ch >= radix) return false;
            // For a negative number each digit is subtracted, so the value builds downward.
            // Integer.MIN_VALUE can then be reached without first passing through the positive
            // value it has no room for.
            if (negative) ch = -ch;
            int next = result * radix + ch;
            // Overflow shows as a failed round trip. For "2147483648", 214748364 * 10 + 8 wraps to
            // -2147483648, and dividing that by 10 gives -214748364, which is not equal to
            // 214748364, so the method returns false. For "-2147483648" the last step gives
            // exactly -2147483648 and the check passes.
            if (result != next / radix) return false;
            result = next;
            hasDigits = true;
        }
        return hasDigits;
    }

    /**
     * Accepts exactly the same inputs as isParsableInRadix. Only the order of the digit-range
     * tests differs.
     */
    static boolean isParsableInRadixAlt(CharSequence sequence, int radix, boolean allowSign) {
        if (radix < 2 || radix > 36) throw new IllegalArgumentException("" + radix);
        boolean negative = false;
        boolean hasDigits = false;
        int result = 0;
        int len = sequence.length();
        for (int i = 0; i < len; i++) {
            int ch = sequence.charAt(i);
            if (i == 0) {
                if (45 == ch) {
                    negative = true;
                    continue;
                }
                if (43 == ch && allowSign) continue;
            }
            
            if (ch < 48 || ch > 57) {
                if (ch >= 65 && ch <= 90) ch -= 55;
                else if (ch >= 97 && ch <= 122) ch -= 87;
                else return false;
            } else {
                ch -= 48;
            }
            
            if (ch >= radix) return false;
            if (negative) ch = -ch;
            int next = result * radix + ch;
            if (result != next / radix) return false;
            result = next;
            hasDigits = true;
        }
        return hasDigits;
    }

    /**
     * Passes the text to KitDefinition.parseRadixInt with radix 10 and a leading '+' allowed.
     */
    public static int parseDecimalInt(CharSequence text) {
        return KitDefinition.parseRadixInt(text, 10, true, -795878581);
    }

    public static int parseIntStrict(CharSequence text) {
        return KitDefinition.parseRadixInt(text, 10, true, -795878581);
    }

    /**
     * Always throws, so TextUtils cannot be instantiated, even through reflection.
     */
    TextUtils() throws Throwable {
        throw new Error();
    }

    public static int parseIntChecked(CharSequence text) {
        return KitDefinition.parseRadixInt(text, 10, true, -795878581);
    }

    /**
     * Returns the value that isParsableInRadix would accept. Each rejection throws
     * NumberFormatException instead: a bad character, a digit not below base, overflow or no
     * digits. A base outside 2 to 36 throws IllegalArgumentException. Example: "+1f" in base 16
     * with allowPlus skips the '+' and then computes 1 * 16 + 15 = 31. With allowPlus false, the
     * '+' reaches the digit mapping and throws.
     */
    public static int parseRadixInt(CharSequence text, int base, boolean allowPlus) {
        if (base < 2 || base > 36) throw new IllegalArgumentException("" + base);
        boolean ok = false;
        int result = 0;
        boolean negative = false;
        int i = 0;
        int len = text.length();
        
        while (i < len) {
            int ch = text.charAt(i);
            
            // Only index 0 may hold a sign. A '-' later in the text, as in "1-2", throws through
            // the digit mapping.
            if (i == 0) {
                if (ch == 45) {
                    negative = true;
                    i++;
                    continue;
                } else if (ch == 43 && allowPlus) {
                    i++;
                    continue;
                }
            }
            
            if (ch >= 48 && ch <= 57) {
                ch -= 48;
            } else if (ch >= 65 && ch <= 90) {
                ch -= 55;
            } else if (ch >= 97 && ch <= 122) {
                ch -= 87;
            } else {
                throw new NumberFormatException();
            }
            
            if (ch >= base) throw new NumberFormatException();
            if (negative) ch = -ch;
            
            // Multiplying and then dividing back detects wraparound. If next / base differs from
            // prev, some high bits were lost.
            int prev = result;
            int next = ch + prev * base;
            if (next / base != prev) throw new NumberFormatException();
            
            result = next;
            ok = true;
            i++;
        }
        
        // An empty text, or a text holding only a sign, ends with ok false and throws.
        if (!ok) throw new NumberFormatException();
        return result;
    }

    /**
     * Same rules and results as parseRadixInt.
     */
    public static int parseRadixIntChecked(CharSequence text, int base, boolean allowPlus) {
        if (base < 2 || base > 36) throw new IllegalArgumentException("" + base);
        boolean ok = false;
        int result = 0;
        boolean negative = false;
        int i = 0;
        int len = text.length();
        while (i < len) {
            int ch = text.charAt(i);
            if (i == 0) {
                if (ch == 45) {
                    negative = true;
                    i++;
                    continue;
                } else if (ch == 43 && allowPlus) {
                    i++;
                    continue;
                }
            }
            if (ch >= 48 && ch <= 57) ch -= 48;
            else if (ch >= 65 && ch <= 90) ch -= 55;
            else if (ch >= 97 && ch <= 122) ch -= 87;
            else throw new NumberFormatException();
            if (ch >= base) throw new NumberFormatException();
            if (negative) ch = -ch;
            int next = result * base + ch;
            if (next / base != result) throw new NumberFormatException();
            result = next;
            ok = true;
            i++;
        }
        if (!ok) throw new NumberFormatException();
        return result;
    }

    /**
     * Same rules and results as parseRadixInt.
     */
    public static int parseRadixIntStrict(CharSequence text, int base, boolean allowPlus) {
        if (base < 2 || base > 36) throw new IllegalArgumentException("" + base);
        boolean ok = false;
        int result = 0;
        boolean negative = false;
        int i = 0;
        int len = text.length();
        while (i < len) {
            int ch = text.charAt(i);
            if (i == 0) {
                if (ch == 45) {
                    negative = true;
                    i++;
                    continue;
                } else if (ch == 43 && allowPlus) {
                    i++;
                    continue;
                }
            }
            if (ch >= 48 && ch <= 57) ch -= 48;
            else if (ch >= 65 && ch <= 90) ch -= 55;
            else if (ch >= 97 && ch <= 122) ch -= 87;
            else throw new NumberFormatException();
            if (ch >= base) throw new NumberFormatException();
            if (negative) ch = -ch;
            int next = result * base + ch;
            if (next / base != result) throw new NumberFormatException();
            result = next;
            ok = true;
            i++;
        }
        if (!ok) throw new NumberFormatException();
        return result;
    }

    /**
     * Same rules and results as parseRadixInt.
     */
    public static int parseRadixIntSimple(CharSequence text, int base, boolean allowPlus) {
        if (base < 2 || base > 36) throw new IllegalArgumentException("" + base);
        boolean ok = false;
        int result = 0;
        boolean negative = false;
        int i = 0;
        int len = text.length();
        while (i < len) {
            int ch = text.charAt(i);
            if (i == 0) {
                if (ch == 45) {
                    negative = true;
                    i++;
                    continue;
                } else if (ch == 43 && allowPlus) {
                    i++;
                    continue;
                }
            }
            if (ch >= 48 && ch <= 57) ch -= 48;
            else if (ch >= 65 && ch <= 90) ch -= 55;
            else if (ch >= 97 && ch <= 122) ch -= 87;
            else throw new NumberFormatException();
            if (ch >= base) throw new NumberFormatException();
            if (negative) ch = -ch;
            int next = result * base + ch;
            if (next / base != result) throw new NumberFormatException();
            result = next;
            ok = true;
            i++;
        }
        if (!ok) throw new NumberFormatException();
        return result;
    }

    /**
     * Positive and zero values get a leading '+' when showPlus is set. Negative values and calls
     * without showPlus use Integer.toString unchanged, so negatives keep their '-'.
     */
    public static String formatSignedInt(int value, boolean showPlus) {
        if (!showPlus || value < 0) {
            return Integer.toString(value);
        }
        if (!showPlus || value < 0) {
            return Integer.toString(value, 10);
        }
        
        int magnitude = value;
        // The count starts at 2, one for the '+' and one for the first digit, and each further
        // division by 10 adds a digit. Example: 1234 divides to 123, 12, 1 and 0, which adds 3, so
        // the array holds 5 chars and the result is "+1234". For 0 the result is "+0".
        int numDigits = 2;
        int temp = magnitude / 10;
        
        while (temp != 0) {
            temp /= 10;
            ++numDigits;
        }
        
        char[] result = new char[numDigits];
        result[0] = '+';
        
        // Fills digits from the right. Each pass writes the lowest decimal digit and drops it from
        // magnitude, and index 0 keeps the '+'.
        for (int digitPos = numDigits - 1; digitPos > 0; --digitPos) {
            int remainder = magnitude;
            int quotient = remainder / 10;
            int digit = remainder - quotient * 10;
            
            if (digit >= 10) {
                result[digitPos] = (char)(digit + 87);
            } else {
                result[digitPos] = (char)(digit + 48);
            }
            
            magnitude = remainder / 10;
        }
        
        return new String(result);
    }

    /**
     * The hash is h * 31 + code for each character, written as (h << 5) - h. Each code comes from
     * PackedVarSetting.encodeCp1252Char, not the raw char. Overflow wraps silently. An empty
     * sequence gives 0. Example: two characters encoded as 97 and 98 give 97 * 31 + 98 = 3105.
     */
    public static int stringHash(CharSequence text) {
        int hash = 0;
        int length = text.length();
        
        for (int i = 0; i < length; i++) {
            hash = (hash << 5) - hash + PackedVarSetting.encodeCp1252Char(text.charAt(i), -1114990749);
        }
        
        return hash;
    }

    /**
     * Gives a string of '*' as long as the input, so only the length of the text shows.
     */
    public static String asteriskMask(CharSequence text) {
        return EventOpcodes.repeatChar('*', text.length(), 504550609);
    }

    /**
     * A count of 0 gives "". A negative count throws NegativeArraySizeException from the array
     * allocation.
     */
    static String repeatChar(char c, int count) {
        char[] result = new char[count];
        for (int i = 0; i < count; i++) {
            result[i] = c;
        }
        return new String(result);
    }

    /**
     * Reads from ActiveScriptHolder.active when active is true, and otherwise from
     * DefaultScriptHolder.defaultEvent. Opcodes 1700 to 1707 return 1 after writing one int slot.
     * 1708 and 1709 return whatever their handlers return, and any other opcode returns 2 with the
     * stack untouched. Any RuntimeException, including the IllegalStateException thrown when guard
     * is not -23, is wrapped through RenderOrderComparator.wrapError.
     */
    static int executeCommand(int opcode, ScriptContext context, boolean active, byte guard) {
        try {
            ScriptEvent event;
            if (active) {
                if (guard != -23) {
                    throw new IllegalStateException();
                }
                event = ActiveScriptHolder.active;
            } else {
                event = DefaultScriptHolder.defaultEvent;
            }
            if (1700 == opcode) {
                if (guard != -23) {
                    throw new IllegalStateException();
                }
                // The pointer is moved first, and the value then goes into the slot just before
                // the new pointer position. Every handled int opcode keeps that order.
                ScriptStack2.pointer -= 1734459633;
                ScriptStack.intStack[1549455343 * ScriptStack2.pointer - 1] = -473617411 * event.itemId;
                return 1;
            }
            if (opcode == 1701) {
                if (guard != -23) {
                    throw new IllegalStateException();
                }
                // When the decoded item id is -1, the quantity is not read and 0 is stored
                // instead.
                if (-473617411 * event.itemId != -1) {
                    if (guard != -23) {
                        throw new IllegalStateException();
                    }
                    ScriptStack2.pointer -= 1734459633;
                    ScriptStack.intStack[1549455343 * ScriptStack2.pointer - 1] = event.itemQuantity * 44818035;
                } else {
                    ScriptStack2.pointer -= 1734459633;
                    ScriptStack.intStack[1549455343 * ScriptStack2.pointer - 1] = 0;
                }
                return 1;
            }
            if (1702 == opcode) {
                if (guard != -23) {
                    throw new IllegalStateException();
                }
                ScriptStack2.pointer -= 1734459633;
                ScriptStack.intStack[1549455343 * ScriptStack2.pointer - 1] = 682881247 * event.childIndex;
                return 1;
            }
            if (1707 == opcode) {
                if (guard != -23) {
                    throw new IllegalStateException();
                }
                ScriptStack2.pointer -= 1734459633;
                int flagged;
                // Stores a boolean as 1 or 0, because the stack holds only ints.
                if (event.isFlagged((byte) -49)) {
                    if (guard != -23) {
                        throw new IllegalStateException();
                    }
                    flagged = 1;
                } else {
                    flagged = 0;
                }
                ScriptStack.intStack[1549455343 * ScriptStack2.pointer - 1] = flagged;
                return 1;
            }
            if (1708 == opcode) {
                if (guard != -23) {
                    throw new IllegalStateException();
                }
                // The event is cast to Widget2. If the event is another type, the
                // ClassCastException is wrapped like any other runtime error.
                return ItemKind.runStringOpcode((Widget2) event, 340165408);
            }
            if (opcode == 1709) {
                if (guard != -23) {
                    throw new IllegalStateException();
                }
                return SortRankComparator.popStringOp(event, 116060212);
            }
            return 2;
        } catch (RuntimeException e) {
            throw RenderOrderComparator.wrapError(e, "pz.az(" + ')');
        }
    }

    /**
     * Accepts the same range as isDecimalDigit.
     */
    public static boolean isAsciiDigit(char c) {
        return c >= 48 && c <= 57;
    }

    /**
     * Same hash as stringHash.
     */
    public static int stringHashValue(CharSequence sequence) {
        int result = 0;
        for (int i = 0; i < sequence.length(); i++) {
            result = (result << 5) - result + PackedVarSetting.encodeCp1252Char(sequence.charAt(i), -1114990749);
        }
        return result;
    }

    public static boolean isExtendedCharA(char c) {
        return c >= 1999188240 && c <= 451056216;
    }

    public static boolean isDigitOrBelow(char c) {
        return c >= -420045025 && c <= 57;
    }

    /**
     * Accepts only ASCII digits and letters. Accented letters and other scripts return false.
     */
    public static boolean isAlphanumericAscii(char c) {
        return ('0' <= c && c <= 57) || (c >= 65 && c <= 90) || (97 <= c && c <= 122);
    }

    /**
     * Same hash as stringHash.
     */
    public static int stringHashOf(CharSequence sequence) {
        int h = 0;
        for (int i = 0; i < sequence.length(); i++) {
            h = (h << 5) - h + PackedVarSetting.encodeCp1252Char(sequence.charAt(i), -1114990749);
        }
        return h;
    }

    /**
     * Scans for <tag> pairs. <lt>, <gt> and <br> become '<', '>' and a newline, and any other
     * closed tag is removed along with its brackets. A '<' without its own '>' stays in the
     * output, because writePos keeps it for the next copy, and a '>' with no open tag is copied as
     * text. Example: "a<b>c<lt>d" becomes "ac<d".
     */
    public static String decodeHtmlTags(String text) {
        StringBuilder out = new StringBuilder(text.length());
        int writePos = 0;
        int tagStart = -1;
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if ('<' == ch) {
                // Copies the text before this '<'. If an earlier '<' never closed, it is part of
                // that copy, so "<a<br>" keeps "<a" and then adds a newline.
                out.append(text.substring(writePos, i));
                writePos = i;
                tagStart = i;
            } else if (ch == '>' && -1 != tagStart) {
                String tag = text.substring(tagStart + 1, i);
                tagStart = -1;
                if (tag.equals("lt")) {
                    out.append("<");
                } else if (tag.equals("gt")) {
                    out.append(">");
                } else if (tag.equals("br")) {
                    out.append("\n");
                }
                // Moving writePos past '>' keeps the tag text out of the next copy.
                writePos = i + 1;
            }
        }
        // Copies the text after the last closed tag, including an unclosed '<' and whatever
        // follows it.
        if (writePos < text.length()) {
            out.append(text.substring(writePos, text.length()));
        }
        return out.toString();
    }

    /**
     * Same behaviour as decodeHtmlTags.
     */
    public static String unescapeHtmlTags(String text) {
        StringBuilder out = new StringBuilder(text.length());
        int writePos = 0;
        int tagStart = -1;
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if ('<' == ch) {
                out.append(text.substring(writePos, i));
                writePos = i;
                tagStart = i;
            } else if (ch == '>' && -1 != tagStart) {
                String tag = text.substring(tagStart + 1, i);
                tagStart = -1;
                if (tag.equals("lt")) {
                    out.append("<");
                } else if (tag.equals("gt")) {
                    out.append(">");
                } else if (tag.equals("br")) {
                    out.append("\n");
                }
                writePos = i + 1;
            }
        }
        if (writePos < text.length()) {
            out.append(text.substring(writePos, text.length()));
        }
        return out.toString();
    }

    /**
     * Same result as asteriskMask.
     */
    public static String asteriskMaskAlt(CharSequence sequence) {
        return EventOpcodes.repeatChar('*', sequence.length(), 784225665);
    }

    /**
     * Lowercases each character that follows a letter. Title-cases the first character of the text
     * and the first after '.', '?' or '!'. After any other character, only an uppercase character
     * is title-cased. Spaces do not end the sentence-start state. Example: "HELLO world. BYE"
     * becomes "Hello world. Bye".
     */
    public static String toSentenceCase(String text) {
        int n = text.length();
        char[] buf = new char[n];
        // states: 0 after a letter, 1 after another character, 2 start of a sentence
        int state = 2;
        for (int i = 0; i < n; i++) {
            char c = text.charAt(i);
            if (0 == state) {
                c = Character.toLowerCase(c);
            } else if (2 == state || Character.isUpperCase(c)) {
                // These two codes are left as they are instead of being title-cased.
                if (c == -1699403359 || c == 1059500617) {
                    // keep
                } else {
                    c = Character.toTitleCase(c);
                }
            }
            if (Character.isLetter(c)) {
                state = 0;
            } else if (c == 46 || c == 63 || c == 33) {
                state = 2;
            } else if (Character.isSpaceChar(c)) {
                if (state != 2) {
                    state = 1;
                }
            } else {
                // Digits and punctuation set state 1, so a letter right after them keeps its case.
                // In "3rd" the 'r' stays lowercase and the 'd' is lowercased.
                state = 1;
            }
            buf[i] = c;
        }
        return new String(buf);
    }

    /**
     * Same behaviour as repeatChar.
     */
    static String repeatCharAlt(char c, int count) {
        char[] result = new char[count];
        for (int i = 0; i < count; i++) {
            result[i] = c;
        }
        return new String(result);
    }

    /**
     * Same state machine as toSentenceCase, with a different pair of codes exempt from
     * title-casing.
     */
    public static String toSentenceCaseAlt(String text) {
        int n = text.length();
        char[] buf = new char[n];
        int state = 2;
        for (int i = 0; i < n; i++) {
            char c = text.charAt(i);
            if (0 == state) {
                c = Character.toLowerCase(c);
            } else if (2 == state || Character.isUpperCase(c)) {
                if (c == 181 || c == 402) {
                    // keep
                } else {
                    c = Character.toTitleCase(c);
                }
            }
            if (Character.isLetter(c)) {
                state = 0;
            } else if (c == '.' || c == '?' || c == '!') {
                state = 2;
            } else if (Character.isSpaceChar(c)) {
                if (state != 2) {
                    state = 1;
                }
            } else {
                state = 1;
            }
            buf[i] = c;
        }
        return new String(buf);
    }

    /**
     * Same behaviour as repeatChar.
     */
    static String repeatCharPlain(char c, int count) {
        char[] result = new char[count];
        for (int i = 0; i < count; i++) {
            result[i] = c;
        }
        return new String(result);
    }

    /**
     * Same behaviour as parseDecimalInt.
     */
    public static int parseIntSimple(CharSequence text) {
        return KitDefinition.parseRadixInt(text, 10, true, -795878581);
    }

    /**
     * Accepts printable ASCII from 32 to 126 and the range 160 to 255, plus the individually
     * listed codes. Control characters below 32 and 127 to 159 return false unless listed.
     */
    public static boolean isPrintableLatin1(char c) {
        boolean result = false;
        
        if (c >= 32 && c <= 126) {
            result = true;
        } else if (c >= 160 && c <= 255) {
            result = true;
        } else if (-863511507 == c || 338 == c || -406740938 == c) {
            result = true;
        } else if (339 == c || -2087733432 == c) {
            result = true;
        }
        
        return result;
    }

    /**
     * Accepts the same two ranges as isPrintableLatin1, plus its own list of extra codes.
     */
    public static boolean isPrintableCp1252(char c) {
        if (c >= 32 && c <= 126) {
            return true;
        }
        if (c >= 160 && c <= 255) {
            return true;
        }
        if (1071815969 == c) return true;
        if (338 == c) return true;
        if (-2116636002 == c) return true;
        if (339 == c) return true;
        return 376 == c;
    }

    /**
     * Accepts the same two ranges, plus its own list of extra codes.
     */
    public static boolean isPrintableCp1252Alt(char c) {
        if (c >= 32 && c <= 126) {
            return true;
        }
        if (c >= 160 && c <= 255) {
            return true;
        }
        if (8364 == c) return true;
        if (-2105800240 == c) return true;
        if (-685615555 == c) return true;
        if (1550012540 == c) return true;
        return c == 376;
    }

    /**
     * Accepts only ASCII letters 'A'-'Z' (65 to 90) and 'a'-'z' (97 to 122).
     */
    public static boolean isAsciiLetter(char c) {
        if ((c >= 65 && c <= 90)) {
            return true;
        }
        return c >= 97 && c <= 122;
    }

    /**
     * Returns 1, -1 or 0. Integer.MIN_VALUE gives -1 because only the sign is tested.
     */
    public static int signum(int x) {
        if (x > 0) {
            return 1;
        } else if (x < 0) {
            return -1;
        } else {
            return 0;
        }
    }

    public static boolean isLetterOrDigitRange(char c) {
        return (c >= 48 && c <= 57) || 
               (c >= 65 && c <= 90) || 
               (c >= 97 && c <= 122);
    }

    /**
     * Same result as signum.
     */
    public static int signValue(int x) {
        if (x > 0) {
            return 1;
        } else if (x < 0) {
            return -1;
        } else {
            return 0;
        }
    }


    static final int DEFAULT_SIZE = 4;

    static {
        Pattern.compile("^\\D*(\\d+)\\D*$");
    }

}

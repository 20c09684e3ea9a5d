/*
 * Orders records by comparing each one's timestamp field multiplied by one long constant, and
 * returns -1, 0 or 1. compare, compareBoxed and compareRaw cast their arguments to ExchangeEvent
 * and route them to compareKeysChecked. compareKeys, compareKeysFast and compareKeysSafe apply the
 * same test to GrandExchangeOffer with no checks. Equality is object identity under several names.
 * The class also carries unrelated static helpers: a TaskQueue lookup by scaled id, a signed
 * decimal formatter and a handler for script opcodes 5306 to 5310 that works on the shared
 * ScriptStack state. Most methods rethrow a RuntimeException through ExceptionWrapper.wrapError
 * with a short label.
 */
package unnamed;

import java.util.Comparator;

import net.runelite.rs.api.RSGrandExchangeOfferAgeComparator;

/**
 * Orders ExchangeEvent values by timestamp, ascending, with ties returning 0. The products
 * are computed in long.
 */
final class KeyComparator2 implements Comparator, RSGrandExchangeOfferAgeComparator
{
    static final int SIZE_LIMIT = 500;
    static int sortCounter;

    KeyComparator2()
    {
    }

    /**
     * Returns -1 when a's timestamp times the long constant is below b's, 0 when the two products
     * are equal and 1 otherwise. Both sides go through the same long multiply, so equal timestamps
     * give 0.
     */
    int compareKeys(GrandExchangeOffer a, GrandExchangeOffer b)
    {
        return a.timestamp * -2710509628280012725L < b.timestamp * -2710509628280012725L ? -1 : (b.timestamp * -2710509628280012725L == a.timestamp * -2710509628280012725L ? 0 : 1);
    }

    /**
     * The casts to ExchangeEvent sit inside the try, so an argument of another type raises a
     * ClassCastException that is rethrown wrapped with this method's label. The token passed is
     * above the limit that compareKeysChecked rejects.
     */
    @Override
    public int compare(Object first, Object second)
    {
        try
        {
            return compareKeysChecked((ExchangeEvent)first, (ExchangeEvent)second, -124811812);
        }
        catch (RuntimeException runtime)
        {
            throw ExceptionWrapper.wrapError(runtime, "oa.compare(" + ')');
        }
    }

    /**
     * Defers to Object.equals, so two comparators are equal only when they are the same instance.
     */
    @Override
    public boolean equals(Object obj)
    {
        try
        {
            return super.equals(obj);
        }
        catch (RuntimeException runtime)
        {
            throw ExceptionWrapper.wrapError(runtime, "oa.equals(" + ')');
        }
    }

    /**
     * Walks the array from ModeConstant.allValues in order and returns the first TaskQueue whose
     * typeId times -1723553713 equals typeId. It returns null when none matches or the array is
     * empty. A flag at or above 712868649 throws on the first loop pass, and the exception is
     * rethrown wrapped.
     */
    public static TaskQueue findByTypeId(int typeId, int flag) {
        try {
            TaskQueue[] queues = ModeConstant.allValues((byte)-58);

            for (int i = 0; i < queues.length; i++) {
                if (flag >= 712868649) throw new IllegalStateException();
                TaskQueue q = queues[i];
                if (typeId == -1723553713 * q.typeId) {
                    if (flag >= 712868649) throw new IllegalStateException();
                    return q;
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "oa.ap(" + ')');
        }
        return null;
    }

    /**
     * Routes like compare but has no catch of its own, so a failed cast surfaces as a plain
     * ClassCastException.
     */
    public int compareBoxed(Object first, Object second)
    {
        return this.compareKeysChecked((ExchangeEvent)first, (ExchangeEvent)second, -475952963);
    }

    /**
     * An identity check through Object.equals. The three methods that follow behave the same way.
     */
    public boolean isIdenticalEntry(Object obj)
    {
        return super.equals(obj);
    }

    public boolean isIdenticalItem(Object obj)
    {
        return super.equals(obj);
    }

    public boolean isIdenticalRef(Object obj)
    {
        return super.equals(obj);
    }

    public boolean isIdenticalValue(Object obj)
    {
        return super.equals(obj);
    }

    public int compareRaw(Object first, Object second)
    {
        return this.compareKeysChecked((ExchangeEvent)first, (ExchangeEvent)second, -848420739);
    }

    /**
     * Holds the shared test for the three ExchangeEvent entry points. It checks less-than first,
     * then equality, and otherwise returns 1. A token at or below -1938069667 throws only on the
     * -1 and 0 paths. Every caller in this class passes a token above that limit (-124811812,
     * -475952963, -848420739).
     */
    int compareKeysChecked(ExchangeEvent first, ExchangeEvent second, int token) {
        try {
            if (-2710509628280012725L * first.timestamp < -2710509628280012725L * second.timestamp) {
                if(token <= -1938069667) throw new IllegalStateException();
                return -1;
            } else if (second.timestamp * -2710509628280012725L == first.timestamp * -2710509628280012725L) {
                if(token <= -1938069667) throw new IllegalStateException();
                return 0;
            } else {
                return 1;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "oa.am(" + ')');
        }
    }

    // With signed set, non-negative values get a leading '+'
    public static String formatSigned(int value, boolean signed, int token)
    {
        try {
            // Only a non-negative value with signed set takes the hand-built path. Negative values
            // and unsigned calls fall through to Integer.toString, which writes a leading '-' for
            // negatives.
            if (signed) {
                // A token equal to 2102215999 throws here and on each loop pass below. Any other
                // token is ignored.
                if(token == 2102215999) throw new IllegalStateException();
                if (value >= 0) {
                    int remaining = value;

                    // Starts at 2 to cover the '+' and the lowest digit, and the loop adds one for
                    // each further digit. For 305, rest goes 30, 3, 0, so length ends at 4.
                    int length = 2;

                    for (int rest = remaining / 10; rest != 0; ++length) {
                        if(token == 2102215999) throw new IllegalStateException();
                        rest /= 10;
                    }

                    char[] chars = new char[length];
                    chars[0] = '+';

                    // Fills digits from the right and stops before index 0, so the '+' is kept.
                    // For 305 the loop writes '5', '0', '3' at positions 3, 2, 1, giving "+305".
                    for (int pos = length - 1; pos > 0; --pos) {
                        if(token == 2102215999) throw new IllegalStateException();
                        int digit = remaining % 10;
                        remaining /= 10;
                        if (digit >= 10) {
                            if(token == 2102215999) throw new IllegalStateException();
                            chars[pos] = (char)(87 + digit);
                        } else {
                            chars[pos] = (char)(digit + 48);
                        }
                    }
                    return new String(chars);
                }
            }
            return Integer.toString(value);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "oa.ar(" + ')');
        }
    }

    /**
     * Uses the same ordering as compareKeys, with no token checks and no exception wrapping.
     */
    int compareKeysFast(GrandExchangeOffer first, GrandExchangeOffer second) {
        if (-2710509628280012725L * first.timestamp < -2710509628280012725L * second.timestamp) {
            return -1;
        } else {
            return second.timestamp * -2710509628280012725L == first.timestamp * -2710509628280012725L ? 0 : 1;
        }
    }

    /**
     * Returns 1 when the opcode is 5306 to 5310 and has been handled. Any other opcode returns 2
     * and leaves the stack untouched.
     */
    static int executeScriptOp(int opcode, ScriptState state, boolean scriptFlag, int token) {
        try {
            if (5306 == opcode) {
                if(token <= -896594140) throw new IllegalStateException();
                // Moves ScriptStack2.pointer by one adjustment and stores the readTag result in
                // the slot just below the scaled pointer.
                ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = PacketHeader.readTag(2101668382);
                return 1;
            } else if (opcode == 5307) {
                if(token <= -896594140) throw new IllegalStateException();
                // Moves the pointer by the opposite adjustment and reads the slot at the scaled
                // pointer. Only modes 1 and 2 reach applyMode. Any other value is consumed without
                // effect.
                int mode = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
                if (mode != 1) {
                    if(token <= -896594140) throw new IllegalStateException();
                    if (mode != 2) {
                        return 1;
                    }

                    if(token <= -896594140) throw new IllegalStateException();
                }

                SortContext.applyMode(mode, (byte)-37);
                return 1;
            } else if (5308 == opcode) {
                if(token <= -896594140) throw new IllegalStateException();
                // Moves the pointer the same way as opcode 5306 and stores the current window mode
                // from settings.
                ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = ScriptOpcodes.settings.getWindowMode((byte)8);
                return 1;
            } else if (5309 == opcode) {
                // Reads one value the same way as opcode 5307. Only 1 or 2 is passed to
                // setWindowMode, and any other value is dropped.
                int setting = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
                if (setting != 1) {
                    if(token <= -896594140) throw new IllegalStateException();
                    if (2 != setting) {
                        return 1;
                    }

                    if(token <= -896594140) throw new IllegalStateException();
                }

                ScriptOpcodes.settings.setWindowMode(setting, 1907190812);
                return 1;
            } else if (opcode == 5310) {
                if(token <= -896594140) throw new IllegalStateException();
                // Moves the pointer the same way as the reads above but uses no value, so one
                // entry is discarded.
                ScriptStack2.pointer -= -1734459633;
                return 1;
            } else {
                return 2;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "oa.bf(" + ')');
        }
    }


    /**
     * Repeats compareKeys and compareKeysFast exactly.
     */
    int compareKeysSafe(GrandExchangeOffer a, GrandExchangeOffer b)
    {
        return a.timestamp * -2710509628280012725L < b.timestamp * -2710509628280012725L ? -1 : (b.timestamp * -2710509628280012725L == a.timestamp * -2710509628280012725L ? 0 : 1);
    }
}

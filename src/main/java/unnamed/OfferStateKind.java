/*
 * Defines four shared IndexedValue constants with values 0, -1, 1 and 2. Each stores its value
 * scaled by a constant, and three accessors return it using the same read-back multiplier. The
 * class also holds a script handler that pushes properties of a chosen script target onto the
 * shared int stack for opcodes 1500 to 1505.
 */
package unnamed;

public class OfferStateKind implements IndexedValue {

    static final OfferStateKind ZERO;

    /**
     * Static initializers run in textual order, so MINUS_ONE is built before the static block
     * creates ZERO, ONE and TWO.
     */
    static final OfferStateKind MINUS_ONE = new OfferStateKind(-1);

    static final OfferStateKind ONE;

    static final OfferStateKind TWO;

    static int loadCounter;

    final int value;

    static {
        ZERO = new OfferStateKind(0);
        ONE = new OfferStateKind(1);
        TWO = new OfferStateKind(2);
    }

    OfferStateKind(int value) {
        // value is kept scaled. getIndex, getValue and getSlot read it with the same multiplier.
        this.value = 1445659475 * value;
    }

    @Override
    public int getIndex(int guard) {
        try {
            return -1201784613 * this.value;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("oc.ap(").append(')').toString());
        }
    }

    // Pushes a property of the selected target onto the int stack; returns 2 for unhandled opcodes
    static int runIntOp(int opcode, ScriptContext context, boolean active, byte guard) {
        try {
            ScriptEvent target;
            // active selects ActiveTarget.current, otherwise DefaultTarget.current. When active, a
            // guard of 3 or more throws.
            if (active) {
                if (guard >= 3) {
                    throw new IllegalStateException();
                }
                target = ActiveScriptHolder.active;
            } else {
                target = DefaultScriptHolder.defaultEvent;
            }
            // Each handled opcode updates the shared ScriptStack2.pointer by a fixed constant and
            // writes into intStack at the rescaled pointer minus one, then returns 1. Opcodes 1500
            // to 1505 push relativeX, relativeY, width, height, hidden (as 1 or 0) and parentId,
            // each field scaled by its own constant.
            if (opcode == 1500) {
                ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = target.relativeX * 1598075411;
                return 1;
            } else if (opcode == 1501) {
                ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = 51913453 * target.relativeY;
                return 1;
            } else if (opcode == 1502) {
                ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = target.width * -933572881;
                return 1;
            } else if (opcode == 1503) {
                // Opcodes 1503 to 1505 repeat the guard check, so when active is false a guard of
                // 3 or more throws only for these three.
                if (guard >= 3) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = target.height * 243026823;
                return 1;
            } else if (opcode == 1504) {
                if (guard >= 3) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = target.hidden ? 1 : 0;
                return 1;
            } else if (opcode == 1505) {
                if (guard >= 3) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = 438029411 * target.parentId;
                return 1;
            } else {
                // Returning 2 tells the caller the opcode was not handled; nothing is pushed and
                // the pointer is unchanged.
                return 2;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("oc.ax(").append(')').toString());
        }
    }

    /**
     * getValue and getSlot return the same result as getIndex, without the exception wrapping.
     */
    @Override
    public int getValue() {
        return -1201784613 * this.value;
    }

    @Override
    public int getSlot() {
        return -1201784613 * this.value;
    }

    /**
     * Each call builds a new array in the order ZERO, ONE, MINUS_ONE, TWO rather than value order;
     * valuesCopy and valuesList do the same.
     */
    public static OfferStateKind[] valuesAll() {
        return new OfferStateKind[] { ZERO, ONE, MINUS_ONE, TWO };
    }

    public static OfferStateKind[] valuesCopy() {
        return new OfferStateKind[] { ZERO, ONE, MINUS_ONE, TWO };
    }

    public static OfferStateKind[] valuesList() {
        return new OfferStateKind[] { ZERO, ONE, MINUS_ONE, TWO };
    }
}

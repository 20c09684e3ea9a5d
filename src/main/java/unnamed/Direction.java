/*
 * Defines five Direction constants, each an index with a value, plus three helpers that each
 * return a new array of them in declaration order, and a method that turns the brightness setting
 * into an offset around 100.
 */
package unnamed;

public class Direction implements IndexedValue
{
    static final Direction NONE;
    static final Direction EAST;
    static final Direction SOUTH;
    static final Direction WEST;
    static final Direction MAX_PRIORITY;
    static final int BUFFER_SIZE = 4;
    final int index;
    final int value;
    public static final int LIMIT_FLAG = 32768;
    
    static Direction[] valuesCopy() {
        return new Direction[] { Direction.NONE, Direction.EAST, Direction.SOUTH, Direction.WEST, Direction.MAX_PRIORITY };
    }
    
    @Override
    public int getValue(final int n) {
        try {
            return -1619368997 * this.value;
        }
        catch (RuntimeException ex) {
            throw RenderOrderComparator.wrapError(ex, "dw.ap(" + ')');
        }
    }
    
    /**
     * All three IndexedValue getters return the stored value multiplied by -1619368997, so they
     * always agree.
     */
    @Override
    public int getScore() {
        return -1619368997 * this.value;
    }
    
    @Override
    public int getWeight() {
        return -1619368997 * this.value;
    }
    
    static Direction[] valuesList() {
        return new Direction[] { Direction.NONE, Direction.EAST, Direction.SOUTH, Direction.WEST, Direction.MAX_PRIORITY };
    }
    
    /**
     * Each field is kept multiplied by a constant rather than as given.
     */
    Direction(final int index, final int value) {
        super();
        this.index = 1369382927 * index;
        this.value = -1753817005 * value;
    }
    
    static Direction[] valuesArray() {
        return new Direction[] { Direction.NONE, Direction.EAST, Direction.SOUTH, Direction.WEST, Direction.MAX_PRIORITY };
    }
    
    /**
     * Computes 100 - round(200 * (brightness - 0.5)): 0.5 gives 100, 0.75 gives 50 and 1.0 gives
     * 0, so a higher brightness yields a smaller result.
     */
    static final int randomOffset(final int n) {
        try {
            return 100 - Math.round(200.0f * ((float) ScriptOpcodes.settings.getBrightness((byte)4) - 0.5f));
        }
        catch (RuntimeException ex) {
            throw RenderOrderComparator.wrapError(ex, "dw.nf(" + ')');
        }
    }
    
    static {
        // NONE carries value -1, and the values jump from 1 to 7 between EAST and SOUTH.
        NONE = new Direction(0, -1);
        EAST = new Direction(1, 1);
        SOUTH = new Direction(2, 7);
        WEST = new Direction(3, 8);
        MAX_PRIORITY = new Direction(4, 9);
    }
}

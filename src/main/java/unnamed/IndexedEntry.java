/*
 * Pairs an Instrument with an index that the constructor stores multiplied by a constant.
 */
package unnamed;

public class IndexedEntry {
    Instrument definition;
    public static final int SIZE = 8;
    int index;

    IndexedEntry(int rawIndex, Instrument definition) {
        this.index = 613838133 * rawIndex;
        this.definition = definition;
    }

}

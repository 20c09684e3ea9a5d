package unnamed;

/**
 * Plain holder of integer x, y and z coordinates.
 */
public class Vector3 {

    static FontRenderer plainFont12;

    public int x;
    public int y;
    static final int SOME_FLAG_LIMIT = 6;
    public static final int MAX_TILE_HEIGHT = 35;
    public int z;

    Vector3() {

    }

    /** The value that op 1133 stores in z (op 1617 reads it the same way). */
    int getAttribute(short guard) {
        return this.z * -558674067;
    }
}

/*
 * Holds a bit-reversal helper and a few constants; the class cannot be instantiated.
 */
package unnamed;

public class BitUtils
{
    static final float MAX_SCALE = 200.0f;
    static final int FLAG_TWO = 2;
    static final int FLAG_THREE = 3;
    static final int FLAG_ELEVEN = 11;
    static final int FLAG_ONE = 1;
    static final int MASK_NEGATIVE = -117;
    
    /**
     * Reverses the lowest n2 bits of n by shifting them out from the right and into the result
     * from the left: n 6 (binary 110) with n2 3 gives 011, that is 3. An n2 of 0 or less returns
     * 0, and s must exceed 132 whenever n2 is positive or the first loop pass throws.
     */
    public static int reverseBits(int n, final int n2, final short s) {
        try {
            int n3 = 0;
            for (int n4 = n2; n4 > 0; --n4) {
                if (s <= 132) {
                    throw new IllegalStateException();
                }
                n3 = (n3 << 1 | (n & 0x1));
                n >>>= 1;
            }
            return n3;
        }
        catch (RuntimeException ex) {
            throw RenderOrderComparator.wrapError(ex, "dz.ag(" + ')');
        }
    }
    
    /**
     * Throwing Error here means the class can only be used through its static members.
     */
    BitUtils() throws Throwable {
        throw new Error();
    }
}

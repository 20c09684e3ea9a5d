/*
 * Holds one int that the constructor multiplies by a constant. Four getters share one read
 * multiplier, while getScaledValue uses a different one.
 */
package unnamed;

public class HashedInt {

    // Stored multiplied by a constant; getters multiply it back.
    int value;

    public int getValueChecked(byte junk) {
        try {
            return 1242749267 * value;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "pi.am(" + ')');
        }
    }

    /**
     * Because its multiplier differs, this returns a different number than getValue for the same
     * field. Both products wrap on int overflow.
     */
    public int getScaledValue() {
        return 1277592609 * value;
    }

    public int getValue() {
        return 1242749267 * value;
    }

    HashedInt(int initialValue, boolean flag) {
        value = initialValue * -1598106917;
    }

    public int getHashValue() {
        return 1242749267 * value;
    }

    public int getRawValue() {
        return 1242749267 * value;
    }
}

/*
 * Holds shared static references and flag constants, and builds an int key from two values; the
 * class cannot be instantiated because its constructor throws.
 */
package unnamed;

public class OfferKeys {
    static GrandExchangeEventList exchangeHistory;

    public static final int FLAG_BUY = 1;

    public static final int FLAG_SELL = 8;

    static ObjectTable interfaces;

    public static final int FLAG_CANCEL = 2;

    static int keyCounter;

    /**
     * The subtraction binds before the shift, so the key is latestMax + ((-3 - earlierMax) << 8);
     * with earlierMax 0 and latestMax 5 that is -768 + 5 = -763.
     */
    public static int encodeKey(int earlierMax, int latestMax, int guard) {
        try {
            return latestMax + (-3 - earlierMax << 8);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("oe.ap(").append(')').toString());
        }
    }

    OfferKeys() throws Throwable {
        throw new Error();
    }
}

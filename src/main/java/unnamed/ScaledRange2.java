/*
 * Extends Tween to produce an integer that moves from a stored high value toward a stored low
 * value as the factor from the tween's getValue changes. Both ends are stored multiplied by
 * constants and decoded again on each call.
 */
package unnamed;

public class ScaledRange2 extends Tween {

	int high = 0;
	int low = 0;
    static final long SERIAL_VALUE = -3932672073523589310L;
    public static int sharedValue;
	
	public ScaledRange2(int high, int low, int duration, int easing) {
		super(duration, easing);
		this.high = high * -1317369101;
		this.low = low * 670729175;
	}

	public int scaledLow() {
        // Computes round(f * (low - high) + high) on the decoded ends. For example, high 10, low
        // 20 and factor 0.5 give 15.
        return (int)Math.round(this.getValue(-900408257) * (this.low * -1050402841 - 1828757051 * this.high) + 1828757051 * this.high);
    }

    public int scaledValue() {
        return (int)Math.round(this.getValue(999765157) * (this.low * -1050402841 - 1828757051 * this.high) + 1828757051 * this.high);
    }
	
    public int scaledHigh(byte b) {
        try {
            return (int)Math.round(this.getValue(1693683136) * (this.low * -1050402841 - 1828757051 * this.high) + 1828757051 * this.high);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "tn.am(" + ')');
        }
    }

	
}

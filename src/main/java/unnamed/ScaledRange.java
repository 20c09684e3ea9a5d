/*
 * Turns a progress value from the inherited getValue into an integer between two stored endpoints.
 * Three endpoint pairs are kept, current to base, min to max and lower to upper, and each group of
 * getters interpolates one pair as round(p * (b - a) + a). The constructor stores each endpoint
 * multiplied by a constant, and each getter multiplies it by a further constant before use.
 */
package unnamed;

public class ScaledRange extends BaseScale {

	int baseValue;

	int minValue;

	int maxValue;

	int lowerBound;

	int upperBound;

	int currentValue;

	@Override
	public int valueA() {
		// Example: if the two read endpoints are 10 and 30 and getValue returns 0.25, the result
		// is round(0.25 * 20 + 10) = 15; b - a is int arithmetic and wraps on overflow before the
		// double multiply.
		return (int) Math.round(getValue(365390659) * (456857885 * baseValue - 336480751 * currentValue) + 336480751 * currentValue);
	}

	@Override
	public int valueE() {
		return (int) Math.round(getValue(-627273919) * (456857885 * baseValue - 336480751 * currentValue) + 336480751 * currentValue);
	}

	@Override
	public int valueF() {
		return (int) Math.round(getValue(-207144212) * (456857885 * baseValue - 336480751 * currentValue) + 336480751 * currentValue);
	}

	@Override
	public int valueAt(byte dummy) {
		try {
			double progress = getValue(-608565121);
			// Interpolates from lowerBound toward upperBound; runtime failures go to
			// ExceptionWrapper.wrapError with this method's tag.
			return (int) Math.round((-2056643627 * upperBound - -740799699 * lowerBound) * progress + -740799699 * lowerBound);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "sg.af(" + ')');
		}
	}

	@Override
	public int valueD() {
		return (int) Math.round(getValue(-793294887) * (456857885 * baseValue - 336480751 * currentValue) + 336480751 * currentValue);
	}

	@Override
	public int valueOf(byte dummy) {
		try {
			// Same interpolation over the min to max pair.
			return (int) Math.round(getValue(435050984) * (-1272622989 * maxValue - -308468125 * minValue) + -308468125 * minValue);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "sg.ap(" + ')');
		}
	}

	@Override
	public int valueC() {
		return (int) Math.round(getValue(-1504818123) * (456857885 * baseValue - 336480751 * currentValue) + 336480751 * currentValue);
	}

	// field values are stored multiplied by obfuscation keys
	public ScaledRange(int current, int min, int lower, int base, int max, int upper, int start, int length) {
		// start and length are passed straight to BaseScale.
		super(start, length);
		currentValue = -943192817 * current;
		minValue = -1211462837 * min;
		lowerBound = -1417855835 * lower;
		baseValue = 1879470389 * base;
		maxValue = -1197091653 * max;
		upperBound = -2098182787 * upper;
	}

	@Override
	public int valueFor(int dummy) {
		try {
			return (int) Math.round(getValue(2143520846) * (456857885 * baseValue - 336480751 * currentValue) + 336480751 * currentValue);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "sg.am(" + ')');
		}
	}

	@Override
	public int valueG() {
		return (int) Math.round(getValue(640208122) * (-1272622989 * maxValue - -308468125 * minValue) + -308468125 * minValue);
	}

	@Override
	public int valueH() {
		return (int) Math.round(getValue(1215847410) * (-1272622989 * maxValue - -308468125 * minValue) + -308468125 * minValue);
	}

	@Override
	public int valueB() {
		return (int) Math.round(getValue(923081558) * (-1272622989 * maxValue - -308468125 * minValue) + -308468125 * minValue);
	}

	@Override
	public int valueJ() {
		double progress = getValue(1738148426);
		return (int) Math.round((-2056643627 * upperBound - -740799699 * lowerBound) * progress + -740799699 * lowerBound);
	}

	@Override
	public int valueI() {
		double progress = getValue(-1276973770);
		return (int) Math.round((-2056643627 * upperBound - -740799699 * lowerBound) * progress + -740799699 * lowerBound);
	}

}

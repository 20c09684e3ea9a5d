/*
 * Maps progress through a timed transition to an eased fraction. ease divides elapsed by total
 * time and clamps the ratio to [0, 1]. It then passes the ratio through one of 28 curves chosen by
 * easingType and pins the endpoints to exactly 0 and 1. Each instance also holds a four-float
 * values array and the ContentOwner given at construction. ease is static and uses neither of
 * them.
 */
package unnamed;

public class EasingFunctions {
	/**
	 * Allocated with four entries by the constructor.
	 */
	public float[] values;
	static final int STEP_COUNT = 51;
	public StringDecoder decoder;
	final ContentOwner owner;
	public static final int TABLE_SIZE = 512;
	static int cachedIndex;
	static Widget2 cachedWidget;
	static ScriptEvent activeOverlay;
	static final int MODE_COUNT = 2;

	EasingFunctions(ContentOwner owner) {
		this.owner = owner;
		this.values = new float[4];
	}

	// Clamps elapsedTime / totalTime to [0, 1] and applies the easing curve selected by easingType.
	static double ease(int elapsedTime, int totalTime, int easingType, int check) {
		try {
			double ratio;
			if (totalTime > 0) {
				// Each path compares check against one fixed constant and throws
				// IllegalStateException on a mismatch, which the catch below wraps. The x<=0
				// branch and the x>0 branch each test check, so a wrong check always fails.
				if (check != -440010209) {
					throw new IllegalStateException();
				}
				// Float division, then clamp: elapsedTime 30 of totalTime 60 gives 0.5, 90 of 60
				// gives 1, and -5 of 60 gives 0.
				ratio = Math.max(0.0F, Math.min(1.0F, (float)elapsedTime / totalTime));
			} else {
				// A zero or negative duration counts as finished, so the curve returns its end
				// value of 1.
				ratio = 1.0D;
			}

			double x = ratio;
			if (x <= 0.0D) {
				if (check != -440010209) {
					throw new IllegalStateException();
				}

				// Endpoints return exactly 0 or 1 rather than the curve's own value. Without this,
				// case 16 would start at 2^-10 instead of 0.
				return x <= 0.0D ? 0.0D : 1.0D;
			} else {
				if (check != -440010209) {
					throw new IllegalStateException();
				}

				if (x >= 1.0D) {
					if (check != -440010209) {
						throw new IllegalStateException();
					}

					return x <= 0.0D ? 0.0D : 1.0D;
				} else {
					double result;
					// Cases 0-21 run in groups of in, out and in-out curves: sine, quadratic,
					// cubic, quartic, quintic, exponential and circular. At x=0.5, case 4 gives
					// 0.25, case 5 gives 0.75 and case 6 gives 0.5.
					switch(easingType) {
					case 0:
						return x;
					case 1:
						return 1.0D - Math.cos(x * Math.PI / 2.0D);
					case 2:
						return Math.sin(x * Math.PI / 2.0D);
					case 3:
						return -(Math.cos(Math.PI * x) - 1.0D) / 2.0D;
					case 4:
						return x * x;
					case 5:
						return 1.0D - (1.0D - x) * (1.0D - x);
					case 6:
						// In-out curves split at the midpoint, and both halves meet there: 2*0.25
						// and 1-1/2 are both 0.5.
						if (x < 0.5D) {
							if (check != -440010209) {
								throw new IllegalStateException();
							}

							result = 2.0D * x * x;
						} else {
							result = 1.0D - Math.pow(-2.0D * x + 2.0D, 2.0D) / 2.0D;
						}

						return result;
					case 7:
						return x * x * x;
					case 8:
						return 1.0D - Math.pow(1.0D - x, 3.0D);
					case 9:
						if (x < 0.5D) {
							if (check != -440010209) {
								throw new IllegalStateException();
							}

							result = 4.0D * x * x * x;
						} else {
							result = 1.0D - Math.pow(-2.0D * x + 2.0D, 3.0D) / 2.0D;
						}

						return result;
					case 10:
						return x * (x * x * x);
					case 11:
						return 1.0D - Math.pow(1.0D - x, 4.0D);
					case 12:
						if (x < 0.5D) {
							if (check != -440010209) {
								throw new IllegalStateException();
							}

							result = x * (x * (x * 8.0D)) * x;
						} else {
							result = 1.0D - Math.pow(-2.0D * x + 2.0D, 4.0D) / 2.0D;
						}

						return result;
					case 13:
						return x * (x * x * x * x);
					case 14:
						return 1.0D - Math.pow(1.0D - x, 5.0D);
					case 15:
						if (x < 0.5D) {
							if (check != -440010209) {
								throw new IllegalStateException();
							}

							result = x * (x * (x * (x * 16.0D) * x));
						} else {
							result = 1.0D - Math.pow(-2.0D * x + 2.0D, 5.0D) / 2.0D;
						}

						return result;
					case 16:
						return Math.pow(2.0D, 10.0D * x - 10.0D);
					case 17:
						return 1.0D - Math.pow(2.0D, -10.0D * x);
					case 18:
						if (x < 0.5D) {
							if (check != -440010209) {
								throw new IllegalStateException();
							}

							result = Math.pow(2.0D, 20.0D * x - 10.0D) / 2.0D;
						} else {
							result = (2.0D - Math.pow(2.0D, -20.0D * x + 10.0D)) / 2.0D;
						}

						return result;
					case 19:
						return 1.0D - Math.sqrt(1.0D - Math.pow(x, 2.0D));
					case 20:
						return Math.sqrt(1.0D - Math.pow(x - 1.0D, 2.0D));
					case 21:
						if (x < 0.5D) {
							if (check != -440010209) {
								throw new IllegalStateException();
							}

							result = (1.0D - Math.sqrt(1.0D - Math.pow(2.0D * x, 2.0D))) / 2.0D;
						} else {
							result = (Math.sqrt(1.0D - Math.pow(-2.0D * x + 2.0D, 2.0D)) + 1.0D) / 2.0D;
						}

						return result;
					case 22:
						// Back curves overshoot. At x=0.1 this gives 0.0027-0.0170, about -0.014,
						// so the result dips below 0. Case 23 at x=0.9 gives about 1.014, above 1.
						double backIn = 1.70158D;
						double backInScaled = 2.70158D;
						return backInScaled * x * x * x - backIn * x * x;
					case 23:
						double backOut = 1.70158D;
						double backOutScaled = 2.70158D;
						return 1.0D + backOutScaled * Math.pow(x - 1.0D, 3.0D) + backOut * Math.pow(x - 1.0D, 2.0D);
					case 24:
						double backInOut = 1.70158D;
						double backInOutScaled = 2.5949095D;
						if (x < 0.5D) {
							result = Math.pow(2.0D * x, 2.0D) * (7.189819D * x - backInOutScaled) / 2.0D;
						} else {
							result = (Math.pow(2.0D * x - 2.0D, 2.0D) * ((x * 2.0D - 2.0D) * 3.5949095D + backInOutScaled) + 2.0D) / 2.0D;
						}

						return result;
					case 25:
						// Elastic curves oscillate, so their results can also leave [0, 1] before
						// the endpoints pin them.
						double elasticIn = 2.0943951023931953D;
						return -Math.pow(2.0D, 10.0D * x - 10.0D) * Math.sin((10.0D * x - 10.75D) * elasticIn);
					case 26:
						double elasticOut = 2.0943951023931953D;
						return Math.pow(2.0D, -10.0D * x) * Math.sin((x * 10.0D - 0.75D) * elasticOut) + 1.0D;
					case 27:
						double elasticInOut = 1.3962634015954636D;
						double wave = Math.sin((20.0D * x - 11.125D) * elasticInOut);
						if (x < 0.5D) {
							if (check != -440010209) {
								throw new IllegalStateException();
							}

							result = -(Math.pow(2.0D, 20.0D * x - 10.0D) * wave) / 2.0D;
						} else {
							result = Math.pow(2.0D, -20.0D * x + 10.0D) * wave / 2.0D + 1.0D;
						}

						return result;
					default:
						// Unknown easing types fall back to linear.
						return x;
					}
				}
			}
		} catch (RuntimeException e) {
			// Any runtime failure, including a check mismatch, is rethrown through
			// ExceptionWrapper with this method's label.
			throw ExceptionWrapper.wrapError(e, "iy.az(" + ')');
		}
	}
}

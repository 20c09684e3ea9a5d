/*
 * Finds the real roots of a float polynomial within a bounded interval. Coefficients are indexed
 * by power, lowest first, and scaled by their absolute sum before any test. Quadratic and higher
 * polynomials are split at the points AuthScheme.findRoots gives for the derivative, and each
 * segment whose ends differ in sign is refined by a search on a solver instance holding the scaled
 * coefficients. Roots are written to the caller's array in the order found, with near-duplicates
 * merged.
 */
package unnamed;

public class PolynomialSolver {

	static final int ROOT_TOLERANCE_FACTOR = 3;

	float[] coefficients;

	int degree;

	/**
	 * Horner evaluation: coeffs {1, 2, 3}, degree 2 and x = 2 give 3, then 2 + 2*3 = 8, then 1 +
	 * 2*8 = 17.
	 */
	static float evaluatePolynomial(float[] coeffs, int degree, float x) {
		float result = coeffs[degree];
		for (int i = degree - 1; i >= 0; i--) {
			result = coeffs[i] + x * result;
		}
		return result;
	}

	/**
	 * Returns the root count, or -1 when the coefficients are too small to tell from zero at this
	 * interval's scale; the degree parameter is reduced locally as leading terms are dropped.
	 */
	public static int findRealRoots(float[] coeffs, int degree, float lower, boolean lowerInclusive, float upper, boolean upperInclusive, float[] roots) {
		float magnitude = 0.0F;
		for (int i = 0; i < 1 + degree; i++) {
			magnitude += Math.abs(coeffs[i]);
		}
		// Tolerance grows with the interval's reach and the degree; for example, degree 2 on [0,
		// 1] gives 3 * EPSILON.
		float tolerance = (Math.abs(lower) + Math.abs(upper)) * (float) (1 + degree) * CurveMath.EPSILON;
		if (magnitude <= tolerance) {
			return -1;
		}
		float[] normalized = new float[1 + degree];
		for (int i = 0; i < degree + 1; i++) {
			normalized[i] = coeffs[i] * (1.0F / magnitude);
		}
		// Leading coefficients below tolerance are dropped, so the linear case divides by a real
		// leading term.
		while (Math.abs(normalized[degree]) < tolerance) {
			degree--;
		}
		int count = 0;
		if (degree == 0) {
			return count;
		} else if (1 == degree) {
			// Example: 2x - 1 on [0, 1] scales to {-1/3, 2/3} and gives the root 0.5.
			roots[0] = -normalized[0] / normalized[1];
			int found = 0;
			boolean aboveLower;
			// Inclusive bounds widen the accepted range by tolerance and exclusive ones narrow it;
			// an accepted root just outside an inclusive bound is clamped onto it.
			if (lowerInclusive) {
				aboveLower = lower < roots[0] + tolerance;
			} else {
				aboveLower = lower < roots[0] - tolerance;
			}
			boolean belowUpper;
			if (upperInclusive) {
				belowUpper = upper > roots[0] - tolerance;
			} else {
				belowUpper = upper > roots[0] + tolerance;
			}
			if (aboveLower && belowUpper) {
				found = 1;
			}
			if (found > 0) {
				if (lowerInclusive && roots[0] < lower) {
					roots[0] = lower;
				} else if (upperInclusive && roots[0] > upper) {
					roots[0] = upper;
				}
			}
			return found;
		} else {
			PolynomialSolver normalizedSolver = new PolynomialSolver(normalized, degree);
			float[] derivative = new float[1 + degree];
			for (int i = 1; i <= degree; i++) {
				// Index i - 1 holds i * a_i, so {a0, a1, a2} gives {a1, 2 * a2}.
				derivative[i - 1] = (float) i * normalized[i];
			}
			// the extrema split the range into monotonic segments
			float[] extrema = new float[1 + degree];
			int extremaCount = AuthScheme.findRoots(derivative, degree - 1, lower, false, upper, false, extrema, (byte) -107);
			// A derivative too small to tell from zero ends the search with no roots.
			if (extremaCount == -1) {
				return 0;
			}
			boolean skipNext = false;
			float endValue = 0.0F;
			float end = 0.0F;
			for (int segment = 0; segment <= extremaCount; segment++) {
				float startValue;
				float start;
				if (count > degree) {
					return count;
				}
				if (0 == segment) {
					start = lower;
					startValue = LoginFireEffect.evaluatePolynomial(normalized, degree, start, 1515075648);
					// The lower bound counts as a root only when it is inclusive and its value is
					// within tolerance.
					if (Math.abs(startValue) <= tolerance && lowerInclusive) {
						roots[count++] = lower;
					}
				} else {
					start = end;
					startValue = endValue;
				}
				// The last segment ends at upper and clears skipNext, so upper is always tested.
				if (segment == extremaCount) {
					end = upper;
					skipNext = false;
				} else {
					end = extrema[segment];
				}
				endValue = LoginFireEffect.evaluatePolynomial(normalized, degree, end, 416332580);
				// After a root is stored at a segment end, the next segment tests neither its own
				// end nor a sign change, since its start value is near zero.
				if (skipNext) {
					skipNext = false;
				} else if (Math.abs(endValue) < tolerance) {
					// An end within tolerance of zero is stored unless it is an exclusive upper
					// bound.
					if (extremaCount != segment || upperInclusive) {
						roots[count++] = end;
						skipNext = true;
					}
				} else if (startValue < 0.0F && endValue > 0.0F || startValue > 0.0F && endValue < 0.0F) {
					int slot = count++;
					// refine the bracketed root with Brent's method; the stored degree is key-encoded
					float prev = start;
					float current = end;
					float prevValue = LoginFireEffect.evaluatePolynomial(normalizedSolver.coefficients, -117463861 * normalizedSolver.degree, prev, 979430921);
					float root;
					// An endpoint whose value is already below EPSILON is taken as the root
					// without iterating.
					if (Math.abs(prevValue) < CurveMath.EPSILON) {
						root = prev;
					} else {
						float currentValue = LoginFireEffect.evaluatePolynomial(normalizedSolver.coefficients, normalizedSolver.degree * -117463861, current, -642517473);
						if (Math.abs(currentValue) < CurveMath.EPSILON) {
							root = current;
						} else {
							float contra = 0.0F;
							float step = 0.0F;
							float lastStep = 0.0F;
							float contraValue = 0.0F;
							boolean resetContra = true;
							boolean iterate;
							do {
								iterate = false;
								if (resetContra) {
									contra = prev;
									contraValue = prevValue;
									step = current - prev;
									lastStep = step;
									resetContra = false;
								}
								// Keeps current as the point with the smaller value, with contra
								// on the other side of the root.
								if (Math.abs(contraValue) < Math.abs(currentValue)) {
									prev = current;
									current = contra;
									contra = prev;
									prevValue = currentValue;
									currentValue = contraValue;
									contraValue = prevValue;
								}
								float stepTolerance = CurveMath.TWO_EPSILON * Math.abs(current) + 0.0F;
								float half = (contra - current) * 0.5F;
								// Iteration stops once half the bracket is within stepTolerance of
								// current, or the value is exactly zero.
								if (Math.abs(half) > stepTolerance && 0.0F != currentValue) {
									if (!(Math.abs(lastStep) < stepTolerance) && !(Math.abs(prevValue) <= Math.abs(currentValue))) {
										float ratio = currentValue / prevValue;
										float denominator;
										float numerator;
										// With only two distinct points a secant step is used;
										// otherwise the step comes from inverse quadratic
										// interpolation through prev, current and contra.
										if (prev == contra) {
											numerator = 2.0F * half * ratio;
											denominator = 1.0F - ratio;
										} else {
											float prevRatio = prevValue / contraValue;
											float currentRatio = currentValue / contraValue;
											numerator = (half * 2.0F * prevRatio * (prevRatio - currentRatio) - (currentRatio - 1.0F) * (current - prev)) * ratio;
											denominator = (prevRatio - 1.0F) * (currentRatio - 1.0F) * (ratio - 1.0F);
										}
										if (numerator > 0.0) {
											denominator = -denominator;
										} else {
											numerator = -numerator;
										}
										float olderStep = lastStep;
										lastStep = step;
										// The interpolated step is kept only if it lands well
										// inside the bracket and is under half the step before
										// last; otherwise the search bisects.
										if (numerator * 2.0F < denominator * (3.0F * half) - Math.abs(denominator * stepTolerance)
												&& numerator < Math.abs(olderStep * 0.5F * denominator)) {
											step = numerator / denominator;
										} else {
											step = half;
											lastStep = step;
										}
									} else {
										step = half;
										lastStep = step;
									}
									prev = current;
									prevValue = currentValue;
									// A step is never smaller than stepTolerance, so each pass
									// moves current.
									if (Math.abs(step) > stepTolerance) {
										current += step;
									} else if (half > 0.0) {
										current += stepTolerance;
									} else {
										current -= stepTolerance;
									}
									currentValue = LoginFireEffect.evaluatePolynomial(normalizedSolver.coefficients, -117463861 * normalizedSolver.degree, current, 1496109703);
									// If the new value has contra's sign, the bracket is rebuilt
									// from the previous point on the next pass.
									if (currentValue * (contraValue / Math.abs(contraValue)) > 0.0) {
										resetContra = true;
										iterate = true;
									} else {
										iterate = true;
									}
								}
							} while (iterate);
							root = current;
						}
					}
					roots[slot] = root;
					// merge roots that lie within tolerance of each other
					if (count > 1 && roots[-2 + count] >= -tolerance + roots[-1 + count]) {
						// Example: stored roots 0.5 and 0.5 plus half the tolerance become one
						// root at their midpoint.
						roots[-2 + count] = 0.5F * (roots[-2 + count] + roots[-1 + count]);
						count--;
					}
				}
			}
			return count;
		}
	}

	static float evaluatePolynomialAlt(float[] coeffs, int degree, float x) {
		float result = coeffs[degree];
		for (int i = degree - 1; i >= 0; i--) {
			result = coeffs[i] + x * result;
		}
		return result;
	}

	static float evaluatePolynomialCopy(float[] coeffs, int degree, float x) {
		float result = coeffs[degree];
		for (int i = degree - 1; i >= 0; i--) {
			result = coeffs[i] + x * result;
		}
		return result;
	}

	PolynomialSolver(float[] coefficients, int degree) {
		this.coefficients = coefficients;
		// Each read of this field multiplies it by -117463861 before use.
		this.degree = 313958627 * degree;
	}

}

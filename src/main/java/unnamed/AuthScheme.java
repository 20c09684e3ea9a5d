/*
 * Holds an authentication scheme name, with shared instances for Basic and Bearer, alongside a
 * static solver for the real roots of a polynomial on an interval. findRoots scales the
 * coefficients so their absolute sum is 1 and drops negligible leading terms. It solves the linear
 * case directly. For a higher degree it calls itself on the derivative, whose roots split [min,
 * max] into pieces on which the polynomial is monotonic. Each piece is checked for a zero at its
 * right end or for a sign change, which is refined by bracketed iteration, and roots that land
 * close together are merged. RuntimeExceptions from both methods are rethrown through
 * ExceptionWrapper.wrapError with a fixed label.
 */
package unnamed;

public class AuthScheme {
    final String name;

    /**
     * Returns the name passed to the constructor, and rethrows any RuntimeException through
     * ExceptionWrapper.
     */
    String getNameChecked(int i) {
        try {
            return name;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "qo.am(" + ')');
        }
    }

    // Finds the real roots of the polynomial within [min, max]; returns -1 if the polynomial is negligible.
    public static int findRoots(float[] coefficients, int degree, float min, boolean includeMin,
                                float max, boolean includeMax, float[] roots, byte guard) {
        try {
            // The sum of the absolute coefficients is the scale of the polynomial, with index
            // equal to power; for {2, -3, 1}, meaning 2 - 3x + x^2, it is 6.
            float magnitude = 0.0F;
            for (int i = 0; i < 1 + degree; i++) {
                if (guard >= 16)
                    throw new IllegalStateException();
                magnitude += Math.abs(coefficients[i]);
            }
            // A single tolerance serves every test below. It grows with the extent of the bounds
            // and with the degree, so min 0, max 1 and degree 2 give 3 * EPSILON. A polynomial
            // whose absolute sum does not exceed it is treated as zero everywhere and reported as
            // -1 rather than as a count.
            float threshold = ((Math.abs(min) + Math.abs(max)) * (1 + degree)
                    * CurveMath.EPSILON);
            if (magnitude <= threshold) {
                if (guard >= 16)
                    throw new IllegalStateException();
                return -1;
            }
            float[] normalized = new float[1 + degree];
            for (int i = 0; i < degree + 1; i++) {
                if (guard >= 16)
                    throw new IllegalStateException();
                // Dividing by the magnitude makes the absolute sum 1, so {2, -3, 1} becomes {1/3,
                // -1/2, 1/6} and the tolerance applies on a fixed scale.
                normalized[i] = 1.0F / magnitude * coefficients[i];
            }
            // Leading coefficients below the tolerance are dropped by lowering degree, so a
            // near-zero top term cannot produce a huge spurious root.
            for (; Math.abs(normalized[degree]) < threshold; degree--) {
                if (guard >= 16)
                    throw new IllegalStateException();
            }
            int count = 0;
            // After trimming, degree 0 means a nonzero constant, which has no roots.
            if (degree == 0) {
                if (guard >= 16)
                    throw new IllegalStateException();
                return count;
            }
            if (1 == degree) {
                // In the linear case the single root is -n0 / n1, so {-1, 2} gives 0.5. It is
                // written to roots[0] even when 0 is returned in the end.
                roots[0] = -normalized[0] / normalized[1];
                boolean lowOk;
                // An inclusive lower bound accepts a root down to min - threshold, while an
                // exclusive one requires it above min + threshold. The upper bound below mirrors
                // this.
                if (includeMin) {
                    if (guard >= 16) {
                        throw new IllegalStateException();
                    }
                    if (min < roots[0] + threshold) {
                        if (guard >= 16) {
                            throw new IllegalStateException();
                        }
                        lowOk = true;
                    } else {
                        lowOk = false;
                    }
                } else if (min < roots[0] - threshold) {
                    if (guard >= 16) {
                        throw new IllegalStateException();
                    }
                    lowOk = true;
                } else {
                    lowOk = false;
                }
                boolean lowInside = lowOk;
                boolean highOk;
                if (includeMax) {
                    if (max > roots[0] - threshold) {
                        if (guard >= 16) {
                            throw new IllegalStateException();
                        }
                        highOk = true;
                    } else {
                        highOk = false;
                    }
                } else if (max > roots[0] + threshold) {
                    if (guard >= 16) {
                        throw new IllegalStateException();
                    }
                    highOk = true;
                } else {
                    highOk = false;
                }
                boolean highInside = highOk;
                boolean bothOk;
                if (lowInside) {
                    if (guard >= 16) {
                        throw new IllegalStateException();
                    }
                    if (highInside) {
                        if (guard >= 16) {
                            throw new IllegalStateException();
                        }
                        bothOk = true;
                    } else {
                        bothOk = false;
                    }
                } else {
                    bothOk = false;
                }
                boolean inRange = bothOk;
                // An accepted root that fell slightly outside an inclusive bound is moved onto
                // that bound, so for example 0.9999 with inclusive min 1 becomes 1.
                if (inRange) {
                    if (guard >= 16) {
                        throw new IllegalStateException();
                    }
                    if (includeMin && roots[0] < min) {
                        if (guard >= 16) {
                            throw new IllegalStateException();
                        }
                        roots[0] = min;
                    } else if (includeMax) {
                        if (guard >= 16) {
                            throw new IllegalStateException();
                        }
                        if (roots[0] > max) {
                            if (guard >= 16) {
                                throw new IllegalStateException();
                            }
                            roots[0] = max;
                        }
                    }
                }
                return inRange ? 1 : 0;
            }
            // Only the solver's coefficients and degree are read later, as the polynomial that the
            // sign-change refinement evaluates.
            PolynomialSolver solver = new PolynomialSolver(normalized, degree);
            float[] derivative = new float[1 + degree];
            for (int i = 1; i <= degree; i++) {
                if (guard >= 16)
                    throw new IllegalStateException();
                // Derivative coefficient i - 1 is i * n_i, so {1/3, -1/2, 1/6} gives {-1/2, 1/3},
                // whose root 1.5 is the minimum of the original.
                derivative[i - 1] = i * normalized[i];
            }
            float[] extrema = new float[degree + 1];
            // The roots of the derivative strictly inside the interval (both bounds exclusive) are
            // the turning points. The guard passed here is below 16, so the recursive call never
            // takes the guard throws.
            int extremaCount
                    = findRoots(derivative, degree - 1, min, false, max, false, extrema,
                    (byte) -108);
            // A derivative that is negligible on the interval comes back as -1, and the polynomial
            // is then reported as having no roots.
            if (extremaCount == -1)
                return 0;
            float value = 0.0F;
            boolean skipNext = false;
            float previousValue = 0.0F;
            float x = 0.0F;
            // Walks extremaCount + 1 consecutive pieces: [min, e0], [e0, e1], ..., [e_last, max].
            // With one turning point at 1.5 on [0, 3], the pieces are [0, 1.5] and [1.5, 3]. The
            // right end of each piece becomes the left end of the next, so its value is carried
            // over rather than evaluated again.
            for (int index = 0; index <= extremaCount; index++) {
                if (guard >= 16)
                    throw new IllegalStateException();
                // A polynomial of this degree has at most degree roots, so collecting more than
                // that ends the search.
                if (count > degree) {
                    if (guard >= 16)
                        throw new IllegalStateException();
                    return count;
                }
                float previousX;
                // Only the first piece evaluates its left end, min. That end is recorded as a root
                // when its value is within tolerance and the lower bound is inclusive.
                if (0 == index) {
                    if (guard >= 16)
                        throw new IllegalStateException();
                    previousX = min;
                    previousValue
                            = LoginFireEffect.evaluatePolynomial(normalized, degree, previousX,
                            593423002);
                    if (Math.abs(previousValue) <= threshold) {
                        if (guard >= 16)
                            throw new IllegalStateException();
                        if (includeMin)
                            roots[count++] = min;
                    }
                } else {
                    previousX = x;
                    previousValue = value;
                }
                // The last piece ends at max. Clearing skipNext makes sure max itself is tested
                // even when the previous turning point was a root.
                if (index == extremaCount) {
                    x = max;
                    skipNext = false;
                } else
                    x = extrema[index];
                value = LoginFireEffect.evaluatePolynomial(normalized, degree, x,
                        1700259015);
                // After a root found at a turning point, the polynomial moves monotonically away
                // from zero until the next turning point, so the test at the next right end is
                // skipped.
                if (skipNext) {
                    if (guard >= 16)
                        throw new IllegalStateException();
                    skipNext = false;
                } else if (Math.abs(value) < threshold) {
                    if (extremaCount == index) {
                        if (guard >= 16)
                            throw new IllegalStateException();
                        if (!includeMax)
                            continue;
                        if (guard >= 16)
                            throw new IllegalStateException();
                    }
                    roots[count++] = x;
                    skipNext = true;
                } else if (previousValue < 0.0F && value > 0.0F
                        || previousValue > 0.0F && value < 0.0F) {
                    // Sign change between previousX and x: refine the root by Brent's method
                    float a = previousX;
                    float b = x;
                    float fa
                            = LoginFireEffect.evaluatePolynomial(solver.coefficients,
                            -117463861 * solver.degree,
                            a, 1690011382);
                    // An end already within EPSILON of zero is taken as the root without
                    // iterating.
                    if (Math.abs(fa) < CurveMath.EPSILON)
                        roots[count++] = a;
                    else {
                        float fb
                                = LoginFireEffect.evaluatePolynomial(solver.coefficients,
                                solver.degree * -117463861,
                                b, 549968660);
                        if (Math.abs(fb) < CurveMath.EPSILON) {
                            if (guard >= 16)
                                throw new IllegalStateException();
                            roots[count++] = b;
                        } else {
                            float e = 0.0F;
                            float c = 0.0F;
                            float d = 0.0F;
                            float fc = 0.0F;
                            // A nonzero reset makes the next pass place the contrapoint c at a, so
                            // b and c bracket the root. It is set on entry and again whenever the
                            // new b lands on the same side as c.
                            int reset = 1;
                            boolean iterate;
                            do {
                                iterate = false;
                                if (reset != 0) {
                                    if (guard >= 16)
                                        throw new IllegalStateException();
                                    c = a;
                                    fc = fa;
                                    d = b - a;
                                    e = d;
                                    reset = 0;
                                }
                                // b is kept as the estimate with the smaller residual. If c is
                                // better, b and c swap and a takes the old b.
                                if (Math.abs(fc) < Math.abs(fb)) {
                                    a = b;
                                    b = c;
                                    c = a;
                                    fa = fb;
                                    fb = fc;
                                    fc = fa;
                                }
                                // The stopping tolerance is relative to |b|. Iteration ends once
                                // half the bracket width, m, is within it or fb is exactly zero.
                                float tol
                                        = (CurveMath.TWO_EPSILON * Math.abs(b)
                                        + 0.0F);
                                float m = (c - b) * 0.5F;
                                if ((Math.abs(m) > tol
                                        ? 0.0F != fb ? true : false
                                        : false)) {
                                    if (guard >= 16)
                                        throw new IllegalStateException();
                                    // Interpolation is tried only if the step before last exceeded
                                    // tol and a has a larger residual than b. Otherwise the step
                                    // is a bisection by m.
                                    if (! (Math.abs(e) < tol)) {
                                        if (guard >= 16)
                                            throw new IllegalStateException();
                                        if (! (Math.abs(fa) <= Math.abs(fb))) {
                                            float s = fb / fa;
                                            float p;
                                            float q;
                                            // With only two distinct points (a == c), the step is
                                            // a secant through a and b. With three points it is
                                            // inverse quadratic interpolation through a, b and c,
                                            // written as p / q, where s, ratioA and ratioB are
                                            // ratios of residuals.
                                            if (a == c) {
                                                p = 2.0F * m * s;
                                                q = 1.0F - s;
                                            } else {
                                                float ratioA = fa / fc;
                                                float ratioB = fb / fc;
                                                p = ((m * 2.0F * ratioA
                                                        * (ratioA - ratioB))
                                                        - ((ratioB - 1.0F)
                                                        * (b - a))) * s;
                                                q = (ratioA - 1.0F) * (ratioB - 1.0F) * (s - 1.0F);
                                            }
                                            // The sign is moved into q so that p is nonnegative
                                            // and p / q keeps the direction of the interpolated
                                            // step.
                                            if (p > 0.0)
                                                q = -q;
                                            else
                                                p = -p;
                                            float previousE = e;
                                            e = d;
                                            // The interpolated step is accepted only if it stays
                                            // well inside the bracket (2p < 3mq - |q * tol|) and
                                            // is smaller than half the step before last. Otherwise
                                            // the step falls back to bisection by m.
                                            if (p * 2.0F
                                                    < (q * (3.0F * m)
                                                    - Math.abs(q * tol))) {
                                                if (guard >= 16)
                                                    throw new IllegalStateException();
                                                if (p < Math.abs(previousE * 0.5F * q)) {
                                                    if (guard >= 16)
                                                        throw new IllegalStateException();
                                                    d = p / q;
                                                } else {
                                                    d = m;
                                                    e = d;
                                                }
                                            } else {
                                                d = m;
                                                e = d;
                                            }
                                        } else {
                                            if (guard >= 16)
                                                throw new IllegalStateException();
                                            e = m;
                                            d = e;
                                        }
                                    } else {
                                        e = m;
                                        d = e;
                                    }
                                    // The old b becomes a. A step no larger than tol is widened to
                                    // tol toward c, so b always moves.
                                    a = b;
                                    fa = fb;
                                    if (Math.abs(d) > tol)
                                        b += d;
                                    else if (m > 0.0)
                                        b += tol;
                                    else
                                        b -= tol;
                                    fb
                                            = LoginFireEffect.evaluatePolynomial(solver.coefficients,
                                            (-117463861
                                                    * solver.degree),
                                            b, 2026868640);
                                    // fc / |fc| is the sign of fc. If the new fb has that same
                                    // sign, the root now lies between a and b, so the next pass
                                    // resets c to a.
                                    if (fb * (fc / Math.abs(fc)) > 0.0) {
                                        if (guard >= 16)
                                            throw new IllegalStateException();
                                        reset = 1;
                                    }
                                    iterate = true;
                                }
                            } while (iterate);
                            if (guard >= 16)
                                throw new IllegalStateException();
                            roots[count++] = b;
                        }
                    }
                    // Two consecutive roots closer than the tolerance are treated as one root and
                    // replaced by their mean. For example, 0.4999 and 0.5001 become 0.5, and count
                    // drops by one.
                    if (count > 1) {
                        if (guard >= 16)
                            throw new IllegalStateException();
                        if (roots[count - 2]
                                >= roots[count - 1] - threshold) {
                            if (guard >= 16)
                                throw new IllegalStateException();
                            roots[count - 2]
                                    = (roots[count - 1] + roots[count - 2]) * 0.5F;
                            count--;
                        }
                    }
                }
            }
            // Roots come out in the order of the pieces, from min toward max. The roots array
            // needs room for up to degree + 1 entries.
            return count;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "qo.am(" + ')');
        }
    }

    static final AuthScheme BASIC = new AuthScheme("Basic");

    AuthScheme(String string) {
        name = string;
    }

    String getName() {
        return name;
    }

    static final AuthScheme BEARER = new AuthScheme("Bearer");
}

/*
 * Samples keyframed animation curves stored in CurveTrack objects, and keeps Bézier handle pairs
 * inside an allowed region. The evaluate methods handle a time outside the key range in one of two
 * ways: they return the boundary key value, or they pass the time to Extrapolation.sampleCurve.
 * The extrapolate methods fold an outside time back into the key range and sample again through
 * TextEffect.evaluateCurve. Inside the range, the evaluate methods pick the key whose segment
 * holds the time and, when indexDirty is set, build that segment's polynomial coefficients into
 * fields on the track. They then evaluate those fields; looping tracks first solve a cubic through
 * the shared static coeffs and roots arrays. Other static helpers register archives and empty an
 * item container.
 */
package unnamed;

public class CurveMath {

	/**
	 * Math.ulp(1.0F) is 2^-23, about 1.19e-7. The handle routines add or subtract it as a margin,
	 * so a clamped value lands just inside a bound instead of exactly on it.
	 */
	public static final float	EPSILON			= Math.ulp(1.0F);
	public static final float	TWO_EPSILON		= 2.0F * CurveMath.EPSILON;

	/**
	 * Scratch input for the root solver in every evaluate method: coeffs[i] holds the u^i
	 * coefficient of the segment's time polynomial, with the sample time subtracted from
	 * coeffs[0]. Every call shares these arrays, so their contents last only until the next solve.
	 */
	static float[]				coeffs			= new float[4];
	static float[]				roots			= new float[5];

	static Archive2				cache;

	/**
	 * TWO_THIRDS is compared with the second normalized handle time when a segment is marked
	 * closed. FOUR_THIRDS is the largest first handle value the constrain routines accept.
	 */
	static final float			TWO_THIRDS		= 2.f / 3.f;
	static final float			FOUR_THIRDS		= 4.f / 3.f;

	/**
	 * Samples a track outside its key range by folding t back into [start, end] and evaluating
	 * there; STEP instead extends the boundary key along its tangent. postPlayback selects the
	 * side before the first key and leftCurve, otherwise the side after the last key and
	 * rightCurve. A track with no keys gives 0, and one whose first and last keys share a time
	 * gives the first key's value.
	 */
	static float extrapolate(CurveTrack track, float t, boolean postPlayback) {
		if (null == track || 0 == track.countPoints(2052429363)) {
			return 0;
		}

		// A key's time is its flags field times the fixed multiplier; every key time in this class
		// is read with the same product.
		float start = track.points[0].flags * -1051106761;
		float end = track.points[track.countPoints(2052429363) - 1].flags * -1051106761;
		float duration = end - start;
		if (0 == duration) {
			return track.points[0].minY;
		}

		float splineTime = 0;

		// After the end, the offset is measured from end; before the start it is measured from
		// start, so splineTime is negative there.
		if (t > end) {
			splineTime = (t - end) / duration;
		} else {
			splineTime = (t - start) / duration;
		}

		// The cast truncates toward zero, so num counts whole durations and the next line keeps
		// the distance into the current cycle. Example with start 0, end 10, t 25: splineTime is
		// (25-10)/10 = 1.5, num becomes 1, splineTime becomes 10*0.5 = 5, and num then becomes 2.
		double num = (int) splineTime;

		splineTime = duration * Math.abs((float) (splineTime - num));

		num = Math.abs(1 + num);

		// cycle is 0.5 when num is odd and 0 when it is even; the CONSTANT cases use it to
		// alternate forward and mirrored passes. In the example above, num 2 gives cycle 0, so the
		// right CONSTANT case samples at 5.
		float cycle = (float) (num / 2.0 - (int) (num / 2.0));

		if (postPlayback) {
			// Before the start, t = -5 with start 0 and end 10 gives splineTime 5, num 1 and cycle
			// 0.5. CONSTANT then samples at 5, and LINEAR and CUBIC at end - 5 = 5.
			if (track.leftCurve == CurveMode.CONSTANT) {
				if (0 != cycle) {
					splineTime += start;
				} else {
					splineTime = end - splineTime;
				}
			} else if (track.leftCurve == CurveMode.LINEAR || track.leftCurve == CurveMode.CUBIC) {
				splineTime = end - splineTime;
			} else if (track.leftCurve == CurveMode.STEP) {
				// Extends the first key as a straight line. Its incoming tangent has time part
				// maxX and value part minX, so the value falls by slope times the distance before
				// start. Example: minY 2, minX 3, maxX 1 and t two units before start give 2 -
				// 3*2/1 = -4. A zero maxX holds minY.
				float dt = start - t;
				float pft = track.points[0].maxX;
				float r = track.points[0].minX;
				float r2 = track.points[0].minY;
				return 0 == pft ? r2 : r2 - r * dt / pft;
			}
		} else {
			if (track.rightCurve == CurveMode.CONSTANT) {
				if (0 != cycle) {
					splineTime = end - splineTime;
				} else {
					splineTime += start;
				}
			} else if (track.rightCurve == CurveMode.LINEAR || track.rightCurve == CurveMode.CUBIC) {
				splineTime += start;
			} else if (track.rightCurve == CurveMode.STEP) {
				// The same straight-line extension for the last key, using its outgoing tangent
				// with time part minZ and value part maxZ. A zero minZ holds the last value.
				float dt = t - end;
				float c = track.points[track.countPoints(2052429363) - 1].minZ;
				float dsdt = track.points[track.countPoints(2052429363) - 1].maxZ;
				float s = track.points[track.countPoints(2052429363) - 1].minY;
				return 0 == c ? s : s + dt * dsdt / c;
			}
		}

		// The folded time now lies between the first and last key, so the evaluator samples real
		// curve data.
		float result = TextEffect.evaluateCurve(track, splineTime, (byte) 0);

		// CUBIC shifts the sample by num times the rise from the first to the last key, so each
		// repeat continues where the previous one ended. With first value 1, last value 4 and num
		// 2 after the end, 6 is added.
		if (postPlayback && track.leftCurve == CurveMode.CUBIC) {
			result = (float) (result - (track.points[track.countPoints(2052429363) - 1].minY - track.points[0].minY) * num);
		} else if (!postPlayback && track.rightCurve == CurveMode.CUBIC) {
			result = (float) (result + (track.points[track.countPoints(2052429363) - 1].minY - track.points[0].minY) * num);
		}

		return result;
	}

	/**
	 * Converts four Bézier control values to power form, so a sample is upperBound + rangeStart*u
	 * + initialValue*u^2 + speed*u^3. Here speed = y3 - 3y2 + 3y1 - y0, initialValue = 3(y2 - 2y1
	 * + y0) and rangeStart = 3(y1 - y0). Example: 0, 1, 2, 3 gives speed 0, initialValue 0 and
	 * rangeStart 3, so the value is 3u.
	 */
	static void computeCubicCoeffs(float y0, float y1, float y2, float y3, CurveTrack track) {
		float avg0 = y1 - y0;
		float y1y2d2 = y2 - y1;
		float avg1 = y3 - y2;
		float avg2 = y1y2d2 - avg0;
		track.speed = avg1 - y1y2d2 - avg2;
		track.initialValue = avg2 + avg2 + avg2;
		track.rangeStart = avg0 + (avg0 + avg0);
		track.upperBound = y0;
	}

	/**
	 * Keeps the two Bézier handle values inside the valid region.
	 *
	 * @param handles Bézier handle values
	 */
	static void clampHandles(float handles[]) {
		// handles[1] is worked on as 1 - handles[1] and flipped back at the end. The non-negative
		// clamp below therefore caps the caller's handles[1] at 1.
		handles[1] = 1.f - handles[1];

		// clamp handle values to non-negative:
		handles[0] = handles[0] < 0.f ? 0.f : handles[0];
		handles[1] = handles[1] < 0.f ? 0.f : handles[1];

		// only check the region bound when a handle exceeds 1
		if (handles[0] > 1.f || handles[1] > 1.f) {
			// In the flipped frame the test value is h1^2 - 2h1 + h0*h1 + h0^2 - 2h0 + 1, and
			// EPSILON widens it slightly. Example: handles 1.5 and -0.2 flip to 1.5 and 1.2,
			// giving -0.96 + 1.05 + 1 = 1.09, so the pair is passed on for clamping.
			float disDiff2 = (float) ((handles[1] - 2.0) * handles[1] + handles[0] * (handles[1] + (handles[0] - 2.f)) + 1.0);
			float dis2 = CurveMath.EPSILON + disDiff2;

			// outside the region?
			if (dis2 > 0.f) {
				VersionedLoadTask.clampBezierHandles(handles, (short) -30843);
			}
		}

		handles[1] = 1.f - handles[1];
	}

	/**
	 * Evaluate animation curve.
	 *
	 * @param track Animation curve to evaluate
	 * @param time Time at which to sample the curve.
	 *
	 * @return Curve value at the given time.
	 */
	static float evaluate(CurveTrack track, float time) {
		// Coefficients are stored on the track and rebuilt only while indexDirty is set. After
		// keys change the flag must be set again, or the last built segment's values are used for
		// every sample.
		if (null == track || 0 == track.countPoints(2052429363)) {
			return 0.0f;
		}

		if (time < track.points[0].flags * -1051106761) {
			return CurveMode.NONE == track.leftCurve ? track.points[0].minY : Extrapolation.sampleCurve(track, time, true,
					(byte) 85);
		}

		if (time > track.points[track.countPoints(2052429363) - 1].flags * -1051106761) {
			return CurveMode.NONE == track.rightCurve ? track.points[track.countPoints(2052429363) - 1].minY
					: Extrapolation.sampleCurve(track, time, false, (byte) -94);
		}

		if (track.modified) {
			return track.points[0].minY;
		}

		var p1 = track.pointAtChecked(time, (byte) -18);

		var bezierValue = 0.0f;
		boolean isLiner = false;
		boolean isStatic = false;

		if (p1 == null) {
			return bezierValue;
		}

		// The key's tangent parts pick the mode: both zero holds the key value, and both
		// Float.MAX_VALUE marks a step. A key with no next key also holds its value. Only the
		// remaining case builds a cubic.
		if (p1.minZ == 0.0f && p1.maxZ == 0.0f) {
			isLiner = true;
		} else if (Float.MAX_VALUE == p1.minZ && Float.MAX_VALUE == p1.maxZ) {
			isStatic = true;
		} else if (p1.next == null) {
			isLiner = true;
		} else {
			if (track.indexDirty) {
				// start key point [time, value]
				float[] p0 = { -1051106761 * p1.flags, p1.minY };

				// outgoing handle of the start point, a third of its tangent away
				float[] p1Tangent = { p0[0] + 0.33333334F * p1.minZ, p0[1] + 0.33333334F * p1.maxZ };

				// end key point [time, value]
				float[] p3 = { -1051106761 * p1.next.flags, p1.next.minY };

				// incoming handle of the end point, a third of its tangent away
				float[] p2Tangent = { p3[0] - 0.33333334F * p1.next.maxX, p3[1] - 0.33333334F * p1.next.minX };

				// Looping segments are treated as a 2D Bézier. Time follows the handle x values,
				// and the curve parameter is solved for each sample.
				if (track.looping) {
					float[] controlY = new float[] { p1Tangent[1], p2Tangent[1] };

					float[] pointX = new float[] { p0[0], p3[0] };
					float oldDt = pointX[1] - pointX[0];

					// For a zero-length segment the build is skipped, but indexDirty is still
					// cleared below, so the track keeps its earlier coefficients.
					if (0.0f != oldDt) // catch division by zero
					{
						// handle times normalized to the segment
						float oldStartSpatialDt = p1Tangent[0] - pointX[0];
						float oldEndSpatialDt = p2Tangent[0] - pointX[0];

						// Normalized handle times: 0 is the start key and 1 is the end key.
						float[] t = new float[] { oldStartSpatialDt / oldDt, oldEndSpatialDt / oldDt };

						// handles at exactly 1/3 and 2/3 give a linear time mapping
						track.closed = 0.33333334F == t[0] && TWO_THIRDS == t[1];

						// The originals are kept so that a handle moved by clipping can have its
						// value rescaled along the same line from its key.
						float originalTt0 = t[0];
						float originalTt1 = t[1];
						// clip the handle times into range
						t[0] = t[0] < 0.0f ? 0.0f : t[0];
						t[1] = t[1] > 1.0f ? 1.0f : t[1];
						if (t[0] > 1.0f) {
							AttackOption.clampAndInvert(t, (byte) -2);
						} else if (t[1] < 0.0f) {
							AttackOption.clampAndInvert(t, (byte) -2);
						}

						// Scaling the value offset by new time over old time keeps the handle's
						// slope from the start key. Example: an old time of -0.5 clipped to 0 puts
						// the handle value at y0.
						if (t[0] != originalTt0) // dirty check
						{
							float newStartSpatialDt = oldDt * t[0];
							float newStartX = pointX[0] + newStartSpatialDt;

							// Scale Y accordingly
							if (originalTt0 != 0.0f) {
								controlY[0] = p0[1] + t[0] * (controlY[0] - p0[1]) / originalTt0;
							}
						}

						// The same rescaling for the end handle, measured back from the end key
						// with 1 - t. An original time of exactly 1 leaves the value as it is,
						// which avoids a division by zero.
						if (t[1] != originalTt1) // dirty check
						{
							float newEndSpatialDt = oldDt * t[1];
							float newEndSpatialX = pointX[0] + newEndSpatialDt;

							// Scale Y accordingly
							if (1.0f != originalTt1) {
								controlY[1] = (float) (p3[1] - (p3[1] - controlY[1]) * (1.0 - t[1]) / (1.0 - originalTt1));
							}
						}

						// endTime takes the segment's start key time and step its end key time;
						// sampling normalizes the time against these two.
						track.endTime = p0[0];
						track.step = p3[0];

						// Power form of the time polynomial from control times 0, t0, t1, 1: scale
						// = 1 - 3t1 + 3t0, ease = 3(t1 - 2t0), offset = 3t0 and lowerBound 0. With
						// t0 = 1/3 and t1 = 2/3 it collapses to offset 1, the identity that the
						// closed flag shortcuts.
						float start = t[0] - 0.0f;
						float mid = t[1] - t[0];
						float end = 1.0f - t[1];
						float pressure = mid - start;
						track.scale = end - mid - pressure;
						track.ease = pressure + (pressure + pressure);
						track.offset = start + (start + start);
						track.lowerBound = 0.0f;
						
						// Value polynomial of the same segment, built from the handle values after
						// any rescaling above.
						computeCubicCoeffs(p0[1], controlY[0], controlY[1], p3[1], track);
					}
				} else {
					// Non-looping segments use a cubic Hermite in elapsed time. Each slope is
					// value rise over time run of its handle, and a zero time run leaves that
					// slope at 0.
					track.endTime = p0[0];

					float dt = p3[0] - p0[0];
					float dertmp = p3[1] - p0[1];
					float velocityA = p1Tangent[0] - p0[0];
					float velocityB = 0;
					if (velocityA != 0.0f) {
						velocityA = (p1Tangent[1] - p0[1]) / velocityA;
					}
					velocityB = p3[0] - p2Tangent[0];
					if (0.0f != velocityB) {
						velocityB = (p3[1] - p2Tangent[1]) / velocityB;
					}

					// With d = time - endTime the sample is scale + ease*d + offset*d^2 +
					// lowerBound*d^3, which gives y0 at d = 0 and y0 + dertmp at d = dt. Example:
					// y0 0, y1 3, dt 1 and both slopes 3 give A = B = 3, lowerBound 0 and offset
					// 0, so the value is 3d.
					float dt2 = 1.0f / (dt * dt);
					float A = velocityA * dt;
					float B = velocityB * dt;

					track.ease = velocityA;
					track.scale = p0[1];
					track.lowerBound = (A + B - dertmp - dertmp) * dt2 / dt;
					track.offset = dt2 * (dertmp + dertmp + dertmp - A - A - B);
				}

				track.indexDirty = false;
			}
		}

		if (isLiner) {
			return p1.minY;
		}
		// A step key gives its own value only at exactly its key time and the next key's value
		// anywhere later in the segment. Example: keys at 0 (value 5) and 10 (value 8) give 5 at
		// time 0 and 8 at time 4.
		if (isStatic) {
			// static/do not interpolate
			if (p1.flags * -1051106761 != time && null != p1.next) {
				return p1.next.minY;
			}
			return p1.minY;
		}

		// calculate bezier at current time
		if (track.looping) {
			if (null == track)
				return 0.0f;

			// normalize t-value.
			float t = 0.0f;
			// Exact matches at the segment ends are set directly, so the endpoints map to 0 and 1
			// without rounding.
			if (track.endTime == time) {
				t = 0.0f;
			} else if (time == track.step) {
				t = 1.0f;
			} else {
				t = (time - track.endTime) / (track.step - track.endTime);
			}

			float value = 0.0f;

			// test if closed:
			if (track.closed) {
				// trivial: save some computations
				value = t;
			} else {
				float s = t;

				// solve the cubic for the curve parameter at this time
				coeffs[3] = track.scale;
				coeffs[2] = track.ease;
				coeffs[1] = track.offset;
				coeffs[0] = track.lowerBound - s;

				roots[0] = 0;
				roots[1] = 0;
				roots[2] = 0;
				roots[3] = 0;
				roots[4] = 0;
				// The root sought is the curve parameter whose time polynomial equals the
				// normalized time. The roots array is zeroed first because only index 0 is read.
				int numRoots = AuthScheme.findRoots(coeffs, 3, 0, true, 1, true, roots, (byte) -55);

				// Any root count other than one leaves value at 0, which yields the segment's
				// start value upperBound.
				if (1 == numRoots) {
					value = roots[0];
				}
			}

			bezierValue = track.upperBound
					+ ((track.speed * value + track.initialValue) * value + track.rangeStart) * value;
		} else {
			// cubic polynomial in the time since the segment start
			if (null == track)
				return 0.0f;

			float dt = time - track.endTime;

			bezierValue = (track.lowerBound * dt + track.offset) * dt + track.ease;
			bezierValue = track.scale + dt * bezierValue;
		}
		return bezierValue;
	}

	/**
	 * Runs the same steps as evaluate on the same cached track fields and shared scratch arrays;
	 * only the byte arguments passed to the helpers differ.
	 */
	static float evaluateAlt(CurveTrack track, float time) {
		if (null == track || 0 == track.countPoints(2052429363)) {
			return 0.0f;
		}

		if (time < track.points[0].flags * -1051106761) {
			return CurveMode.NONE == track.leftCurve ? track.points[0].minY : Extrapolation.sampleCurve(track, time, true,
					(byte) 82);
		}

		if (time > track.points[track.countPoints(2052429363) - 1].flags * -1051106761) {
			return CurveMode.NONE == track.rightCurve ? track.points[track.countPoints(2052429363) - 1].minY
					: Extrapolation.sampleCurve(track, time, false, (byte) 49);
		}

		if (track.modified) {
			return track.points[0].minY;
		}

		// This method and evaluate share one coefficient cache per track, so a segment built by
		// either one is reused by the other until indexDirty is set.
		var p1 = track.pointAtChecked(time, (byte) -120);

		var bezierValue = 0.0f;
		boolean isLiner = false;
		boolean isStatic = false;

		if (p1 == null) {
			return bezierValue;
		}

		if (p1.minZ == 0.0f && p1.maxZ == 0.0f) {
			isLiner = true;
		} else if (Float.MAX_VALUE == p1.minZ && Float.MAX_VALUE == p1.maxZ) {
			isStatic = true;
		} else if (p1.next == null) {
			isLiner = true;
		} else {
			if (track.indexDirty) {
				// start key point [time, value]
				float[] p0 = { -1051106761 * p1.flags, p1.minY };

				// outgoing handle of the start point, a third of its tangent away
				float[] p1Tangent = { p0[0] + 0.33333334F * p1.minZ, p0[1] + 0.33333334F * p1.maxZ };

				// end key point [time, value]
				float[] p3 = { -1051106761 * p1.next.flags, p1.next.minY };

				// incoming handle of the end point, a third of its tangent away
				float[] p2Tangent = { p3[0] - 0.33333334F * p1.next.maxX, p3[1] - 0.33333334F * p1.next.minX };

				if (track.looping) {
					float[] controlY = new float[] { p1Tangent[1], p2Tangent[1] };

					float[] pointX = new float[] { p0[0], p3[0] };
					float oldDt = pointX[1] - pointX[0];

					if (0.0f != oldDt) // catch division by zero
					{
						// handle times normalized to the segment
						float oldStartSpatialDt = p1Tangent[0] - pointX[0];
						float oldEndSpatialDt = p2Tangent[0] - pointX[0];

						float[] t = new float[] { oldStartSpatialDt / oldDt, oldEndSpatialDt / oldDt };

						// handles at exactly 1/3 and 2/3 give a linear time mapping
						track.closed = 0.33333334F == t[0] && TWO_THIRDS == t[1];

						float originalTt0 = t[0];
						float originalTt1 = t[1];
						// clip the handle times into range
						t[0] = t[0] < 0.0f ? 0.0f : t[0];
						t[1] = t[1] > 1.0f ? 1.0f : t[1];
						if (t[0] > 1.0f) {
							AttackOption.clampAndInvert(t, (byte) 8);
						} else if (t[1] < 0.0f) {
							AttackOption.clampAndInvert(t, (byte) 8);
						}

						if (t[0] != originalTt0) // dirty check
						{
							float newStartSpatialDt = oldDt * t[0];
							float newStartX = pointX[0] + newStartSpatialDt;

							// Scale Y accordingly
							if (originalTt0 != 0.0f) {
								controlY[0] = p0[1] + t[0] * (controlY[0] - p0[1]) / originalTt0;
							}
						}

						if (t[1] != originalTt1) // dirty check
						{
							float newEndSpatialDt = oldDt * t[1];
							float newEndSpatialX = pointX[0] + newEndSpatialDt;

							// Scale Y accordingly
							if (1.0f != originalTt1) {
								controlY[1] = (float) (p3[1] - (p3[1] - controlY[1]) * (1.0 - t[1]) / (1.0 - originalTt1));
							}
						}

						track.endTime = p0[0];
						track.step = p3[0];

						float start = t[0] - 0.0f;
						float mid = t[1] - t[0];
						float end = 1.0f - t[1];
						float pressure = mid - start;
						track.scale = end - mid - pressure;
						track.ease = pressure + (pressure + pressure);
						track.offset = start + (start + start);
						track.lowerBound = 0.0f;
						
						computeCubicCoeffs(p0[1], controlY[0], controlY[1], p3[1], track);
					}
				} else {
					track.endTime = p0[0];

					float dt = p3[0] - p0[0];
					float dertmp = p3[1] - p0[1];
					float velocityA = p1Tangent[0] - p0[0];
					float velocityB = 0;
					if (velocityA != 0.0f) {
						velocityA = (p1Tangent[1] - p0[1]) / velocityA;
					}
					velocityB = p3[0] - p2Tangent[0];
					if (0.0f != velocityB) {
						velocityB = (p3[1] - p2Tangent[1]) / velocityB;
					}

					float dt2 = 1.0f / (dt * dt);
					float A = velocityA * dt;
					float B = velocityB * dt;

					track.ease = velocityA;
					track.scale = p0[1];
					track.lowerBound = (A + B - dertmp - dertmp) * dt2 / dt;
					track.offset = dt2 * (dertmp + dertmp + dertmp - A - A - B);
				}

				track.indexDirty = false;
			}
		}

		if (isLiner) {
			return p1.minY;
		}
		if (isStatic) {
			// static/do not interpolate
			if (p1.flags * -1051106761 != time && null != p1.next) {
				return p1.next.minY;
			}
			return p1.minY;
		}

		// calculate bezier at current time
		if (track.looping) {
			if (null == track)
				return 0.0f;

			// normalize t-value.
			float t = 0.0f;
			if (track.endTime == time) {
				t = 0.0f;
			} else if (time == track.step) {
				t = 1.0f;
			} else {
				t = (time - track.endTime) / (track.step - track.endTime);
			}

			float value = 0.0f;

			// test if closed:
			if (track.closed) {
				// trivial: save some computations
				value = t;
			} else {
				float s = t;

				// solve the cubic for the curve parameter at this time
				coeffs[3] = track.scale;
				coeffs[2] = track.ease;
				coeffs[1] = track.offset;
				coeffs[0] = track.lowerBound - s;

				roots[0] = 0;
				roots[1] = 0;
				roots[2] = 0;
				roots[3] = 0;
				roots[4] = 0;
				int numRoots = AuthScheme.findRoots(coeffs, 3, 0, true, 1, true, roots, (byte) -61);

				if (1 == numRoots) {
					value = roots[0];
				}
			}

			bezierValue = track.upperBound
					+ ((track.speed * value + track.initialValue) * value + track.rangeStart) * value;
		} else {
			// cubic polynomial in the time since the segment start
			if (null == track)
				return 0.0f;

			float dt = time - track.endTime;

			bezierValue = (track.lowerBound * dt + track.offset) * dt + track.ease;
			bezierValue = track.scale + dt * bezierValue;
		}
		return bezierValue;
	}

	/**
	 * Same folding as extrapolate. Example after the end, with start 0, end 10 and t 37:
	 * splineTime 2.7, num 2, splineTime 7, then num 3 and cycle 0.5. Right CONSTANT then samples
	 * at end - 7 = 3, and LINEAR at 7.
	 */
	static float extrapolateCurve(CurveTrack track, float t, boolean postPlayback) {
		if (null == track || 0 == track.countPoints(2052429363)) {
			return 0;
		}

		float start = track.points[0].flags * -1051106761;
		float end = track.points[track.countPoints(2052429363) - 1].flags * -1051106761;
		float duration = end - start;
		if (0 == duration) {
			return track.points[0].minY;
		}

		float splineTime = 0;

		if (t > end) {
			splineTime = (t - end) / duration;
		} else {
			splineTime = (t - start) / duration;
		}

		double num = (int) splineTime;

		splineTime = duration * Math.abs((float) (splineTime - num));

		num = Math.abs(1 + num);

		float cycle = (float) (num / 2.0 - (int) (num / 2.0));

		if (postPlayback) {
			if (track.leftCurve == CurveMode.CONSTANT) {
				if (0 != cycle) {
					splineTime += start;
				} else {
					splineTime = end - splineTime;
				}
			} else if (track.leftCurve == CurveMode.LINEAR || track.leftCurve == CurveMode.CUBIC) {
				splineTime = end - splineTime;
			} else if (track.leftCurve == CurveMode.STEP) {
				float dt = start - t;
				float pft = track.points[0].maxX;
				float r = track.points[0].minX;
				float r2 = track.points[0].minY;
				return 0 == pft ? r2 : r2 - r * dt / pft;
			}
		} else {
			if (track.rightCurve == CurveMode.CONSTANT) {
				if (0 != cycle) {
					splineTime = end - splineTime;
				} else {
					splineTime += start;
				}
			} else if (track.rightCurve == CurveMode.LINEAR || track.rightCurve == CurveMode.CUBIC) {
				splineTime += start;
			} else if (track.rightCurve == CurveMode.STEP) {
				float dt = t - end;
				float c = track.points[track.countPoints(2052429363) - 1].minZ;
				float dsdt = track.points[track.countPoints(2052429363) - 1].maxZ;
				float s = track.points[track.countPoints(2052429363) - 1].minY;
				return 0 == c ? s : s + dt * dsdt / c;
			}
		}

		float result = TextEffect.evaluateCurve(track, splineTime, (byte) 0);

		if (postPlayback && track.leftCurve == CurveMode.CUBIC) {
			result = (float) (result - (track.points[track.countPoints(2052429363) - 1].minY - track.points[0].minY) * num);
		} else if (!postPlayback && track.rightCurve == CurveMode.CUBIC) {
			result = (float) (result + (track.points[track.countPoints(2052429363) - 1].minY - track.points[0].minY) * num);
		}

		return result;
	}

	/**
	 * The same segment lookup, coefficient build and sampling as evaluate, writing to the same
	 * track fields and static scratch arrays.
	 */
	static float evaluateAlt2(CurveTrack track, float time) {
		if (null == track || 0 == track.countPoints(2052429363)) {
			return 0.0f;
		}

		if (time < track.points[0].flags * -1051106761) {
			return CurveMode.NONE == track.leftCurve ? track.points[0].minY : Extrapolation.sampleCurve(track, time, true,
					(byte) -55);
		}

		if (time > track.points[track.countPoints(2052429363) - 1].flags * -1051106761) {
			return CurveMode.NONE == track.rightCurve ? track.points[track.countPoints(2052429363) - 1].minY
					: Extrapolation.sampleCurve(track, time, false, (byte) 87);
		}

		if (track.modified) {
			return track.points[0].minY;
		}

		var p1 = track.pointAtChecked(time, (byte) -76);

		var bezierValue = 0.0f;
		boolean isLiner = false;
		boolean isStatic = false;

		if (p1 == null) {
			return bezierValue;
		}

		if (p1.minZ == 0.0f && p1.maxZ == 0.0f) {
			isLiner = true;
		} else if (Float.MAX_VALUE == p1.minZ && Float.MAX_VALUE == p1.maxZ) {
			isStatic = true;
		} else if (p1.next == null) {
			isLiner = true;
		} else {
			// indexDirty gates the rebuild here exactly as in evaluate, so the three evaluate
			// methods must be kept in step when the build changes.
			if (track.indexDirty) {
				// start key point [time, value]
				float[] p0 = { -1051106761 * p1.flags, p1.minY };

				// outgoing handle of the start point, a third of its tangent away
				float[] p1Tangent = { p0[0] + 0.33333334F * p1.minZ, p0[1] + 0.33333334F * p1.maxZ };

				// end key point [time, value]
				float[] p3 = { -1051106761 * p1.next.flags, p1.next.minY };

				// incoming handle of the end point, a third of its tangent away
				float[] p2Tangent = { p3[0] - 0.33333334F * p1.next.maxX, p3[1] - 0.33333334F * p1.next.minX };

				if (track.looping) {
					float[] controlY = new float[] { p1Tangent[1], p2Tangent[1] };

					float[] pointX = new float[] { p0[0], p3[0] };
					float oldDt = pointX[1] - pointX[0];

					if (0.0f != oldDt) // catch division by zero
					{
						// handle times normalized to the segment
						float oldStartSpatialDt = p1Tangent[0] - pointX[0];
						float oldEndSpatialDt = p2Tangent[0] - pointX[0];

						float[] t = new float[] { oldStartSpatialDt / oldDt, oldEndSpatialDt / oldDt };

						// handles at exactly 1/3 and 2/3 give a linear time mapping
						track.closed = 0.33333334F == t[0] && TWO_THIRDS == t[1];

						float originalTt0 = t[0];
						float originalTt1 = t[1];
						// clip the handle times into range
						t[0] = t[0] < 0.0f ? 0.0f : t[0];
						t[1] = t[1] > 1.0f ? 1.0f : t[1];
						if (t[0] > 1.0f) {
							AttackOption.clampAndInvert(t, (byte) -25);
						} else if (t[1] < 0.0f) {
							AttackOption.clampAndInvert(t, (byte) -25);
						}

						if (t[0] != originalTt0) // dirty check
						{
							float newStartSpatialDt = oldDt * t[0];
							float newStartX = pointX[0] + newStartSpatialDt;

							// Scale Y accordingly
							if (originalTt0 != 0.0f) {
								controlY[0] = p0[1] + t[0] * (controlY[0] - p0[1]) / originalTt0;
							}
						}

						if (t[1] != originalTt1) // dirty check
						{
							float newEndSpatialDt = oldDt * t[1];
							float newEndSpatialX = pointX[0] + newEndSpatialDt;

							// Scale Y accordingly
							if (1.0f != originalTt1) {
								controlY[1] = (float) (p3[1] - (p3[1] - controlY[1]) * (1.0 - t[1]) / (1.0 - originalTt1));
							}
						}

						track.endTime = p0[0];
						track.step = p3[0];

						float start = t[0] - 0.0f;
						float mid = t[1] - t[0];
						float end = 1.0f - t[1];
						float pressure = mid - start;
						track.scale = end - mid - pressure;
						track.ease = pressure + (pressure + pressure);
						track.offset = start + (start + start);
						track.lowerBound = 0.0f;
						
						computeCubicCoeffs(p0[1], controlY[0], controlY[1], p3[1], track);
					}
				} else {
					track.endTime = p0[0];

					float dt = p3[0] - p0[0];
					float dertmp = p3[1] - p0[1];
					float velocityA = p1Tangent[0] - p0[0];
					float velocityB = 0;
					if (velocityA != 0.0f) {
						velocityA = (p1Tangent[1] - p0[1]) / velocityA;
					}
					velocityB = p3[0] - p2Tangent[0];
					if (0.0f != velocityB) {
						velocityB = (p3[1] - p2Tangent[1]) / velocityB;
					}

					float dt2 = 1.0f / (dt * dt);
					float A = velocityA * dt;
					float B = velocityB * dt;

					track.ease = velocityA;
					track.scale = p0[1];
					track.lowerBound = (A + B - dertmp - dertmp) * dt2 / dt;
					track.offset = dt2 * (dertmp + dertmp + dertmp - A - A - B);
				}

				track.indexDirty = false;
			}
		}

		if (isLiner) {
			return p1.minY;
		}
		if (isStatic) {
			// static/do not interpolate
			if (p1.flags * -1051106761 != time && null != p1.next) {
				return p1.next.minY;
			}
			return p1.minY;
		}

		// calculate bezier at current time
		if (track.looping) {
			if (null == track)
				return 0.0f;

			// normalize t-value.
			float t = 0.0f;
			if (track.endTime == time) {
				t = 0.0f;
			} else if (time == track.step) {
				t = 1.0f;
			} else {
				t = (time - track.endTime) / (track.step - track.endTime);
			}

			float value = 0.0f;

			// test if closed:
			if (track.closed) {
				// trivial: save some computations
				value = t;
			} else {
				float s = t;

				// solve the cubic for the curve parameter at this time
				coeffs[3] = track.scale;
				coeffs[2] = track.ease;
				coeffs[1] = track.offset;
				coeffs[0] = track.lowerBound - s;

				roots[0] = 0;
				roots[1] = 0;
				roots[2] = 0;
				roots[3] = 0;
				roots[4] = 0;
				int numRoots = AuthScheme.findRoots(coeffs, 3, 0, true, 1, true, roots, (byte) -113);

				if (1 == numRoots) {
					value = roots[0];
				}
			}

			bezierValue = track.upperBound
					+ ((track.speed * value + track.initialValue) * value + track.rangeStart) * value;
		} else {
			// cubic polynomial in the time since the segment start
			if (null == track)
				return 0.0f;

			float dt = time - track.endTime;

			bezierValue = (track.lowerBound * dt + track.offset) * dt + track.ease;
			bezierValue = track.scale + dt * bezierValue;
		}
		return bezierValue;
	}

	/**
	 * The same conversion as computeCubicCoeffs. Example: control values 2, 2, 2, 2 give speed,
	 * initialValue and rangeStart of 0, so the value stays 2.
	 */
	static void computeCubicCoeffsAlt(float y0, float y1, float y2, float y3, CurveTrack track) {
		float avg0 = y1 - y0;
		float y1y2d2 = y2 - y1;
		float avg1 = y3 - y2;
		float avg2 = y1y2d2 - avg0;
		track.speed = avg1 - y1y2d2 - avg2;
		track.initialValue = avg2 + avg2 + avg2;
		track.rangeStart = avg0 + (avg0 + avg0);
		track.upperBound = y0;
	}

	/**
	 * Constrains the two Bézier handle values into the valid region.
	 *
	 * @param handles Bézier handle values
	 */
	static void constrainHandles(float[] handles) {
		// Keeps handles[1] between the two roots of x^2 + (h0 - 2)x + (h0 - 1)^2 = 0. Their
		// discriminant is h0(4 - 3h0), so a real range exists only for h0 from 0 to 4/3, the bound
		// tested here. Example: h0 1 gives bounds 0 and 1, so 1.2 becomes 1 - EPSILON.
		if ((handles[0] + CurveMath.EPSILON) < CurveMath.FOUR_THIRDS)
		{
			// bounds for handles[1] are the roots of a quadratic in handles[0]
			float A = handles[0] - 2.f;
			float B = handles[0] - 1.f;
			// A negative handles[0] makes the discriminant negative and C NaN. Both comparisons
			// below are then false, and handles[1] stays unchanged.
			float C = (float) Math.sqrt((A * A) - (4.f * B * B));

			float unitOffsetY = handles[1] + CurveMath.EPSILON;
			float max = 0.5f * (-A + C);
			if (unitOffsetY > max) {
				// ceiling it down to the edge:
				handles[1] = max - CurveMath.EPSILON;
			} else {
				float min = 0.5f * (-A - C);

				// floor it
				if (handles[1] < min + CurveMath.EPSILON) {
					handles[1] = min + CurveMath.EPSILON;
				}
			}
		}
		// Else we're out-of-bounds.
		else
		{
			// At or past the 4/3 limit, both handles are set to a point just inside it.
			handles[0] = FOUR_THIRDS - CurveMath.EPSILON;
			handles[1] = 1.f / 3.f - CurveMath.EPSILON;
		}
	}

	/**
	 * Always throws, so the class is only used through its static members.
	 */
	CurveMath() throws Throwable {
		throw new Error();
	}

	/**
	 * Keeps the two Bézier handle values inside the valid region.
	 *
	 * @param handles Bézier handle values
	 */
	static void clampHandlesAlt(float handles[]) {
		// The same flip, clamp and region test as clampHandles, with the same flip back at the
		// end.
		handles[1] = 1.f - handles[1];

		// clamp handle values to non-negative:
		handles[0] = handles[0] < 0.f ? 0.f : handles[0];
		handles[1] = handles[1] < 0.f ? 0.f : handles[1];

		// only check the region bound when a handle exceeds 1
		if (handles[0] > 1.f || handles[1] > 1.f) {
			float disDiff2 = (float) ((handles[1] - 2.0) * handles[1] + handles[0] * (handles[1] + (handles[0] - 2.f)) + 1.0);
			float dis2 = CurveMath.EPSILON + disDiff2;

			// outside the region?
			if (dis2 > 0.f) {
				VersionedLoadTask.clampBezierHandles(handles, (short) -30573);
			}
		}

		handles[1] = 1.f - handles[1];
	}

	/**
	 * Constrains the two Bézier handle values into the valid region.
	 *
	 * @param handles Bézier handle values
	 */
	static void constrainHandlesAlt(float handles[]) {
		// The same root bounds as constrainHandles. Example: h0 0.5 gives A -1.5, B -0.5 and C
		// sqrt(1.25) ≈ 1.118, so handles[1] is kept between about 0.19 and 1.31.
		if ((handles[0] + CurveMath.EPSILON) < CurveMath.FOUR_THIRDS)
		{
			// bounds for handles[1] are the roots of a quadratic in handles[0]
			float A = handles[0] - 2.f;
			float B = handles[0] - 1.f;
			float C = (float) Math.sqrt((A * A) - (4.f * B * B));

			float unitOffsetY = handles[1] + CurveMath.EPSILON;
			float max = 0.5f * (-A + C);
			if (unitOffsetY > max) {
				// ceiling it down to the edge:
				handles[1] = max - CurveMath.EPSILON;
			} else {
				float min = 0.5f * (-A - C);

				// floor it
				if (handles[1] < min + CurveMath.EPSILON) {
					handles[1] = min + CurveMath.EPSILON;
				}
			}
		}
		// Else we're out-of-bounds.
		else
		{
			handles[0] = FOUR_THIRDS - CurveMath.EPSILON;
			handles[1] = 1.f / 3.f - CurveMath.EPSILON;
		}
	}

	/**
	 * Constrains the two Bézier handle values into the valid region.
	 *
	 * @param handles Bézier handle values
	 */
	static void constrainHandlesAlt2(float handles[]) {
		// The same bounds again. Example: h0 0 gives A -2, B -1 and C 0, so both roots are 1 and
		// handles[1] is pushed just to one side of 1.
		if ((handles[0] + CurveMath.EPSILON) < CurveMath.FOUR_THIRDS)
		{
			// bounds for handles[1] are the roots of a quadratic in handles[0]
			float A = handles[0] - 2.f;
			float B = handles[0] - 1.f;
			float C = (float) Math.sqrt((A * A) - (4.f * B * B));

			float unitOffsetY = handles[1] + CurveMath.EPSILON;
			float max = 0.5f * (-A + C);
			if (unitOffsetY > max) {
				// ceiling it down to the edge:
				handles[1] = max - CurveMath.EPSILON;
			} else {
				float min = 0.5f * (-A - C);

				// floor it
				if (handles[1] < min + CurveMath.EPSILON) {
					handles[1] = min + CurveMath.EPSILON;
				}
			}
		}
		// Else we're out-of-bounds.
		else
		{
			handles[0] = FOUR_THIRDS - CurveMath.EPSILON;
			handles[1] = 1.f / 3.f - CurveMath.EPSILON;
		}
	}

	/**
	 * The same power-form conversion. Example: 0, 0, 1, 1 gives speed -2, initialValue 3 and
	 * rangeStart 0, the smoothstep curve 3u^2 - 2u^3.
	 */
	static void computeCubicCoeffsB(float y0, float y1, float y2, float y3, CurveTrack track) {
		float avg0 = y1 - y0;
		float y1y2d2 = y2 - y1;
		float avg1 = y3 - y2;
		float avg2 = y1y2d2 - avg0;
		track.speed = avg1 - y1y2d2 - avg2;
		track.initialValue = avg2 + avg2 + avg2;
		track.rangeStart = avg0 + (avg0 + avg0);
		track.upperBound = y0;
	}

	/**
	 * The same conversion once more; upperBound always receives y0, so every sample at u = 0
	 * equals the first control value.
	 */
	static void computeCubicCoeffsC(float y0, float y1, float y2, float y3, CurveTrack track) {
		float avg0 = y1 - y0;
		float y1y2d2 = y2 - y1;
		float avg1 = y3 - y2;
		float avg2 = y1y2d2 - avg0;
		track.speed = avg1 - y1y2d2 - avg2;
		track.initialValue = avg2 + avg2 + avg2;
		track.rangeStart = avg0 + (avg0 + avg0);
		track.upperBound = y0;
	}

	/**
	 * Stores both archives in static fields of other classes for later lookups. Any runtime
	 * exception is rethrown through wrapError with a label.
	 */
	public static void setArchives(Archive archive, Archive fallbackArchive, int unused) {
		try {
			SpotAnimation.archive = archive;
			GlobalsB.fallbackArchive = fallbackArchive;
		} catch (RuntimeException exception) {
			throw RenderOrderComparator.wrapError(exception, "ef.am(" + ')');
		}
	}

	static void placeholder(int value, int unused) {
		try {
		} catch (RuntimeException exception) {
			throw RenderOrderComparator.wrapError(exception, "ef.am(" + ')');
		}
	}

	/**
	 * Empties the container registered under id: every slot id becomes -1 and every quantity
	 * becomes 0. A missing id changes nothing, and for a container with no slots the guard is
	 * never checked.
	 */
	static void resetDefinition(int id, int guard) {
		try {
			ItemContainer def = (ItemContainer) ItemContainer.containers.get(id);
			if (def == null) {
				// A guard at or below the fixed threshold throws. The catch below rethrows it
				// wrapped, like any other runtime exception, including a failed cast.
				if (guard <= -1333091333) {
					throw new IllegalStateException();
				}
			} else {
				// The loop runs over the length of ids and writes quantities at the same index, so
				// quantities must be at least as long as ids.
				for (int i = 0; i < def.ids.length; i++) {
					if (guard <= -1333091333) {
						throw new IllegalStateException();
					}
					def.ids[i] = -1;
					def.quantities[i] = 0;
				}
			}
		} catch (RuntimeException exception) {
			throw RenderOrderComparator.wrapError(exception, "ef.aq(" + ')');
		}
	}
}

/*
 * Five shared AttackOption constants carry the ids 0 to 4, each stored in value as the id times
 * one constant, and getValue, getIndex and getSlot all return value times a second constant. Five
 * static methods each build a new array of the constants in the fixed order FOUR, THREE, ONE, TWO,
 * ZERO, so a caller can change its array freely. Two unrelated static helpers adjust a float pair
 * in place and write characters as bytes, rethrowing any RuntimeException through
 * RenderOrderComparator.wrapError with a method label.
 */
package unnamed;

import net.runelite.rs.api.RSAttackOption;

public class AttackOption implements IndexedValue, RSAttackOption{

	final int value;
	static final AttackOption ZERO = new AttackOption(0);
	static final AttackOption ONE = new AttackOption(1);
	static final AttackOption TWO = new AttackOption(2);
	static final AttackOption THREE = new AttackOption(3);
	static final AttackOption FOUR = new AttackOption(4);


	@Override
	public int getValue(int unused) {
		try {
			return -424875575 * value;
		} catch (RuntimeException runtimeexception) {
			throw RenderOrderComparator.wrapError(runtimeexception, "dl.ap(" + ')');
		}
	}

	@Override
	public int getIndex() {
		return -424875575 * value;
	}

	/**
	 * Mirrors p[1] to 1 - p[1] and raises negative entries to 0. When either entry is above 1 and
	 * p0² + p0·p1 + p1² − 2p0 − 2p1 + 1 plus CurveMath.EPSILON is positive, it passes p to
	 * VersionedLoadTask.clampBezierHandles, so that helper sees the mirrored value; p[1] is
	 * mirrored back last. Example: {1.5, 0.2} becomes {1.5, 0.8}, where the sum before EPSILON is
	 * 0.49.
	 */
	static void clampAndInvert(float[] p, byte unused) {
		try {

			p[1] = 1.0F - p[1];
			if (p[0] < 0.0F) {
				if (unused == 2) {
					throw new IllegalStateException();
				}
				p[0] = 0.0F;
			}
			if (p[1] < 0.0F) {
				p[1] = 0.0F;
			}
			if (!(p[0] > 1.0F) && unused == 2) {
				throw new IllegalStateException();
			}
			if (p[0] > 1.0F || p[1] > 1.0F) {
				if ((float) ((p[1] - 2.0) * p[1] + p[0] * (p[1] + (p[0] - 2.0F)) + 1.0) + CurveMath.EPSILON > 0.0F) {
					if (unused == 2) {
						throw new IllegalStateException();
					}
					VersionedLoadTask.clampBezierHandles(p, (short) -28166);
				}
			}
			p[1] = 1.0F - p[1];
		} catch (RuntimeException runtimeexception) {
			throw RenderOrderComparator.wrapError(runtimeexception, "dl.aj(" + ')');
		}
	}

	@Override
	public int getSlot() {
		return -424875575 * value;
	}

	static AttackOption[] values() {
		return new AttackOption[]{FOUR, THREE, ONE, TWO, ZERO};
	}

	static AttackOption[] valuesCopy() {
		return new AttackOption[]{FOUR, THREE, ONE, TWO, ZERO};
	}

	/**
	 * Writes the chars from offset up to endOffset into buffer starting at outputOffset, one byte
	 * per char, and returns that count; buffer needs room for all of them. If endOffset is below
	 * offset the count is negative, nothing is written, and that negative number is returned.
	 */
	public static int encodeCp1252(CharSequence chars, int offset, int endOffset, byte[] buffer, int outputOffset, int unused) {
		try {
			int n = endOffset - offset;
			for (int i = 0; i < n; i++) {
				if (unused <= -1878021258) {
					throw new IllegalStateException();
				}
				char c = chars.charAt(i + offset);
				// Chars 1 to 127 and 160 to 255 keep their code as the byte, e.g. 233 becomes -23;
				// char 0, chars 128 to 159 and unlisted chars above 255 end as 63, so each input
				// char still yields exactly one byte.
				if ((c <= 0 || c >= 128) && (c < 160 || c > 255)) {
					if (c == '\u20ac') {
						buffer[i + outputOffset] = -128;
					} else if ('\u201a' == c) {
						buffer[i + outputOffset] = -126;
					} else if ('\u0192' == c) {
						buffer[i + outputOffset] = -125;
					} else if (c == '\u201e') {
						buffer[i + outputOffset] = -124;
					} else if ('\u2026' == c) {
						buffer[i + outputOffset] = -123;
					} else if (c == '\u2020') {
						buffer[i + outputOffset] = -122;
					} else if ('\u2021' == c) {
						buffer[i + outputOffset] = -121;
					} else if ('\u02c6' == c) {
						buffer[i + outputOffset] = -120;
					} else if ('\u2030' == c) {
						buffer[i + outputOffset] = -119;
					} else if ('\u0160' == c) {
						buffer[i + outputOffset] = -118;
					} else if (c == '\u2039') {
						buffer[i + outputOffset] = -117;
					} else if (c == '\u0152') {
						buffer[i + outputOffset] = -116;
					} else if ('\u017d' == c) {
						buffer[i + outputOffset] = -114;
					} else if (c == '\u2018') {
						buffer[i + outputOffset] = -111;
					} else if ('\u2019' == c) {
						buffer[i + outputOffset] = -110;
					} else if ('\u201c' == c) {
						buffer[i + outputOffset] = -109;
					} else if ('\u201d' == c) {
						buffer[i + outputOffset] = -108;
					} else if ('\u2022' == c) {
						buffer[i + outputOffset] = -107;
					} else if ('\u2013' == c) {
						buffer[i + outputOffset] = -106;
					} else if ('\u2014' == c) {
						buffer[i + outputOffset] = -105;
					} else if (c == '\u02dc') {
						buffer[i + outputOffset] = -104;
					} else if ('\u2122' == c) {
						buffer[i + outputOffset] = -103;
					} else if ('\u0161' == c) {
						buffer[i + outputOffset] = -102;
					} else if (c == '\u203a') {
						buffer[i + outputOffset] = -101;
					} else if (c == '\u0153') {
						buffer[i + outputOffset] = -100;
					} else if ('\u017e' == c) {
						buffer[i + outputOffset] = -98;
					} else if ('\u0178' == c) {
						buffer[i + outputOffset] = -97;
					} else {
						buffer[i + outputOffset] = 63;
					}
				} else {
					buffer[i + outputOffset] = (byte) c;
				}
			}
			return n;
		} catch (RuntimeException runtimeexception) {
			throw RenderOrderComparator.wrapError(runtimeexception, "dl.af(" + ')');
		}
	}

	static AttackOption[] orderedValues() {
		return new AttackOption[]{FOUR, THREE, ONE, TWO, ZERO};
	}

	AttackOption(int uid) {
		this.value = uid * -1730576263;
	}

	static AttackOption[] sortedValues() {
		return new AttackOption[]{FOUR, THREE, ONE, TWO, ZERO};
	}

	static AttackOption[] allOptions() {
		return new AttackOption[]{FOUR, THREE, ONE, TWO, ZERO};
	}
}

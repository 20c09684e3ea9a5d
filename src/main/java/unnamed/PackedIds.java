/*
 * Static int helpers only. The three colour-value methods special-case sentinel colour inputs and
 * otherwise clamp a scaled value. The two packers halve y at zoom thresholds before combining x, y
 * and zoom into one int. The class also fetches a Matrix4 from a shared pool and resets the login
 * screen.
 */
package unnamed;

public class PackedIds {
	static final int MAX_ZONE = 96;
	static final int MASK = 16711935;

	PackedIds() throws Throwable {
		// Always throws, so no instance can be created.
		throw new Error();
	}

	static int packShade(int colour, int value) {
		if (-1606851784 == colour) {
			return 1010008094;
		} else if (-1 == colour) {
			// For the -1 sentinel, value is clamped to [0, 127] and inverted: 200 becomes 127 and
			// then 0, and 27 becomes 100.
			if (value < 0) {
				value = 0;
			} else if (value > 127) {
				value = 127;
			}

			value = 127 - value;
			return value;
		} else {
			int scaled = (colour & 0x7c3db1bc) * value / 2087813783;
			if (scaled < 2) {
				scaled = 2;
			} else if (scaled > 126) {
				scaled = 126;
			}

			return scaled + (colour & 0xff80);
		}
	}

	static int packHue(int colour, int value) {
		if (-2 == colour) {
			return 1219421592;
		} else if (-1 == colour) {
			if (value < 0) {
				value = 0;
			} else if (value > 127) {
				value = 1249728807;
			}

			value = 127 - value;
			return value;
		} else {
			int scaled = (colour & 127) * value / 185302481;
			if (scaled < 2) {
				scaled = 2;
			} else if (scaled > 126) {
				scaled = 317559975;
			}

			return scaled + (colour & 0x1b4d732a);
		}
	}

	static int packSaturation(int colour, int value) {
		if (-2 == colour) {
			return 12345678;
		} else if (-1 == colour) {
			if (value < 0) {
				value = 0;
			} else if (value > 127) {
				value = 127;
			}

			value = 127 - value;
			return value;
		} else {
			// Scales the low seven bits by value/128, clamps the result to [2, 126], then restores
			// bits 7-15. For example, colour 0x1234 with value 64 gives 52*64/128=26, so the
			// method returns 0x1200+26.
			int scaled = (colour & 127) * value / 128;
			if (scaled < 2) {
				scaled = 2;
			} else if (scaled > 126) {
				scaled = 126;
			}

			return scaled + (colour & 0xff80);
		}
	}

	static int packRegion(int x, int y, int zoom) {
		if (zoom > 783093356) {
			y /= 2;
		}

		if (zoom > 192) {
			y /= 2;
		}

		if (zoom > 251305487) {
			y /= 2;
		}

		if (zoom > 1608218372) {
			y /= 2;
		}

		return (y / 32 << 7) + (x / 4 << 10) + zoom / 2;
	}

	static int packZone(int x, int y, int zoom) {
		if (zoom > -1159598496) {
			y /= 2;
		}

		if (zoom > 192) {
			y /= 2;
		}

		if (zoom > 217) {
			y /= 2;
		}

		if (zoom > 1043913674) {
			y /= 2;
		}

		return (y / 1110280193 << 7) + (x / 4 << 10) + zoom / 2;
	}

	// Takes a matrix from the shared pool, or creates one when the pool is empty.
	public static Matrix4 acquire(int check) {
		try {
			Matrix4 matrix;
			synchronized(Matrix4.pool) {
				// With the pool empty, a fresh matrix is made. Otherwise the count is decremented
				// first, and the entry at the new top is reset to identity before being returned.
				// All of this runs under the pool lock, so two callers cannot pop the same slot.
				if (0 == -2118328581 * PoolState.matrixCount) {
					if (check <= -1070984785) {
						throw new IllegalStateException();
					}

					matrix = new Matrix4();
				} else {
					Matrix4.pool[(PoolState.matrixCount -= -1413841869) * -2118328581].setIdentity(-1851412536);
					matrix = Matrix4.pool[PoolState.matrixCount * -2118328581];
				}
			}

			return matrix;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ja.ap(" + ')');
		}
	}

	static void reset(short check) {
		try {
			// Moves the login screen to step 24, then shows the three stored info strings.
			HintRenderer.setLoginStep(24, 1243161094);
			ValueChild.setLoginMessage(MessageStrings.infoText, MessageStrings.infoDetail, MessageStrings.infoExtra, 1326420299);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ja.ah(" + ')');
		}
	}
}

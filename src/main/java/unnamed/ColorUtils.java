/*
 * Converts hue, saturation and lightness, each expected in 0 to 1, into a packed 24-bit RGB int
 * using the two-threshold HSL formula. It also writes a value into a bit range of the shared
 * VarpManager.varpValues array. hslToRgb, hslToRgbValue and hslToRgbPacked hold the same
 * arithmetic, so a change to one must be repeated in the others to keep their results equal.
 * setVarbitBit finds its bit-range definition through VarpDefinition2.cache before writing, then
 * reports the changed index to client.settingsChanged.
 */
package unnamed;

public class ColorUtils {

	static final int MAX_DEPTH = 8;
	static final int MIN_DEPTH = 0;
	public static final int DEFAULT_FLAG = 1;

	public static final int hslToRgb(double hue, double saturation, double lightness) {
		// Starting each channel at lightness turns zero saturation into a gray: lightness 0.25
		// gives 64 per channel and the packed result 0x404040, or 4210752.
		double red = lightness;
		double green = lightness;
		double blue = lightness;

		if (saturation != 0.0) {
			double threshold1;
			// For lightness 0.25 and saturation 0.5, threshold1 = 0.25 * 1.5 = 0.375 and
			// threshold2 below = 0.5 - 0.375 = 0.125; each channel ends between these two levels.
			if (lightness < 0.5) {
				threshold1 = lightness * (saturation + 1.0);
			} else {
				threshold1 = lightness + saturation - saturation * lightness;
			}

			double threshold2 = lightness * 2.0 - threshold1;
			// Red samples the curve one third of a turn ahead of hue and blue one third behind,
			// each wrapped back into 0 to 1 once; a single wrap is enough only for hue within 0 to
			// 1.
			double hueR = hue + 0.3333333333333333;
			if (hueR > 1.0) {
				hueR--;
			}

			double hueG = hue;
			double hueB = hue - 0.3333333333333333;
			if (hueB < 0.0) {
				hueB++;
			}

			// Red
			if (6.0 * hueR < 1.0) {
				// The curve climbs linearly from threshold2 to threshold1 over the first sixth,
				// holds threshold1 up to one half, falls back by two thirds and then stays at
				// threshold2. Hue 0 gives hueR = 1/3, so red is threshold1 (0.375 in the example
				// above), while green at hueG = 0 is threshold2 (0.125).
				red = threshold2 + (threshold1 - threshold2) * 6.0 * hueR;
			} else if (2.0 * hueR < 1.0) {
				red = threshold1;
			} else if (hueR * 3.0 < 2.0) {
				red = threshold2 + 6.0 * ((0.6666666666666666 - hueR) * (threshold1 - threshold2));
			} else {
				red = threshold2;
			}

			// Green
			if (hueG * 6.0 < 1.0) {
				green = threshold2 + (threshold1 - threshold2) * 6.0 * hueG;
			} else if (2.0 * hueG < 1.0) {
				green = threshold1;
			} else if (hueG * 3.0 < 2.0) {
				green = threshold2 + 6.0 * ((threshold1 - threshold2) * (0.6666666666666666 - hueG));
			} else {
				green = threshold2;
			}

			// Blue
			if (hueB * 6.0 < 1.0) {
				blue = threshold2 + (threshold1 - threshold2) * 6.0 * hueB;
			} else if (2.0 * hueB < 1.0) {
				blue = threshold1;
			} else if (3.0 * hueB < 2.0) {
				blue = threshold2 + 6.0 * ((0.6666666666666666 - hueB) * (threshold1 - threshold2));
			} else {
				blue = threshold2;
			}
		}

		// Scaling by 256 and casting truncates toward zero, so 0.375 becomes 96, 0.125 becomes 32
		// and 0.999 becomes 255. Red then lands in bits 16 to 23, green in 8 to 15 and blue in 0
		// to 7.
		int r = (int) (red * 256.0);
		int g = (int) (green * 256.0);
		int b = (int) (blue * 256.0);
		return b + (r << 16) + (g << 8);
	}

	/**
	 * Same steps as hslToRgb, so it returns the same packed value for the same arguments.
	 */
	public static final int hslToRgbValue(double hue, double saturation, double lightness) {
		double red = lightness;
		double green = lightness;
		double blue = lightness;
		if (saturation != 0.0D) {
			double threshold1;
			if (lightness < 0.5D) {
				threshold1 = lightness * (saturation + 1.0D);
			} else {
				threshold1 = lightness + saturation - saturation * lightness;
			}

			double threshold2 = 2.0D * lightness - threshold1;
			double hueR = hue + 0.3333333333333333D;
			if (hueR > 1.0D) {
				--hueR;
			}

			double hueG = hue;
			double hueB = hue - 0.3333333333333333D;
			if (hueB < 0.0D) {
				++hueB;
			}

			if (6.0D * hueR < 1.0D) {
				red = threshold2 + (threshold1 - threshold2) * 6.0D * hueR;
			} else if (2.0D * hueR < 1.0D) {
				red = threshold1;
			} else if (3.0D * hueR < 2.0D) {
				red = threshold2 + 6.0D * ((0.6666666666666666D - hueR) * (threshold1 - threshold2));
			} else {
				red = threshold2;
			}

			if (hueG * 6.0D < 1.0D) {
				green = threshold2 + (threshold1 - threshold2) * 6.0D * hueG;
			} else if (2.0D * hueG < 1.0D) {
				green = threshold1;
			} else if (3.0D * hueG < 2.0D) {
				green = threshold2 + 6.0D * ((threshold1 - threshold2) * (0.6666666666666666D - hueG));
			} else {
				green = threshold2;
			}

			if (hueB * 6.0D < 1.0D) {
				blue = threshold2 + (threshold1 - threshold2) * 6.0D * hueB;
			} else if (2.0D * hueB < 1.0D) {
				blue = threshold1;
			} else if (3.0D * hueB < 2.0D) {
				blue = threshold2 + 6.0D * ((0.6666666666666666D - hueB) * (threshold1 - threshold2));
			} else {
				blue = threshold2;
			}
		}

		int r = (int) (red * 256.0D);
		int g = (int) (green * 256.0D);
		int b = (int) (blue * 256.0D);
		return b + (r << 16) + (g << 8);
	}

	/**
	 * Writes value into the bit range described by definition varbitId and leaves the other bits
	 * of the target varp untouched. Callers pass a guard below -1102649384; otherwise a cache hit,
	 * found data or a non-negative value throws IllegalStateException, which reaches
	 * ExceptionWrapper.wrapError.
	 */
	public static void setVarbitBit(int varbitId, int value, int guard) {
		try {
			VarpDefinition2 config = (VarpDefinition2) VarpDefinition2.cache.get(varbitId);
			if (config != null) {
				if (guard >= -1102649384) {
					throw new IllegalStateException();
				}
			} else {
				// On a cache miss, even a definition left undecoded because no data came back is
				// cached, so later calls reuse it instead of reading configArchive again.
				byte[] data = StartSongTask.configArchive.getFile(14, varbitId, (byte) 15);
				config = new VarpDefinition2();
				if (data != null) {
					if (guard >= -1102649384) {
						throw new IllegalStateException();
					}

					config.decode(new ByteBuffer2(data), -341719761);
				}

				VarpDefinition2.cache.put(config, varbitId);
			}

			int index = 307876693 * config.baseVar;
			int low = config.startBit * 699414027;
			int high = 1990797859 * config.endBit;
			int bits = VarpManager.bitMasks[high - low];
			int value2;
			// Out-of-range values are stored as zero
			if (value >= 0) {
				if (guard >= -1102649384) {
					throw new IllegalStateException();
				}

				if (value > bits) {
					if (guard >= -1102649384) {
						throw new IllegalStateException();
					}

					value = 0;
				}

				value2 = value;
			} else {
				value2 = 0;
			}

			// Shifting mask and value by low lines them up with the range, ~bits clears the old
			// bits and bits & value2 sets the new ones. With a mask of 3 and low 4, value 2 sets
			// bit 5, clears bit 4 and keeps every other bit.
			bits <<= low;
			value2 <<= low;
			VarpManager.varpValues[index] = VarpManager.varpValues[index] & ~bits | bits & value2;
			client.settingsChanged(index);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "jp.ap(" + ')');
		}
	}

	public static final int hslToRgbPacked(double hue, double saturation, double lightness) {
		double red = lightness;
		double green = lightness;
		double blue = lightness;

		if (saturation != 0.0D) {
			double threshold1;
			if (lightness < 0.5D) {
				threshold1 = lightness * (saturation + 1.0D);
			} else {
				threshold1 = lightness + saturation - saturation * lightness;
			}

			double threshold2 = lightness * 2.0D - threshold1;
			double hueR = hue + 0.3333333333333333D;
			if (hueR > 1.0D) {
				--hueR;
			}

			double hueG = hue;
			double hueB = hue - 0.3333333333333333D;
			if (hueB < 0.0D) {
				++hueB;
			}

			// Red
			if (6.0D * hueR < 1.0D) {
				red = threshold2 + (threshold1 - threshold2) * 6.0D * hueR;
			} else if (2.0D * hueR < 1.0D) {
				red = threshold1;
			} else if (hueR * 3.0D < 2.0D) {
				red = threshold2 + 6.0D * ((0.6666666666666666D - hueR) * (threshold1 - threshold2));
			} else {
				red = threshold2;
			}

			// Green
			if (hueG * 6.0D < 1.0D) {
				green = threshold2 + (threshold1 - threshold2) * 6.0D * hueG;
			} else if (2.0D * hueG < 1.0D) {
				green = threshold1;
			} else if (hueG * 3.0D < 2.0D) {
				green = threshold2 + 6.0D * ((threshold1 - threshold2) * (0.6666666666666666D - hueG));
			} else {
				green = threshold2;
			}

			// Blue
			if (6.0D * hueB < 1.0D) {
				blue = threshold2 + (threshold1 - threshold2) * 6.0D * hueB;
			} else if (2.0D * hueB < 1.0D) {
				blue = threshold1;
			} else if (hueB * 3.0D < 2.0D) {
				blue = threshold2 + 6.0D * ((0.6666666666666666D - hueB) * (threshold1 - threshold2));
			} else {
				blue = threshold2;
			}
		}

		int r = (int) (red * 256.0D);
		int g = (int) (green * 256.0D);
		int b = (int) (blue * 256.0D);
		return b + (r << 16) + (g << 8);
	}

	public static int getStringWidth(String text, int guard) {
		try {
			// Returns the character count plus two, with guard ignored; a null text throws
			// NullPointerException, which is passed to ExceptionWrapper.wrapError.
			return text.length() + 2;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "jp.ct(" + ')');
		}
	}

	ColorUtils() throws Throwable {
		// Throwing here blocks creating any instance, including a subclass instance, so the class
		// is used through its static members.
		throw new Error();
	}
}

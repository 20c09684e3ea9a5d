/*
 * Converts between Java chars and single bytes in the Windows-1252 layout. Chars 1–127 and 160–255
 * map to the byte of the same value, the nonzero chars in extraChars map into bytes 128–159, and
 * every other char, char 0 included, becomes 63. The encoders write into a caller-supplied array
 * and return how many bytes they wrote. decodeCp1252 maps the other way through extraChars and
 * drops zero bytes. The four predicates accept exactly the chars that encode to something other
 * than the fallback, and two script opcode handlers sit alongside.
 */
package unnamed;

public class Cp1252Codec {

	/**
	 * Indexed by byte value minus 128, so entry i is the char for byte 128+i. A '\0' entry marks a
	 * byte with no char, which decoding turns into 63. The encoders hard-code the reverse of this
	 * table, so the two must change together.
	 */
	public static final char[] extraChars = {'\u20ac', '\0', '\u201a', '\u0192', '\u201e', '\u2026', '\u2020', '\u2021', '\u02c6', '\u2030', '\u0160', '\u2039', '\u0152', '\0', '\u017d', '\0', '\0', '\u2018', '\u2019', '\u201c', '\u201d', '\u2022', '\u2013', '\u2014', '\u02dc', '\u2122', '\u0161', '\u203a', '\u0153', '\0', '\u017e', '\u0178'};

	/**
	 * Always throws, so no instance can be built and the class is used through its static members.
	 */
	Cp1252Codec() throws Throwable {
		throw new Error();
	}

	public static byte charToCp1252Byte(char c) {
		byte b;
		// True for char 0 and for chars outside 1–127 and 160–255; those go through the explicit
		// table. Example: 8364 gives -128, which is byte 0x80 and matches extraChars[0]. A char of
		// 233 skips the table and is cast directly. Char 0 matches nothing and yields 63.
		if ((c <= 0 || c >= 128) && (c < 160 || c > 255)) {
			if (8364 == c) {
				b = -128;
			} else if (8218 == c) {
				b = -126;
			} else if (c == 402) {
				b = -125;
			} else if (c == 8222) {
				b = -124;
			} else if (c == 8230) {
				b = -123;
			} else if (c == 8224) {
				b = -122;
			} else if (8225 == c) {
				b = -121;
			} else if (710 == c) {
				b = -120;
			} else if (c == 8240) {
				b = -119;
			} else if (c == 352) {
				b = -118;
			} else if (c == 8249) {
				b = -117;
			} else if (c == 338) {
				b = -116;
			} else if (381 == c) {
				b = -114;
			} else if (c == 8216) {
				b = -111;
			} else if (8217 == c) {
				b = -110;
			} else if (c == 8220) {
				b = -109;
			} else if (8221 == c) {
				b = -108;
			} else if (c == 8226) {
				b = -107;
			} else if (c == 8211) {
				b = -106;
			} else if (c == 8212) {
				b = -105;
			} else if (c == 732) {
				b = -104;
			} else if (c == 8482) {
				b = -103;
			} else if (c == 353) {
				b = -102;
			} else if (8250 == c) {
				b = -101;
			} else if (339 == c) {
				b = -100;
			} else if (c == 382) {
				b = -98;
			} else if (c == 376) {
				b = -97;
			} else {
				b = 63;
			}
		} else {
			b = (byte) c;
		}

		return b;
	}

	public static int encodeCp1252(CharSequence source, int start, int end, byte[] destination, int offset) {
		// end is exclusive, and end - start bytes are written starting at destination[offset]. A
		// destination that is too short throws ArrayIndexOutOfBoundsException partway through,
		// leaving the earlier bytes written. If end < start, nothing is written and the count is
		// negative.
		int count = end - start;

		for (int i = 0; i < count; i++) {
			char ch = source.charAt(i + start);
			if ((ch <= 0 || ch >= 128) && (ch < 160 || ch > 255)) {
				if (ch == 8364) {
					destination[offset + i] = -128;
				} else if (8218 == ch) {
					destination[offset + i] = -126;
				} else if (402 == ch) {
					destination[offset + i] = -125;
				} else if (ch == 8222) {
					destination[offset + i] = -124;
				} else if (ch == 8230) {
					destination[offset + i] = -123;
				} else if (8224 == ch) {
					destination[offset + i] = -122;
				} else if (8225 == ch) {
					destination[offset + i] = -121;
				} else if (710 == ch) {
					destination[offset + i] = -120;
				} else if (ch == 8240) {
					destination[offset + i] = -119;
				} else if (ch == 352) {
					destination[offset + i] = -118;
				} else if (ch == 8249) {
					destination[offset + i] = -117;
				} else if (ch == 338) {
					destination[offset + i] = -116;
				} else if (381 == ch) {
					destination[offset + i] = -114;
				} else if (ch == 8216) {
					destination[offset + i] = -111;
				} else if (ch == 8217) {
					destination[offset + i] = -110;
				} else if (ch == 8220) {
					destination[offset + i] = -109;
				} else if (8221 == ch) {
					destination[offset + i] = -108;
				} else if (ch == 8226) {
					destination[offset + i] = -107;
				} else if (8211 == ch) {
					destination[offset + i] = -106;
				} else if (ch == 8212) {
					destination[offset + i] = -105;
				} else if (ch == 732) {
					destination[offset + i] = -104;
				} else if (8482 == ch) {
					destination[offset + i] = -103;
				} else if (353 == ch) {
					destination[offset + i] = -102;
				} else if (ch == 8250) {
					destination[offset + i] = -101;
				} else if (339 == ch) {
					destination[offset + i] = -100;
				} else if (382 == ch) {
					destination[offset + i] = -98;
				} else if (ch == 376) {
					destination[offset + i] = -97;
				} else {
					destination[offset + i] = 63;
				}
			} else {
				destination[offset + i] = (byte) ch;
			}
		}

		return count;
	}

	/**
	 * True for 1–127, for 160–255 and for any nonzero char listed in extraChars. Char 0 and the
	 * raw values 128–159 are rejected because extraChars holds none of them. isDisplayableChar,
	 * isSupportedChar and isAllowedChar apply the identical test.
	 */
	public static boolean isPrintableChar(char c) {
		if ((c <= 0 || c >= 128) && (c < 160 || c > '\u00ff')) {
			if (c != 0) {

				for (int i = 0; i < extraChars.length; i++) {
					if (c == extraChars[i]) {
						return true;
					}
				}
			}

			return false;
		} else {
			return true;
		}
	}

	public static boolean isDisplayableChar(char c) {
		if ((c <= 0 || c >= 128) && (c < 160 || c > 255)) {
			if (c != 0) {

				for (int i = 0; i < extraChars.length; i++) {
					if (c == extraChars[i]) {
						return true;
					}
				}
			}

			return false;
		} else {
			return true;
		}
	}

	public static boolean isSupportedChar(char c) {
		if ((c <= 0 || c >= 128) && (c < 160 || c > 255)) {
			if (c != 0) {

				for (int i = 0; i < extraChars.length; i++) {
					if (c == extraChars[i]) {
						return true;
					}
				}
			}

			return false;
		} else {
			return true;
		}
	}

	public static boolean isAllowedChar(char c) {
		if ((c <= 0 || c >= 128) && (c < 160 || c > 255)) {
			if (c != 0) {

				for (int i = 0; i < extraChars.length; i++) {
					if (c == extraChars[i]) {
						return true;
					}
				}
			}

			return false;
		} else {
			return true;
		}
	}

	/**
	 * Gives the same mapping as charToCp1252Byte, including 63 for char 0 and for unlisted chars.
	 */
	public static byte encodeCharToByte(char ch) {
		byte b;
		if ((ch <= 0 || ch >= 128) && (ch < 160 || ch > 255)) {
			if (ch == 8364) {
				b = -128;
			} else if (8218 == ch) {
				b = -126;
			} else if (402 == ch) {
				b = -125;
			} else if (ch == 8222) {
				b = -124;
			} else if (ch == 8230) {
				b = -123;
			} else if (8224 == ch) {
				b = -122;
			} else if (8225 == ch) {
				b = -121;
			} else if (710 == ch) {
				b = -120;
			} else if (ch == 8240) {
				b = -119;
			} else if (ch == 352) {
				b = -118;
			} else if (ch == 8249) {
				b = -117;
			} else if (ch == 338) {
				b = -116;
			} else if (381 == ch) {
				b = -114;
			} else if (ch == 8216) {
				b = -111;
			} else if (8217 == ch) {
				b = -110;
			} else if (ch == 8220) {
				b = -109;
			} else if (8221 == ch) {
				b = -108;
			} else if (ch == 8226) {
				b = -107;
			} else if (8211 == ch) {
				b = -106;
			} else if (ch == 8212) {
				b = -105;
			} else if (ch == 732) {
				b = -104;
			} else if (ch == 8482) {
				b = -103;
			} else if (ch == 353) {
				b = -102;
			} else if (8250 == ch) {
				b = -101;
			} else if (339 == ch) {
				b = -100;
			} else if (ch == 382) {
				b = -98;
			} else if (ch == 376) {
				b = -97;
			} else {
				b = 63;
			}
		} else {
			b = (byte) ch;
		}

		return b;
	}

	public static int encodeCp1252Unchecked(CharSequence sequence, int offset, int length, byte[] target, int start) {
		// The third argument acts as an exclusive end index, not a length. Example: offset 2 and
		// length 5 encode chars 2, 3 and 4 into target[start] through target[start+2] and return
		// 3.
		int count = length - offset;

		for (int i = 0; i < count; i++) {
			char ch = sequence.charAt(i + offset);
			if ((ch <= 0 || ch >= 128) && (ch < 160 || ch > 255)) {
				if (ch == 8364) {
					target[start + i] = -128;
				} else if (8218 == ch) {
					target[start + i] = -126;
				} else if (402 == ch) {
					target[i + start] = -125;
				} else if (ch == 8222) {
					target[i + start] = -124;
				} else if (ch == 8230) {
					target[start + i] = -123;
				} else if (8224 == ch) {
					target[i + start] = -122;
				} else if (8225 == ch) {
					target[i + start] = -121;
				} else if (710 == ch) {
					target[i + start] = -120;
				} else if (8240 == ch) {
					target[start + i] = -119;
				} else if (ch == 352) {
					target[i + start] = -118;
				} else if (ch == 8249) {
					target[start + i] = -117;
				} else if (ch == 338) {
					target[i + start] = -116;
				} else if (ch == 381) {
					target[start + i] = -114;
				} else if (8216 == ch) {
					target[start + i] = -111;
				} else if (ch == 8217) {
					target[start + i] = -110;
				} else if (ch == 8220) {
					target[i + start] = -109;
				} else if (ch == 8221) {
					target[start + i] = -108;
				} else if (8226 == ch) {
					target[start + i] = -107;
				} else if (8211 == ch) {
					target[start + i] = -106;
				} else if (8212 == ch) {
					target[i + start] = -105;
				} else if (ch == 732) {
					target[start + i] = -104;
				} else if (8482 == ch) {
					target[start + i] = -103;
				} else if (ch == 353) {
					target[start + i] = -102;
				} else if (ch == 8250) {
					target[i + start] = -101;
				} else if (339 == ch) {
					target[start + i] = -100;
				} else if (ch == 382) {
					target[start + i] = -98;
				} else if (376 == ch) {
					target[start + i] = -97;
				} else {
					target[i + start] = 63;
				}
			} else {
				target[start + i] = (byte) ch;
			}
		}

		return count;
	}

	public static String decodeCp1252(byte[] src, int start, int length) {
		char[] chars = new char[length];
		int count = 0;

		for (int i = 0; i < length; i++) {
			int value = src[i + start] & 255;
			if (0 != value) {
				if (value >= 128 && value < 160) {
					int mapped = extraChars[value - 128];
					if (mapped == 0) {
						mapped = 63;
					}
					value = mapped;
				}
				chars[count++] = (char) value;
			}
		}

		return new String(chars, 0, count);
	}

	static int setStringFromItem(int opcode, ScriptContext script, boolean s, byte checkKey) {
		try {
			int result = 1;
			// Only opcode 6809 does work here and returns 1. Any other opcode returns 2 without
			// touching either stack.
			if (6809 == opcode) {
				if (checkKey == 1){throw new IllegalStateException();}

				// ScriptStack2.pointer is adjusted first, and the item id is then read from
				// ScriptStack.intStack at the position derived from its new value.
				ItemDef item = ResourceHandle.loadItemDefinition(ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343], -2122617367);
				String[] stringStack = ScriptStack.stringStack;
				// ObjectHelper.lastIndex is updated before use, and the slot is its derived new
				// value minus one.
				int index = (ObjectHelper.lastIndex += 450811833) * -1696727415 - 1;
				String name;
				// A missing definition still writes a string, an empty name, so a string slot is
				// filled either way.
				if (item != null) {
					if (checkKey == 1){throw new IllegalStateException();}

					name = item.name;
				} else {
					name = "";
				}
				stringStack[index] = name;
			} else {
				result = 2;
			}

			return result;
		} catch (RuntimeException ex) {
			throw RenderOrderComparator.wrapError(ex, "" + ')');
		}
	}

	/**
	 * Returns 2 for every input without reading the script or either stack.
	 */
	static int noOpHandler(int opcode, ScriptContext script, boolean flag, short checkKey) {
		try {
			int result = 2;
			return result;
		} catch (RuntimeException ex) {
			throw RenderOrderComparator.wrapError(ex, "" + ')');
		}
	}
}

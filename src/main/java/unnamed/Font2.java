package unnamed;

/**
 * Font metrics and tagged text drawing. charWidths holds the advance of each of the 256 character
 * codes; height is the line height, also the distance from a line's top to its baseline. Text
 * may carry tags: col=rrggbb, /col, shad=rrggbb, shad, /shad, str, /str, u, /u, br, lt, gt.
 */
public class Font2 extends LinkedDualNode {

	/**
	 * Indexed by font code, always 0 to 255, since charCode masks every character into that range.
	 */
	public int[] charWidths = new int[256];
	public int height;

	int color;
	int shadowColor;
	/**
	 * 256 is full opacity. drawStyledText sets it for one call and puts it back to 256 when done.
	 */
	int alpha = 256;
	/**
	 * -1 means no line is drawn. Any other value is the line's colour.
	 */
	int strikeColor = -1;
	int underlineColor = -1;

	Font2() {
	}

	/**
	 * Reads advances from the first 256 bytes and, when present, the line height from byte 256.
	 */
	void readMetrics(byte[] data) {
		// Data shorter than 256 bytes leaves the remaining advances at 0, and the height stays 0.
		for (int i = 0; i < 256 && i < data.length; ++i) {
			this.charWidths[i] = data[i] & 255;
		}
		if (data.length > 256) {
			this.height = data[256] & 255;
		}
	}

	/**
	 * Draws one glyph with its top left corner at (x, y). This class holds no glyph images, so it
	 * draws nothing.
	 */
	void drawGlyph(int code, int x, int y, int rgb, int alpha) {
	}

	/**
	 * Turns '<' and '>' into the lt and gt tags so text from others can't carry tags.
	 */
	public static String decodeText(String text) {
		int length = text.length();
		// Each escape adds three characters. The 8 spare chars give room for two escapes before
		// the builder grows.
		StringBuilder escaped = new StringBuilder(length + 8);
		for (int i = 0; i < length; ++i) {
			char c = text.charAt(i);
			if (c == '<') {
				escaped.append("<lt>");
			} else if (c == '>') {
				escaped.append("<gt>");
			} else {
				escaped.append(c);
			}
		}
		return escaped.toString();
	}

	public static String decode(String text) {
		return decodeText(text);
	}

	/**
	 * The font's code for a character: its cp1252 byte.
	 */
	static int charCode(char c) {
		// The mask keeps the result in 0..255, so it can always index charWidths.
		return c < 256 ? c : Cp1252Codec.charToCp1252Byte(c) & 255;
	}

	/**
	 * The width of the text in pixels, tags taking no room.
	 */
	public int stringWidth(String text) {
		if (text == null) {
			return 0;
		}
		int width = 0;
		int tagStart = -1;
		for (int i = 0; i < text.length(); ++i) {
			char c = text.charAt(i);
			// A '<' starts a tag again even inside an open one. Anything after an unclosed '<' is
			// not measured, and a lone '>' counts as a character.
			if (c == '<') {
				tagStart = i;
			} else if (c == '>' && tagStart != -1) {
				String tag = text.substring(tagStart + 1, i);
				tagStart = -1;
				if (tag.equals("lt")) {
					width += this.charWidths['<'];
				} else if (tag.equals("gt")) {
					width += this.charWidths['>'];
				}
			} else if (tagStart == -1) {
				width += this.charWidths[charCode(c)];
			}
		}
		return width;
	}

	/**
	 * Splits the text at br tags and, where maxWidth is above 0, at the last space that keeps a
	 * line within maxWidth.
	 */
	String[] wrap(String text, int maxWidth) {
		java.util.ArrayList<String> lines = new java.util.ArrayList<String>();
		// The -1 limit keeps trailing empty parts, so "a<br>" gives two lines and the second is
		// empty. An empty text gives one empty line.
		String[] parts = text.split("<br>", -1);
		for (String part : parts) {
			String rest = part;
			while (maxWidth > 0 && this.stringWidth(rest) > maxWidth) {
				int cut = -1;
				// Keeps the last space whose prefix still fits. The search stops at the first
				// space that overflows.
				for (int i = rest.indexOf(' '); i != -1; i = rest.indexOf(' ', i + 1)) {
					if (this.stringWidth(rest.substring(0, i)) > maxWidth) {
						break;
					}
					cut = i;
				}
				// When no space fits, or the only fitting space is at index 0, the rest goes on
				// one line even if it is wider than maxWidth.
				if (cut <= 0) {
					break;
				}
				lines.add(rest.substring(0, cut));
				// The space at the cut belongs to neither line.
				rest = rest.substring(cut + 1);
			}
			lines.add(rest);
		}
		return lines.toArray(new String[0]);
	}

	/**
	 * The number of lines the text takes when wrapped to maxWidth.
	 */
	public int stringWidth(String text, int maxWidth) {
		return this.wrap(text, maxWidth).length;
	}

	/**
	 * The width of the widest line of the text wrapped to maxWidth.
	 */
	public int stringWidthClipped(String text, int maxWidth) {
		int widest = 0;
		for (String line : this.wrap(text, maxWidth)) {
			widest = Math.max(widest, this.stringWidth(line));
		}
		return widest;
	}

	void resetStyle(int rgb, int shadow) {
		this.strikeColor = -1;
		this.underlineColor = -1;
		this.shadowColor = shadow;
		this.color = rgb;
	}

	/**
	 * Unknown tags do nothing. A colour that is not valid hex leaves the style as it was.
	 */
	void applyTag(String tag, int baseColor, int baseShadow) {
		try {
			if (tag.startsWith("col=")) {
				this.color = Integer.parseInt(tag.substring(4), 16);
			} else if (tag.equals("/col")) {
				this.color = baseColor;
			} else if (tag.startsWith("shad=")) {
				this.shadowColor = Integer.parseInt(tag.substring(5), 16);
			} else if (tag.equals("shad")) {
				this.shadowColor = 0;
			} else if (tag.equals("/shad")) {
				this.shadowColor = baseShadow;
			} else if (tag.startsWith("str=")) {
				this.strikeColor = Integer.parseInt(tag.substring(4), 16);
			} else if (tag.equals("str")) {
				this.strikeColor = 8388608;
			} else if (tag.equals("/str")) {
				this.strikeColor = -1;
			} else if (tag.startsWith("u=")) {
				this.underlineColor = Integer.parseInt(tag.substring(2), 16);
			} else if (tag.equals("u")) {
				this.underlineColor = 0;
			} else if (tag.equals("/u")) {
				this.underlineColor = -1;
			}
		} catch (NumberFormatException e) {
		}
	}

	/**
	 * Draws one line of tagged text with its baseline at y. A shadow of -1 means none.
	 */
	void drawLine(String text, int x, int y, int rgb, int shadow) {
		this.drawLine(text, x, y, rgb, shadow, null);
	}

	/**
	 * With random set, each glyph takes an opacity between 3/4 and full and sometimes one pixel
	 * of extra spacing.
	 */
	void drawLine(String text, int x, int y, int rgb, int shadow, java.util.Random random) {
		this.resetStyle(rgb, shadow);
		// Glyphs are placed from the line's top, which is one font height above the baseline.
		int top = y - this.height;
		int tagStart = -1;
		for (int i = 0; i < text.length(); ++i) {
			char c = text.charAt(i);
			int code = -1;
			if (c == '<') {
				tagStart = i;
				continue;
			}
			if (tagStart != -1) {
				if (c != '>') {
					continue;
				}
				String tag = text.substring(tagStart + 1, i);
				tagStart = -1;
				if (tag.equals("lt")) {
					code = '<';
				} else if (tag.equals("gt")) {
					code = '>';
				} else {
					this.applyTag(tag, rgb, shadow);
					continue;
				}
			} else {
				code = charCode(c);
			}
			int advance = this.charWidths[code];
			int glyphAlpha = this.alpha;
			if (random != null) {
				// nextInt(65) gives 0..64, so opacity runs from 192 to 256 inclusive. One glyph in
				// five gets an extra pixel. stringWidth does not count these pixels.
				glyphAlpha = 192 + random.nextInt(65);
				advance += random.nextInt(5) == 0 ? 1 : 0;
			}
			if (this.shadowColor != -1) {
				// The shadow is drawn first, one pixel right and down, so the glyph covers its
				// overlap.
				this.drawGlyph(code, x + 1, top + 1, this.shadowColor, glyphAlpha);
			}
			this.drawGlyph(code, x, top, this.color, glyphAlpha);
			if (this.strikeColor != -1) {
				// The strike sits a third of the height above the baseline. For example, with
				// height 12 it is 4 pixels up.
				AbstractRasterizer.drawHLine(x, y - this.height / 3, advance, this.strikeColor);
			}
			if (this.underlineColor != -1) {
				AbstractRasterizer.drawHLine(x, y + 1, advance, this.underlineColor);
			}
			x += advance;
		}
	}

	/**
	 * Draws one character with its line's top left corner at (x, top).
	 */
	void drawCharAt(char c, int x, int top, int rgb) {
		this.drawGlyph(charCode(c), x, top, rgb, 256);
	}

	public void drawLeft(String text, int x, int y, int rgb, int shadow) {
		if (text != null) {
			// Callers of drawLeft always draw opaque. drawStyledText calls drawLine directly so
			// that its own alpha is used.
			this.alpha = 256;
			this.drawLine(text, x, y, rgb, shadow);
		}
	}

	/**
	 * Draws the text at x with each character faded a little and spaced a little apart at random,
	 * the same way for the same seed, so the text shimmers as the seed changes.
	 */
	public void drawText(String text, int x, int y, int rgb, int shadow, int seed) {
		if (text != null) {
			this.alpha = 256;
			this.drawLine(text, x, y, rgb, shadow, new java.util.Random((long) seed));
		}
	}

	/**
	 * Draws the text so that it ends at x.
	 */
	public void drawRight(String text, int x, int y, int rgb, int shadow) {
		if (text != null) {
			this.drawLeft(text, x - this.stringWidth(text), y, rgb, shadow);
		}
	}

	public void drawCentered(String text, int x, int y, int rgb, int shadow) {
		if (text != null) {
			// Halving rounds toward zero. A width of 7 starts 3 pixels left of x.
			this.drawLeft(text, x - this.stringWidth(text) / 2, y, rgb, shadow);
		}
	}

	public void drawInBox(String text, int x, int y, int width, int height, int rgb, int shadow, int xAlign, int yAlign, int lineHeight) {
		// An alpha of 255 becomes 256, which is fully opaque.
		this.drawStyledText(text, x, y, width, height, rgb, shadow, 255, xAlign, yAlign, lineHeight);
	}

	/**
	 * Draws the text wrapped to the box, each line aligned by xAlign (0 left, 1 centre, 2 right)
	 * and the block by yAlign (0 top, 1 centre, 2 bottom), with opacity alpha from 0 to 255. A
	 * lineHeight of 0 uses the font's height. Returns the number of lines.
	 */
	public int drawStyledText(String text, int x, int y, int width, int height, int rgb, int shadow, int alpha, int xAlign, int yAlign, int lineHeight) {
		if (text == null) {
			return 0;
		}
		if (lineHeight == 0) {
			lineHeight = this.height;
		}
		String[] lines = this.wrap(text, width);
		int blockHeight = lines.length * lineHeight;
		int baseline;
		if (yAlign == 1) {
			// The first baseline is one font height below the block's top. For example, with a box
			// height 100 and 3 lines of 12, the block is 36 and starts 32 down.
			baseline = y + (height - blockHeight) / 2 + this.height;
		} else if (yAlign == 2) {
			baseline = y + height - blockHeight + this.height;
		} else {
			baseline = y + this.height;
		}
		// Maps 0..255 to 0..256 so that 255 becomes fully opaque. For example, 255 gives 256, 128
		// gives 129 and 127 stays 127.
		this.alpha = alpha + (alpha >> 7);
		for (String line : lines) {
			int lineX = x;
			if (xAlign == 1) {
				// The offset goes negative when a line is wider than the box.
				lineX = x + (width - this.stringWidth(line)) / 2;
			} else if (xAlign == 2) {
				lineX = x + width - this.stringWidth(line);
			}
			this.drawLine(line, lineX, baseline, rgb, shadow);
			baseline += lineHeight;
		}
		// Later drawLine calls draw opaque again.
		this.alpha = 256;
		return lines.length;
	}
}

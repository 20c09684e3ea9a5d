package unnamed;

/**
 * Draws an editable text field: drawEditor takes the field's box, scroll, caret and selection for
 * the frame, drawBoxAt its colours, and drawLabel the text with the caret.
 */
public class EditorRenderer {

	int x;
	int y;
	int width;
	int height;
	int viewX;
	int viewY;
	int caret;
	int anchor;
	boolean caretVisible;
	int textColor;
	int selectionColor;
	int selectedTextColor;
	int caretColor;

	/**
	 * Only stores the frame's state; nothing is drawn until drawLabel.
	 */
	void drawEditor(int x, int y, int width, int height, int viewX, int viewY, int caret, int anchor, boolean caretVisible, int guard) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.viewX = viewX;
		this.viewY = viewY;
		this.caret = caret;
		this.anchor = anchor;
		this.caretVisible = caretVisible;
	}

	void drawBoxAt(int textColor, int selectionColor, int selectedTextColor, int caretColor, byte guard) {
		this.textColor = textColor;
		this.selectionColor = selectionColor;
		this.selectedTextColor = selectedTextColor;
		this.caretColor = caretColor;
	}

	/**
	 * Draws the laid-out text inside the field's box, each character where the layout placed it
	 * less the scroll: selected characters on the selection colour in the selected-text colour,
	 * masked text as stars, and the caret as a one pixel bar after the character before it.
	 */
	void drawLabel(TextLayout text, FontRenderer font, byte guard) {
		int[] clip = new int[4];
		// The caller's clip is saved first so the restore at the end puts back its bounds.
		AbstractRasterizer.saveClip(clip);
		AbstractRasterizer.setBounds(this.x, this.y, this.x + this.width, this.y + this.height);
		int originX = this.x - this.viewX;
		int originY = this.y - this.viewY;
		// The selection runs from the smaller to the larger of caret and anchor, so the caret on
		// either side selects the same cells. Equal values select nothing.
		int start = Math.min(this.caret, this.anchor);
		int end = Math.max(this.caret, this.anchor);
		// Nonzero top padding marks the text as masked.
		boolean masked = text.getPaddingTop() != 0;
		int count = text.getCellCount((byte) 0);
		int caretX = originX;
		int caretY = originY;
		for (int i = 0; i < count; ++i) {
			MapTileUtil cell = text.getCell(i, (byte) 0);
			int cellX = originX + cell.tileX * 2146708003;
			int cellY = originY + cell.tileY * -1375073155;
			int advance = text.charWidthAt(i, 0);
			// A selection colour of -1 turns off selection drawing, and with it the selected-text
			// colour.
			boolean selected = i >= start && i < end && this.selectionColor != -1;
			if (selected) {
				AbstractRasterizer.fillRect(cellX, cellY, advance, font.height, this.selectionColor);
			}
			// A newline cell draws no glyph, but it can still take selection fill and set the
			// caret.
			if (cell.marker != '\n') {
				font.drawCharAt(masked ? '*' : cell.marker, cellX, cellY, selected ? this.selectedTextColor : this.textColor);
			}
			// Caret 0 sits at the first cell's left edge; caret n sits at the right edge of cell n
			// - 1. With no cells the caret stays at the scrolled origin.
			if (i == 0 && this.caret == 0) {
				caretX = cellX;
				caretY = cellY;
			}
			if (i == this.caret - 1) {
				caretX = cellX + advance;
				caretY = cellY;
			}
		}
		if (this.caretVisible) {
			AbstractRasterizer.fillRect(caretX, caretY, 1, font.height, this.caretColor);
		}
		AbstractRasterizer.restoreClip(clip);
	}
}

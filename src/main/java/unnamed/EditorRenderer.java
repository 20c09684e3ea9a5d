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

	void drawLabel(TextLayout text, FontRenderer font, byte guard) {
		String value = text.getText(0);
		int baseY = this.y + this.height / 2 + 4 - this.viewY;
		int start = Math.min(this.caret, this.anchor);
		int end = Math.max(this.caret, this.anchor);
		int textX = this.x - this.viewX;
		if (start != end && this.selectionColor != -1) {
			int from = textX + font.stringWidth(value.substring(0, Math.min(start, value.length())));
			int to = textX + font.stringWidth(value.substring(0, Math.min(end, value.length())));
			AbstractRasterizer.fillRect(from, this.y, to - from, this.height, this.selectionColor);
		}
		font.drawTextColored(value, textX, baseY, this.textColor, -1);
		if (this.caretVisible) {
			int caretX = textX + font.stringWidth(value.substring(0, Math.min(this.caret, value.length())));
			AbstractRasterizer.fillRect(caretX, this.y + 2, 1, this.height - 4, this.caretColor);
		}
	}
}

package unnamed;

public class SceneLoader {
	static Font2 font;

	/**
	 * Draws a message box in the middle of the canvas, with a white border when asked.
	 */
	static void drawLoadingMessage(String text, boolean border, byte guard) {
		// Without a font, 6 pixels per character plus 8 is assumed; 10 characters give 68.
		int width = font == null ? text.length() * 6 + 8 : font.stringWidth(text) + 8;
		int height = 22;
		int x = AbstractRasterizer.width / 2 - width / 2;
		int y = AbstractRasterizer.height / 2 - height / 2;
		AbstractRasterizer.fillRect(x, y, width, height, 0);
		if (border) {
			AbstractRasterizer.drawRectOutline(x, y, width, height, 16777215);
		}
		// With no font the empty box is still drawn.
		if (font != null) {
			font.drawCentered(text, x + width / 2, y + 15, 16777215, 0);
		}
	}
}

package unnamed;

/**
 * The 2D drawing calls under the names the login and world map screens use, plus the masked
 * tile fill of the world map.
 */
public class ClipBounds extends AbstractRasterizer {

	ClipBounds() {
	}

	static void fillRectangle(int x, int y, int w, int h, int color) {
		fillRect(x, y, w, h, color);
	}

	static void drawRectangle(int x, int y, int w, int h, int color) {
		drawRectOutline(x, y, w, h, color);
	}

	static void fillGradient(int x, int y, int w, int h, int topColor, int bottomColor) {
		fillRectSolid(x, y, w, h, topColor, bottomColor);
	}

	static void setClip(int left, int top, int right, int bottom) {
		setClipRect(left, top, right, bottom);
	}

	/**
	 * Fills the w by h rectangle at (x, y) through a square mask of maskSize by maskSize bytes
	 * stretched over it: foreColor where the mask is set, backColor elsewhere when fillBack is
	 * set.
	 */
	static void drawMaskedTile(int x, int y, int backColor, int foreColor, int w, int h, byte[] mask, int maskSize, boolean fillBack) {
		if (w <= 0 || h <= 0 || maskSize <= 0) {
			return;
		}
		// Clamping to the clip rectangle means nothing outside it is written; a rectangle wholly
		// outside it writes nothing.
		int left = Math.max(x, clipLeft);
		int top = Math.max(y, clipTop);
		int right = Math.min(x + w, clipRight);
		int bottom = Math.min(y + h, clipBottom);
		for (int row = top; row < bottom; ++row) {
			// Scales the row onto a mask row, then times maskSize gives that row's start. With h
			// 32 and maskSize 8, row y + 12 gives 12 * 8 / 32 = 3, so start 24.
			int maskRow = (row - y) * maskSize / h * maskSize;
			for (int column = left; column < right; ++column) {
				// The column scales the same way; (column - x) stays below w, so the index stays
				// below maskSize.
				if (mask[maskRow + (column - x) * maskSize / w] != 0) {
					pixels[column + row * width] = foreColor;
				} else if (fillBack) {
					pixels[column + row * width] = backColor;
				}
			}
		}
	}
}

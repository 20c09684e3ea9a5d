package unnamed;

/**
 * A sprite of palette indices: pixels holds width by height indices into palette, where index 0
 * is transparent. The pixels sit insetX across and insetY down inside a full frame of fullWidth
 * by fullHeight.
 */
public final class IndexedSprite extends LinkedDualNode {

	public byte[] pixels;
	public int[] palette;
	public int width;
	public int height;
	public int insetX;
	public int insetY;
	public int fullWidth;
	public int fullHeight;

	public IndexedSprite() {
	}

	/**
	 * Grows the pixels to the full frame, so that they start at its corner.
	 */
	public void prepare() {
		// Already full size, so there is nothing to move.
		if (this.width == this.fullWidth && this.height == this.fullHeight) {
			return;
		}
		byte[] full = new byte[this.fullWidth * this.fullHeight];
		for (int row = 0; row < this.height; ++row) {
			for (int column = 0; column < this.width; ++column) {
				// For example, with insets 2 and 3 and fullWidth 10, source pixel (0,0) lands at 2
				// + 3*10 = 32.
				full[column + this.insetX + (row + this.insetY) * this.fullWidth] = this.pixels[column + row * this.width];
			}
		}
		this.pixels = full;
		this.width = this.fullWidth;
		this.height = this.fullHeight;
		this.insetX = 0;
		this.insetY = 0;
	}

	/**
	 * Draws at (x, y) skipping transparent pixels.
	 */
	public void draw(int x, int y) {
		x += this.insetX;
		y += this.insetY;
		// The clip rectangle bounds the loops. An empty overlap draws nothing.
		int left = Math.max(x, AbstractRasterizer.clipLeft);
		int top = Math.max(y, AbstractRasterizer.clipTop);
		int right = Math.min(x + this.width, AbstractRasterizer.clipRight);
		int bottom = Math.min(y + this.height, AbstractRasterizer.clipBottom);
		for (int row = top; row < bottom; ++row) {
			// Skips the source rows and columns that were clipped off at the top and left.
			int src = (row - y) * this.width + (left - x);
			int dst = row * AbstractRasterizer.width + left;
			for (int column = left; column < right; ++column, ++src, ++dst) {
				int index = this.pixels[src] & 255;
				if (index != 0) {
					AbstractRasterizer.pixels[dst] = this.palette[index];
				}
			}
		}
	}

	/**
	 * Same as draw.
	 */
	public void drawAt(int x, int y) {
		this.draw(x, y);
	}

	public void setLocation(int x, int y) {
		this.draw(x, y);
	}

	public void setOffset(int x, int y) {
		this.draw(x, y);
	}

	/**
	 * Draws at (x, y) with every opaque pixel mixed toward color by amount (0 to 256).
	 */
	public void drawHighlighted(int x, int y, int amount, int color) {
		x += this.insetX;
		y += this.insetY;
		int left = Math.max(x, AbstractRasterizer.clipLeft);
		int top = Math.max(y, AbstractRasterizer.clipTop);
		int right = Math.min(x + this.width, AbstractRasterizer.clipRight);
		int bottom = Math.min(y + this.height, AbstractRasterizer.clipBottom);
		for (int row = top; row < bottom; ++row) {
			int src = (row - y) * this.width + (left - x);
			int dst = row * AbstractRasterizer.width + left;
			for (int column = left; column < right; ++column, ++src, ++dst) {
				int index = this.pixels[src] & 255;
				if (index != 0) {
					AbstractRasterizer.pixels[dst] = AbstractRasterizer.blend(color, this.palette[index], amount);
				}
			}
		}
	}

	/**
	 * Draws the full frame stretched to w by h at (x, y), skipping transparent pixels.
	 */
	public void drawScaled(int x, int y, int w, int h) {
		// A size of zero or less would divide by zero below, so it draws nothing.
		if (w <= 0 || h <= 0 || this.fullWidth <= 0 || this.fullHeight <= 0) {
			return;
		}
		int left = Math.max(x, AbstractRasterizer.clipLeft);
		int top = Math.max(y, AbstractRasterizer.clipTop);
		int right = Math.min(x + w, AbstractRasterizer.clipRight);
		int bottom = Math.min(y + h, AbstractRasterizer.clipBottom);
		for (int row = top; row < bottom; ++row) {
			// Maps a screen row to a frame row, then to a row of pixels. For example, with
			// fullHeight 20 and h 40, row y+10 is frame row 5. Rows in the empty margin are
			// skipped.
			int srcY = (row - y) * this.fullHeight / h - this.insetY;
			if (srcY < 0 || srcY >= this.height) {
				continue;
			}
			for (int column = left; column < right; ++column) {
				// Same mapping across. Columns outside the stored pixels are left untouched.
				int srcX = (column - x) * this.fullWidth / w - this.insetX;
				if (srcX >= 0 && srcX < this.width) {
					int index = this.pixels[srcX + srcY * this.width] & 255;
					if (index != 0) {
						AbstractRasterizer.pixels[column + row * AbstractRasterizer.width] = this.palette[index];
					}
				}
			}
		}
	}
}

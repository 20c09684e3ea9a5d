package unnamed;

import net.runelite.rs.api.RSSpritePixels;

/**
 * An RGB sprite. pixels holds width by height colours, row by row, where 0 is transparent. The
 * pixels sit insetX across and insetY down inside a full frame of fullWidth by fullHeight.
 */
public final class Sprite extends LinkedDualNode implements RSSpritePixels {

	public int[] pixels;
	public int width;
	public int height;
	public int insetX;
	public int insetY;
	public int fullWidth;
	public int fullHeight;

	public Sprite() {
	}

	public Sprite(int width, int height) {
		this(new int[width * height], width, height);
	}

	public Sprite(int[] pixels, int width, int height) {
		this.pixels = pixels;
		// With no inset, the frame is exactly the pixel area.
		this.width = this.fullWidth = width;
		this.height = this.fullHeight = height;
		this.insetX = 0;
		this.insetY = 0;
	}

	/**
	 * Draws at (x, y) skipping transparent pixels.
	 */
	public void draw(int x, int y) {
		this.drawAlpha(x, y, 256);
	}

	/**
	 * setOffset, drawAt and setPosition only draw; none of them moves the sprite.
	 */
	public void setOffset(int x, int y) {
		this.draw(x, y);
	}

	public void drawAt(int x, int y) {
		this.draw(x, y);
	}

	public void setPosition(int x, int y) {
		this.draw(x, y);
	}

	/**
	 * A copy turned left to right, as the right half of a symmetric background.
	 */
	public Sprite mirrored() {
		Sprite mirrored = new Sprite(new int[this.pixels.length], this.width, this.height);
		for (int row = 0; row < this.height; ++row) {
			for (int column = 0; column < this.width; ++column) {
				mirrored.pixels[row * this.width + column] = this.pixels[row * this.width + this.width - 1 - column];
			}
		}
		mirrored.fullWidth = this.fullWidth;
		mirrored.fullHeight = this.fullHeight;
		// The right margin becomes the left one: a frame 10 wide with a sprite 6 wide at inset 1
		// gives inset 3.
		mirrored.insetX = this.fullWidth - this.width - this.insetX;
		mirrored.insetY = this.insetY;
		return mirrored;
	}

	/**
	 * Draws into the w by h box at (x, y), clipped to the box, with the sprite point (anchorX,
	 * anchorY) at the box centre, turned by angle radians and scaled by zoom / 256.
	 */
	public void drawRotated(int x, int y, int w, int h, int anchorX, int anchorY, double angle, int zoom) {
		this.drawRotatedMasked(x, y, w, h, anchorX, anchorY, angle, zoom, null, null);
	}

	/**
	 * drawRotated with the angle in 2048ths of a turn, drawing on row i of the box only the span
	 * that starts xStarts[i] in and is xWidths[i] long.
	 */
	public void drawSprite(int x, int y, int w, int h, int anchorX, int anchorY, int angle, int zoom, int[] xStarts, int[] xWidths) {
		// A full turn is 2048 units, so 512 is a quarter turn, and & 2047 wraps any angle.
		this.drawRotatedMasked(x, y, w, h, anchorX, anchorY, (double) (angle & 2047) * Math.PI / 1024.0D, zoom, xStarts, xWidths);
	}

	void drawRotatedMasked(int x, int y, int w, int h, int anchorX, int anchorY, double angle, int zoom, int[] xStarts, int[] xWidths) {
		// A zoom of 0 would divide by zero, so nothing is drawn.
		if (zoom <= 0) {
			return;
		}
		double sin = Math.sin(angle);
		double cos = Math.cos(angle);
		// A zoom of 512 steps 0.5 source pixels per box pixel, which doubles the size.
		double scale = 256.0D / (double) zoom;
		int centerX = x + w / 2;
		int centerY = y + h / 2;
		int top = Math.max(y, AbstractRasterizer.clipTop);
		int bottom = Math.min(y + h, AbstractRasterizer.clipBottom);
		for (int row = top; row < bottom; ++row) {
			int left = x;
			int right = x + w;
			if (xStarts != null) {
				// Rows past the end of the mask stop the draw.
				if (row - y >= xStarts.length) {
					break;
				}
				left = x + xStarts[row - y];
				right = left + xWidths[row - y];
			}
			left = Math.max(left, AbstractRasterizer.clipLeft);
			right = Math.min(right, AbstractRasterizer.clipRight);
			double dy = row - centerY;
			for (int column = left; column < right; ++column) {
				double dx = column - centerX;
				// Each box pixel is turned back into the sprite, so the result has no holes; the
				// anchor is a frame point, hence the inset.
				int srcX = (int) Math.floor((dx * cos + dy * sin) * scale) + anchorX - this.insetX;
				int srcY = (int) Math.floor((dy * cos - dx * sin) * scale) + anchorY - this.insetY;
				if (srcX >= 0 && srcY >= 0 && srcX < this.width && srcY < this.height) {
					int color = this.pixels[srcX + srcY * this.width];
					if (color != 0) {
						AbstractRasterizer.pixels[column + row * AbstractRasterizer.width] = color;
					}
				}
			}
		}
	}

	/**
	 * Draws at (x, y) mixed over the target with alpha 0 (nothing) to 256 (opaque), skipping
	 * transparent pixels.
	 */
	public void drawAlpha(int x, int y, int alpha) {
		// The inset places the pixel area inside the frame drawn at (x, y).
		x += this.insetX;
		y += this.insetY;
		int left = Math.max(x, AbstractRasterizer.clipLeft);
		int top = Math.max(y, AbstractRasterizer.clipTop);
		int right = Math.min(x + this.width, AbstractRasterizer.clipRight);
		int bottom = Math.min(y + this.height, AbstractRasterizer.clipBottom);
		int[] target = AbstractRasterizer.pixels;
		int targetWidth = AbstractRasterizer.width;
		for (int row = top; row < bottom; ++row) {
			int src = (row - y) * this.width + (left - x);
			int dst = row * targetWidth + left;
			for (int column = left; column < right; ++column, ++src, ++dst) {
				int color = this.pixels[src];
				if (color != 0) {
					target[dst] = alpha >= 256 ? color : AbstractRasterizer.blend(color, target[dst], alpha);
				}
			}
		}
	}

	/**
	 * Draws the full frame stretched to w by h at (x, y), skipping transparent pixels.
	 */
	public void drawSized(int x, int y, int w, int h) {
		this.drawSizedAlpha(x, y, w, h, 256);
	}

	public void drawSizedAlpha(int x, int y, int w, int h, int alpha) {
		// Zero sizes would divide by zero below.
		if (w <= 0 || h <= 0 || this.fullWidth <= 0 || this.fullHeight <= 0) {
			return;
		}
		int left = Math.max(x, AbstractRasterizer.clipLeft);
		int top = Math.max(y, AbstractRasterizer.clipTop);
		int right = Math.min(x + w, AbstractRasterizer.clipRight);
		int bottom = Math.min(y + h, AbstractRasterizer.clipBottom);
		int[] target = AbstractRasterizer.pixels;
		for (int row = top; row < bottom; ++row) {
			// The full frame maps onto the box: frame 20 high into h 40 sends box row 10 to frame
			// row 5, and rows in the margin stay untouched.
			int srcY = (row - y) * this.fullHeight / h - this.insetY;
			if (srcY < 0 || srcY >= this.height) {
				continue;
			}
			for (int column = left; column < right; ++column) {
				int srcX = (column - x) * this.fullWidth / w - this.insetX;
				if (srcX < 0 || srcX >= this.width) {
					continue;
				}
				int color = this.pixels[srcX + srcY * this.width];
				if (color != 0) {
					int dst = column + row * AbstractRasterizer.width;
					target[dst] = alpha >= 256 ? color : AbstractRasterizer.blend(color, target[dst], alpha);
				}
			}
		}
	}

	/**
	 * Draws the full frame with its centre at (centerX, centerY), turned by angle (2048 to a full
	 * turn) and scaled by zoom / 4096.
	 */
	public void drawTiled(int centerX, int centerY, int angle, int zoom) {
		// Half the frame's diagonal covers it at any angle; the + 1 absorbs rounding.
		int reach = (int) Math.ceil(Math.hypot(this.fullWidth, this.fullHeight) * zoom / 4096.0D / 2.0D) + 1;
		// zoom / 16 turns the 4096 scale into the 256 one; below 16 it is 0 and nothing is drawn.
		this.drawRotated(centerX - reach, centerY - reach, reach * 2, reach * 2, this.fullWidth / 2, this.fullHeight / 2, (double) (angle & 2047) * Math.PI / 1024.0D, zoom / 16);
	}

	/**
	 * Colours every transparent pixel that touches an opaque one on its four sides.
	 */
	public void addOutline(int color) {
		// It reads the old pixels and writes the copy, so new outline pixels do not spread within
		// the same pass.
		int[] outlined = this.pixels.clone();
		for (int row = 0; row < this.height; ++row) {
			for (int column = 0; column < this.width; ++column) {
				int index = column + row * this.width;
				if (this.pixels[index] == 0) {
					if (column > 0 && this.pixels[index - 1] != 0
							|| column < this.width - 1 && this.pixels[index + 1] != 0
							|| row > 0 && this.pixels[index - this.width] != 0
							|| row < this.height - 1 && this.pixels[index + this.width] != 0) {
						outlined[index] = color;
					}
				}
			}
		}
		this.pixels = outlined;
	}

	/**
	 * Colours every transparent pixel whose upper left neighbour is opaque, a shadow one pixel down
	 * and to the right.
	 */
	public void addShadow(int color) {
		// The walk starts at the bottom right, so a pixel coloured in this pass is never the upper
		// left neighbour tested later; row 0 and column 0 have no such neighbour.
		for (int row = this.height - 1; row > 0; --row) {
			for (int column = this.width - 1; column > 0; --column) {
				int index = column + row * this.width;
				if (this.pixels[index] == 0 && this.pixels[index - this.width - 1] != 0) {
					this.pixels[index] = color;
				}
			}
		}
	}
}

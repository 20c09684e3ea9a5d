package unnamed;

/**
 * The 2D drawing target: a row-major int[] of RGB pixels with its width and height, an optional
 * depth buffer, and a clip rectangle (right and bottom exclusive) that every fill and line obeys.
 */
public class AbstractRasterizer {

	/**
	 * One shared target for all 2D drawing; replace switches it for every caller at once.
	 */
	public static int[] pixels;
	public static int width;
	public static int height;
	public static float[] depthBuffer;
	public static int clipLeft = 0;
	public static int clipTop = 0;
	public static int clipRight = 0;
	public static int clipBottom = 0;

	/**
	 * Points drawing at another buffer and opens the clip to the whole of it.
	 */
	public static void replace(int[] target, int targetWidth, int targetHeight, float[] depth) {
		pixels = target;
		width = targetWidth;
		height = targetHeight;
		depthBuffer = depth;
		// Width and height are set first because setClipRect limits the clip to them.
		setClipRect(0, 0, targetWidth, targetHeight);
	}

	public static void resetClip() {
		clipLeft = 0;
		clipTop = 0;
		clipRight = width;
		clipBottom = height;
	}

	/**
	 * Sets the clip, limited to the buffer.
	 */
	public static void setClipRect(int left, int top, int right, int bottom) {
		// The clip is only clamped to the buffer. A rectangle with right at or before left, or
		// bottom at or above top, is kept as is and makes every draw do nothing.
		if (left < 0) {
			left = 0;
		}
		if (top < 0) {
			top = 0;
		}
		if (right > width) {
			right = width;
		}
		if (bottom > height) {
			bottom = height;
		}
		clipLeft = left;
		clipTop = top;
		clipRight = right;
		clipBottom = bottom;
	}

	/**
	 * Narrows the current clip to the given rectangle; it never widens it.
	 */
	public static void setBounds(int left, int top, int right, int bottom) {
		// This takes the intersection with the current clip. To undo it, call saveClip before and
		// restoreClip after.
		if (clipLeft < left) {
			clipLeft = left;
		}
		if (clipTop < top) {
			clipTop = top;
		}
		if (clipRight > right) {
			clipRight = right;
		}
		if (clipBottom > bottom) {
			clipBottom = bottom;
		}
	}

	/**
	 * clip needs at least four entries: left, top, right, bottom.
	 */
	public static void saveClip(int[] clip) {
		clip[0] = clipLeft;
		clip[1] = clipTop;
		clip[2] = clipRight;
		clip[3] = clipBottom;
	}

	public static void restoreClip(int[] clip) {
		clipLeft = clip[0];
		clipTop = clip[1];
		clipRight = clip[2];
		clipBottom = clip[3];
	}

	/**
	 * Clears the whole buffer to black.
	 */
	public static void resetState() {
		// Clears width * height entries, which may be fewer than the array holds.
		int count = width * height;
		for (int i = 0; i < count; ++i) {
			pixels[i] = 0;
		}
	}

	static int blend(int color, int dst, int alpha) {
		// Red and blue are mixed together under 0xFF00FF and green alone under 0xFF00, so no
		// channel's product spills into its neighbour; alpha must stay within 0 to 256. For
		// example, 0xFF0000 over 0x0000FF at 128 gives 0x7F007F. The top byte of both inputs is
		// dropped.
		int inverse = 256 - alpha;
		return ((color & 16711935) * alpha + (dst & 16711935) * inverse & -16711936) + ((color & 65280) * alpha + (dst & 65280) * inverse & 16711680) >>> 8;
	}

	public static void fillRect(int x, int y, int w, int h, int color) {
		if (x < clipLeft) {
			w -= clipLeft - x;
			x = clipLeft;
		}
		if (y < clipTop) {
			h -= clipTop - y;
			y = clipTop;
		}
		if (x + w > clipRight) {
			w = clipRight - x;
		}
		if (y + h > clipBottom) {
			h = clipBottom - y;
		}
		// A width or height at or below zero after clipping draws nothing.
		for (int row = 0; row < h; ++row) {
			int index = x + (y + row) * width;
			for (int column = 0; column < w; ++column) {
				pixels[index++] = color;
			}
		}
	}

	public static void drawRectFill(int x, int y, int w, int h, int color) {
		fillRect(x, y, w, h, color);
	}

	/**
	 * Fills with color mixed over the buffer; alpha runs 0 (nothing) to 256 (opaque).
	 */
	public static void fillRectBlend(int x, int y, int w, int h, int color, int alpha) {
		if (x < clipLeft) {
			w -= clipLeft - x;
			x = clipLeft;
		}
		if (y < clipTop) {
			h -= clipTop - y;
			y = clipTop;
		}
		if (x + w > clipRight) {
			w = clipRight - x;
		}
		if (y + h > clipBottom) {
			h = clipBottom - y;
		}
		for (int row = 0; row < h; ++row) {
			int index = x + (y + row) * width;
			for (int column = 0; column < w; ++column) {
				pixels[index] = blend(color, pixels[index], alpha);
				++index;
			}
		}
	}

	/**
	 * Fills with a vertical gradient from topColor on the first row to bottomColor on the last.
	 */
	public static void fillRectSolid(int x, int y, int w, int h, int topColor, int bottomColor) {
		drawRectFillBlend(x, y, w, h, topColor, bottomColor, 255, 255);
	}

	/**
	 * Vertical gradient of both colour and opacity; the alphas run 0 to 255.
	 */
	public static void drawRectFillBlend(int x, int y, int w, int h, int topColor, int bottomColor, int topAlpha, int bottomAlpha) {
		if (w <= 0 || h <= 0) {
			return;
		}
		for (int row = 0; row < h; ++row) {
			int rowY = y + row;
			if (rowY < clipTop || rowY >= clipBottom) {
				continue;
			}
			// The row weight runs from 0 on the first row to 256 on the last. With h = 5, row 2
			// gets 128, half of each colour. A single row uses topColor alone.
			int step = h > 1 ? (row << 8) / (h - 1) : 0;
			int color = blend(bottomColor, topColor, step);
			int alpha = topAlpha + ((bottomAlpha - topAlpha) * step >> 8);
			// Turns the 0-255 scale into blend's 0-256 scale, so 255 becomes 256 and fully covers.
			alpha += alpha >> 7;
			int start = Math.max(x, clipLeft);
			int end = Math.min(x + w, clipRight);
			int index = start + rowY * width;
			for (int column = start; column < end; ++column) {
				pixels[index] = blend(color, pixels[index], alpha);
				++index;
			}
		}
	}

	public static void drawHLine(int x, int y, int length, int color) {
		if (y < clipTop || y >= clipBottom) {
			return;
		}
		if (x < clipLeft) {
			length -= clipLeft - x;
			x = clipLeft;
		}
		if (x + length > clipRight) {
			length = clipRight - x;
		}
		int index = x + y * width;
		for (int i = 0; i < length; ++i) {
			pixels[index + i] = color;
		}
	}

	public static void drawVLine(int x, int y, int length, int color) {
		if (x < clipLeft || x >= clipRight) {
			return;
		}
		if (y < clipTop) {
			length -= clipTop - y;
			y = clipTop;
		}
		if (y + length > clipBottom) {
			length = clipBottom - y;
		}
		int index = x + y * width;
		for (int i = 0; i < length; ++i) {
			pixels[index + i * width] = color;
		}
	}

	static void drawHLineBlend(int x, int y, int length, int color, int alpha) {
		if (y < clipTop || y >= clipBottom) {
			return;
		}
		if (x < clipLeft) {
			length -= clipLeft - x;
			x = clipLeft;
		}
		if (x + length > clipRight) {
			length = clipRight - x;
		}
		int index = x + y * width;
		for (int i = 0; i < length; ++i) {
			pixels[index + i] = blend(color, pixels[index + i], alpha);
		}
	}

	static void drawVLineBlend(int x, int y, int length, int color, int alpha) {
		if (x < clipLeft || x >= clipRight) {
			return;
		}
		if (y < clipTop) {
			length -= clipTop - y;
			y = clipTop;
		}
		if (y + length > clipBottom) {
			length = clipBottom - y;
		}
		int index = x + y * width;
		for (int i = 0; i < length; ++i) {
			pixels[index + i * width] = blend(color, pixels[index + i * width], alpha);
		}
	}

	public static void drawRectOutline(int x, int y, int w, int h, int color) {
		drawHLine(x, y, w, color);
		drawHLine(x, y + h - 1, w, color);
		drawVLine(x, y, h, color);
		drawVLine(x + w - 1, y, h, color);
	}

	public static void drawRectOutlineBlend(int x, int y, int w, int h, int color, int alpha) {
		drawHLineBlend(x, y, w, color, alpha);
		// No pixel is blended twice, since a second pass would darken it: the bottom edge is drawn
		// only when h > 1, and the sides only between the two edges. A width of 1 still blends its
		// column twice.
		if (h > 1) {
			drawHLineBlend(x, y + h - 1, w, color, alpha);
		}
		if (h >= 3) {
			drawVLineBlend(x, y + 1, h - 2, color, alpha);
			drawVLineBlend(x + w - 1, y + 1, h - 2, color, alpha);
		}
	}

	static void setPixel(int x, int y, int color) {
		if (x >= clipLeft && y >= clipTop && x < clipRight && y < clipBottom) {
			pixels[x + y * width] = color;
		}
	}

	/**
	 * A one pixel line from (x0, y0) to (x1, y1), both ends included.
	 */
	public static void drawLineRect(int x0, int y0, int x1, int y1, int color) {
		int dx = x1 - x0;
		int dy = y1 - y0;
		int steps = Math.max(Math.abs(dx), Math.abs(dy));
		if (steps == 0) {
			setPixel(x0, y0, color);
			return;
		}
		// Uses 16.16 fixed point; the added 32768 is half a pixel, so the shift rounds to nearest.
		// From (0, 0) to (3, 1) the rows come out 0, 0, 1, 1. Coordinates must stay within ±32767
		// to survive the shift.
		int stepX = (dx << 16) / steps;
		int stepY = (dy << 16) / steps;
		int fx = (x0 << 16) + 32768;
		int fy = (y0 << 16) + 32768;
		for (int i = 0; i <= steps; ++i) {
			setPixel(fx >> 16, fy >> 16, color);
			fx += stepX;
			fy += stepY;
		}
	}

	/**
	 * A filled circle of the given radius around (x, y), mixed over the buffer with alpha 0 to 256.
	 */
	public static void drawMarker(int x, int y, int radius, int color, int alpha) {
		if (alpha <= 0) {
			return;
		}
		// At 256 the colour is written as is. The circle's edge is included, so radius 0 draws one
		// pixel.
		if (alpha > 256) {
			alpha = 256;
		}
		int top = Math.max(y - radius, clipTop);
		int bottom = Math.min(y + radius + 1, clipBottom);
		int radiusSquared = radius * radius;
		for (int row = top; row < bottom; ++row) {
			int dy = row - y;
			int left = Math.max(x - radius, clipLeft);
			int right = Math.min(x + radius + 1, clipRight);
			for (int column = left; column < right; ++column) {
				int dx = column - x;
				if (dx * dx + dy * dy <= radiusSquared) {
					int index = column + row * width;
					pixels[index] = alpha == 256 ? color : blend(color, pixels[index], alpha);
				}
			}
		}
	}

	/**
	 * Fills, for each row i from y down, the span starting xStarts[i] past x and xWidths[i] long.
	 */
	public static void drawMask(int x, int y, int color, int[] xStarts, int[] xWidths) {
		// xWidths must be at least as long as xStarts.
		for (int row = 0; row < xStarts.length; ++row) {
			drawHLine(x + xStarts[row], y + row, xWidths[row], color);
		}
	}
}

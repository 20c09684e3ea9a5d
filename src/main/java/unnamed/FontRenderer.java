package unnamed;

/**
 * A font with glyph images: glyph c is heights[c] rows of widths[c] palette indices, placed
 * xOffsets[c] right of the pen and yOffsets[c] below the line's top. Index 0 is blank; every
 * other index takes the text colour.
 */
public class FontRenderer extends FontSprite {

	int[] xOffsets;
	int[] yOffsets;
	int[] widths;
	int[] heights;
	byte[][] glyphs;

	public FontRenderer(byte[] data, int[] xOffsets, int[] yOffsets, int[] widths, int[] heights, int[] palette, byte[][] glyphs) {
		super(data);
		this.xOffsets = xOffsets;
		this.yOffsets = yOffsets;
		this.widths = widths;
		this.heights = heights;
		this.glyphs = glyphs;
		// A height of 0 means the metrics had no byte 256. The height then becomes the lowest
		// glyph bottom, e.g. yOffset 2 plus height 9 gives 11.
		if (this.height == 0) {
			for (int i = 0; i < heights.length; ++i) {
				this.height = Math.max(this.height, yOffsets[i] + heights[i]);
			}
		}
	}

	@Override
	void drawGlyph(int code, int x, int y, int rgb, int alpha) {
		// A code with no glyph image draws nothing, but it still advances the pen.
		if (code >= this.glyphs.length) {
			return;
		}
		byte[] glyph = this.glyphs[code];
		int w = this.widths[code];
		int h = this.heights[code];
		x += this.xOffsets[code];
		y += this.yOffsets[code];
		for (int row = 0; row < h; ++row) {
			int py = y + row;
			// Each row and column is clipped against the clip rectangle.
			if (py < AbstractRasterizer.clipTop || py >= AbstractRasterizer.clipBottom) {
				continue;
			}
			for (int column = 0; column < w; ++column) {
				int px = x + column;
				if (px < AbstractRasterizer.clipLeft || px >= AbstractRasterizer.clipRight || glyph[column + row * w] == 0) {
					continue;
				}
				int index = px + py * AbstractRasterizer.width;
				// At 256 or above, the colour is written without blending.
				AbstractRasterizer.pixels[index] = alpha >= 256 ? rgb : AbstractRasterizer.blend(rgb, AbstractRasterizer.pixels[index], alpha);
			}
		}
	}
}

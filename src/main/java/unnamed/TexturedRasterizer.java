package unnamed;

/**
 * Draws triangles into the current 3D viewport, each in one colour (a textured one in its
 * texture's average colour). Corners come as the three y values, then the
 * three x values, both relative to the viewport's top left corner, then the three depths. Shaded
 * colours are palette (hsl) values; flat colours are rgb.
 */
public abstract class TexturedRasterizer {

	final RasterState3D state;

	TexturedRasterizer(RasterState3D state) {
		this.state = state;
	}

	/**
	 * Makes the buffer the target of all 2D and 3D drawing.
	 */
	void setPixelBuffer(int[] pixels, int width, int height, float[] depth) {
		AbstractRasterizer.replace(pixels, width, height, depth);
	}

	abstract void fillTriangle(int y0, int y1, int y2, int x0, int x1, int x2, int rgb);

	static int hslToRgb(int hsl) {
		// hsl & 65535 reaches index 65535, so the palette needs 65536 entries. Bits above 16 are
		// ignored.
		return Rasterizer3DFacade.colorPalette[hsl & 65535];
	}

	void drawTriangle(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2, int hsl0, int hsl1, int hsl2) {
		// No shading is done: the whole triangle takes the first corner's colour, and the depths
		// go unused.
		this.fillTriangle(y0, y1, y2, x0, x1, x2, hslToRgb(hsl0));
	}

	void drawFlatTriangle(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2, int rgb) {
		this.fillTriangle(y0, y1, y2, x0, x1, x2, rgb);
	}

	void drawBlendedTriangle(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2, int hsl0, int hsl1, int hsl2, byte blend0, byte blend1, byte blend2, byte blend3) {
		// The blend weights are ignored, and only the first corner's colour is drawn.
		this.fillTriangle(y0, y1, y2, x0, x1, x2, hslToRgb(hsl0));
	}

	void drawBlendedFlatTriangle(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2, int hsl, byte blend0, byte blend1, byte blend2, byte blend3) {
		this.fillTriangle(y0, y1, y2, x0, x1, x2, hslToRgb(hsl));
	}

	void drawTexturedTriangle(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2, int hsl0, int hsl1, int hsl2, int texX0, int texX1, int texX2, int texY0, int texY1, int texY2, int texZ0, int texZ1, int texZ2, int textureId) {
		this.fillTriangle(y0, y1, y2, x0, x1, x2, this.textureColor(textureId, hsl0));
	}

	void drawSmoothTexturedTriangle(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2, int hsl0, int hsl1, int hsl2, int texX0, int texX1, int texX2, int texY0, int texY1, int texY2, int texZ0, int texZ1, int texZ2, int textureId) {
		this.fillTriangle(y0, y1, y2, x0, x1, x2, this.textureColor(textureId, hsl0));
	}

	/**
	 * A texture's pixels (built on first use by the texture loader) averaged into one rgb colour;
	 * while they can't be had, the first corner's shade.
	 */
	int textureColor(int textureId, int hsl) {
		int[] pixels = this.state.textureLoader == null ? null : this.state.textureLoader.getTexturePixels(textureId);
		// The empty-array check keeps the averaging below from dividing by zero.
		if (pixels == null || pixels.length == 0) {
			return hslToRgb(hsl);
		}
		// Long sums stay exact for any pixel count. For example, pixels that all have red 255 and
		// nothing else average to red 255, green 0, blue 0.
		long red = 0;
		long green = 0;
		long blue = 0;
		for (int pixel : pixels) {
			// Bits 24 and up (alpha) are dropped from the average.
			red += pixel >> 16 & 255;
			green += pixel >> 8 & 255;
			blue += pixel & 255;
		}
		return (int) (red / pixels.length) << 16 | (int) (green / pixels.length) << 8 | (int) (blue / pixels.length);
	}
}

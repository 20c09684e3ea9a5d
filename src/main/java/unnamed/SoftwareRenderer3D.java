package unnamed;

/**
 * Fills every triangle with one colour, clipped to the viewport.
 */
public class SoftwareRenderer3D extends TexturedRasterizer {

	SoftwareRenderer3D(RasterState3D state) {
		super(state);
	}

	@Override
	void fillTriangle(int y0, int y1, int y2, int x0, int x1, int x2, int rgb) {
		int t;
		// These three swaps sort the vertices so that y0 <= y1 <= y2, moving each x with its y.
		if (y1 < y0) {
			t = y0; y0 = y1; y1 = t;
			t = x0; x0 = x1; x1 = t;
		}
		if (y2 < y0) {
			t = y0; y0 = y2; y2 = t;
			t = x0; x0 = x2; x2 = t;
		}
		if (y2 < y1) {
			t = y1; y1 = y2; y2 = t;
			t = x1; x1 = x2; x2 = t;
		}
		// A zero-height triangle fills nothing, and the divisions below would divide by zero.
		if (y0 == y2) {
			return;
		}
		int[] pixels = AbstractRasterizer.pixels;
		int[] rowOffsets = this.state.rowOffsets;
		int top = Math.max(y0, 0);
		int bottom = Math.min(y2, this.state.clipHeight);
		for (int y = top; y < bottom; ++y) {
			// The long product keeps the edge step from overflowing int on large coordinates.
			int longX = x0 + (int) ((long) (x2 - x0) * (y - y0) / (y2 - y0));
			int shortX;
			// Rows above y1 use edge v0-v1, and later rows use v1-v2. When y1 equals y0, rows
			// never fall above y1, so there is no division by zero.
			if (y < y1) {
				shortX = x0 + (int) ((long) (x1 - x0) * (y - y0) / (y1 - y0));
			} else if (y2 != y1) {
				shortX = x1 + (int) ((long) (x2 - x1) * (y - y1) / (y2 - y1));
			} else {
				shortX = x1;
			}
			int left = Math.max(Math.min(longX, shortX), 0);
			// Spans are half-open: the right column and the bottom row are left unfilled, and
			// clipWidth and clipHeight act as exclusive bounds.
			int right = Math.min(Math.max(longX, shortX), this.state.clipWidth);
			int offset = rowOffsets[y];
			for (int x = left; x < right; ++x) {
				pixels[offset + x] = rgb;
			}
		}
	}
}

package unnamed;

/**
 * The 3D viewport shared by both renderers: its size, the buffer offset of each of its rows, the
 * projection centre and zoom, and the texture source.
 */
public class RasterState3D {

	int clipWidth;
	int clipHeight;
	/**
	 * There are offsets for at most 1024 rows, so a taller viewport does not fit.
	 */
	int[] rowOffsets = new int[1024];
	/**
	 * Projection centre relative to the viewport's top left corner.
	 */
	int centerX;
	int centerY;
	/**
	 * Distance from the centre to the right and bottom edges.
	 */
	int viewWidth;
	int viewHeight;
	/**
	 * Projection centre in buffer coordinates: spanStart across, maxX down.
	 */
	int spanStart;
	int maxX;
	/**
	 * Projection zoom: screen offset = coordinate * spanLength / depth.
	 */
	int spanLength = 512;
	boolean clipEnabled = true;
	/**
	 * Set by updateBounds when a triangle's corners reach outside the viewport.
	 */
	boolean outsideView;
	TextureLoaderExtension textureLoader;

	RasterState3D() {
	}

	/**
	 * Puts the projection centre at the middle of the viewport.
	 */
	void resetClip() {
		// Example: a 512×334 viewport gives centre (256, 167), viewWidth 256, viewHeight 167.
		this.setOrigin(this.clipWidth / 2, 0, this.clipHeight / 2, 0);
	}

	/**
	 * Puts the projection centre at (x, y) in buffer coordinates, given the viewport's corner
	 * (left, top).
	 */
	void setOrigin(int x, int left, int y, int top) {
		this.centerX = x - left;
		this.centerY = y - top;
		this.viewWidth = this.clipWidth - this.centerX;
		this.viewHeight = this.clipHeight - this.centerY;
		// spanStart and maxX keep the buffer coordinates, not the viewport-relative ones.
		this.spanStart = x;
		this.maxX = y;
	}

	/**
	 * Records whether any of a triangle's three x values leaves the viewport.
	 */
	void updateBounds(int x0, int x1, int x2) {
		// Only x is tested; an x equal to clipWidth still counts as inside.
		this.outsideView = x0 < 0 || x1 < 0 || x2 < 0 || x0 > this.clipWidth || x1 > this.clipWidth || x2 > this.clipWidth;
	}
}

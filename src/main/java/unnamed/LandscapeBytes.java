package unnamed;

/**
 * A pixel buffer that can make itself the drawing target. It also holds the scene's per-tile
 * shading bytes, indexed [plane][x][y].
 */
public abstract class LandscapeBytes {

	static byte[][][] tileShading;

	public int[] pixels;
	public float[] depthBuffer;
	public int width;
	public int height;

	protected LandscapeBytes() {
	}

	/**
	 * Sends all 2D and 3D drawing into this buffer.
	 */
	final void initBuffers(int check) {
		// Passes the size as getWidth and getHeight report it, together with the depth buffer, so
		// 3D drawing also lands here.
		Rasterizer3DFacade.blitPixels(this.pixels, this.width * -470866495, this.height * -656805095, this.depthBuffer);
	}

	/**
	 * The public entry to initBuffers.
	 */
	public final void setRaster() {
		this.initBuffers(-466034605);
	}

	/**
	 * Puts the whole buffer on the screen with its corner at (x, y).
	 */
	public abstract void drawAt(int x, int y, int check);

	/**
	 * Puts the w by h part of the buffer at (x, y) on the screen.
	 */
	public abstract void drawRegion(int x, int y, int w, int h, byte check);

	public abstract void drawFast(int x, int y);

	public abstract void drawFastAlt(int x, int y);

	public abstract void drawClipped(int x, int y, int w, int h);

	public abstract void drawOffset(int x, int y);

	public abstract void drawOffsetClipped(int x, int y, int w, int h);

	public int[] getPixels() {
		return this.pixels;
	}

	/**
	 * Read the size through getWidth and getHeight; the raw fields are stored scaled.
	 */
	public int getWidth() {
		return this.width * -470866495;
	}

	public int getHeight() {
		return this.height * -656805095;
	}
}

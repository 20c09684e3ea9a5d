package unnamed;

public class ConfigType {
	/**
	 * Gives the 3D viewport the size of the area it is laid out in, and the zoom the scene is drawn
	 * with.
	 */
	static void layoutViewport(int x, int y, int width, int height, boolean clear, int guard) {
		client.viewportWidth = width * -996224077;
		client.viewportHeight = height * -1685576989;
		// The zoom that op 6201 sets, for the height and for the width, scaled to the view: the
		// smaller of the two keeps the whole field in sight. The defaults, 256 and 320, give 512
		// in a 512 by 334 view.
		int zoom = Math.min(client.viewportZoomHeight * height / 167, client.viewportZoomWidth * width / 320);
		// A zero height or width gives zoom 0. The rasterizer takes the same value at once, so the
		// next scene draw uses it.
		Rasterizer3DFacade.rasterState.spanLength = zoom;
		client.viewportZoom = zoom * -297262765;
	}
}

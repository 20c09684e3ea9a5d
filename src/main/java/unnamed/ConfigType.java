package unnamed;

public class ConfigType {
	/**
	 * Gives the 3D viewport the size of the area it is laid out in, and the zoom the scene is drawn
	 * with.
	 */
	static void layoutViewport(int x, int y, int width, int height, boolean clear, int guard) {
		client.viewportWidth = width * -996224077;
		client.viewportHeight = height * -1685576989;
		client.viewportZoom = Rasterizer3DFacade.rasterState.spanLength * -297262765;
	}
}

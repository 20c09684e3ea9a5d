package unnamed;

import java.awt.Shape;

import net.runelite.rs.api.RSRenderable;

public abstract class Renderable extends LinkedDualNode implements RSRenderable {
	/**
	 * The height is 1000 until drawRenderable sets it from the model.
	 */
	public int modelHeight = 1000;
	Shape cachedBounds;

	public Model3 getModel() {
		return null;
	}

	public Shape getCachedBounds() {
		return cachedBounds;
	}
}

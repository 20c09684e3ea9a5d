package unnamed;

/**
 * The world map as the interface drawing and the debug commands see it; the world map itself
 * extends this.
 */
public abstract class SortConfig {

	/** Set by the "showcoord" command: the map shows the coordinates under the mouse. */
	boolean showCoordinates;

	/** Draws the map into the component's area (component type 1400). */
	abstract void setBoundsAndScroll(int x, int y, int width, int height, int cycle, byte guard);

	/** Draws the map's overview into the component's area (component type 1401). */
	abstract void setBoundsAlt(int x, int y, int width, int height, int guard);

	/** The task handler of a load still running, shut down when the client resets. */
	static AsyncTaskHandler pending;
}

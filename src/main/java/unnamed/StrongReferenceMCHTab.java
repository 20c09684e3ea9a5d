package unnamed;

/**
 * Tile 50, for example, puts the point at scene x 6400.
 */
public class StrongReferenceMCHTab {
	/**
	 * X tile of the point the camera looks at when no script turns it (read times 128 in scene
	 * units).
	 */
	static int lookAtTileX;
}

package unnamed;

/**
 * A map element placed at a tile.
 */
public class MapIcon {
	final int elementId;
	final LocCheck coord;

	MapIcon(int elementId, LocCheck coord) {
		this.elementId = elementId;
		this.coord = coord;
	}

	/**
	 * A plain getter; the guard has no effect on the result.
	 */
	int getElementId(int guard) {
		return this.elementId;
	}
}

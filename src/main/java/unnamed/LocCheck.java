package unnamed;

/**
 * A packed world coordinate as the world map and scripts create it; see PackedCoord.
 */
public class LocCheck extends PackedCoord {
	/**
	 * All three constructors only pass through to PackedCoord.
	 */
	public LocCheck(int packed) {
		super(packed);
	}

	public LocCheck(PackedCoord other) {
		super(other);
	}

	public LocCheck(int plane, int x, int y) {
		super(plane, x, y);
	}
}

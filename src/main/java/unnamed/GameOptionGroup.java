package unnamed;

/**
 * The game options a script can set, looked up by index.
 */
public class GameOptionGroup {

	static Direction[] getOptionTable(int guard) {
		// An option index is a position in Direction's values array.
		return Direction.valuesArray();
	}

	GameOptionGroup() throws Throwable {
		throw new Error();
	}
}

package unnamed;

/**
 * Conversions for script values: a popped int as a database lookup key, and a comparison result
 * passed on as the int a script gets.
 */
public class GameClock {

	static Object decodeValue(int value, int guard) {
		// Boxes the int so that it can serve as an Object key.
		return Integer.valueOf(value);
	}

	static int resolve(int value, int guard) {
		return value;
	}

	GameClock() throws Throwable {
		throw new Error();
	}
}

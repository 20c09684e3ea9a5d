package unnamed;

/**
 * The client's millisecond clock, which never runs backwards (UserComparator.currentTime).
 */
public class Clock {

	static long currentTime(int guard) {
		// Both methods return the same clock; guard is not passed on.
		return UserComparator.currentTime(-1919513131);
	}

	static long now(int guard) {
		return UserComparator.currentTime(-1919513131);
	}

	Clock() throws Throwable {
		throw new Error();
	}
}

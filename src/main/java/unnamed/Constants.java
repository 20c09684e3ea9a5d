/*
 * Static holder for a timestamp field and two flag constants.
 */
package unnamed;

public final class Constants {
	static long lastTime;
	static final int FLAG_ONE = 1;
	static final int FLAG_THREE = 3;

	Constants() throws Throwable {
		throw new Error();
	}
}

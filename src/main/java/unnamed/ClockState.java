package unnamed;

/**
 * The last system time the client clock read; read as lastSampled * -4207687721508692447L.
 */
public class ClockState {

	static long lastSampled;

	ClockState() throws Throwable {
		throw new Error();
	}
}

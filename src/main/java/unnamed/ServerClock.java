package unnamed;

/**
 * How far the server's clock is ahead of the client's, in ms; read as offset * -7716076035296640299L.
 */
public class ServerClock {

	static long offset;

	ServerClock() throws Throwable {
		// This class holds statics only. The constructor throws, so no instance is ever made.
		throw new Error();
	}
}

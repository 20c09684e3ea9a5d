package unnamed;

/**
 * The world's second game port, tried when the first fails; read as alternatePort * 721426513.
 */
public class WorldPorts {

	static int alternatePort;

	/**
	 * Only a holder of statics; constructing it always throws.
	 */
	WorldPorts() throws Throwable {
		throw new Error();
	}
}

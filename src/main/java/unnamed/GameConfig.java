package unnamed;

/**
 * The client's language: how texts are compared and which names definitions are looked up under.
 */
public class GameConfig {

	static UrlSource currentMode = UrlSource.DEFAULT;

	/**
	 * Holds only statics, so constructing one always throws.
	 */
	GameConfig() throws Throwable {
		throw new Error();
	}
}

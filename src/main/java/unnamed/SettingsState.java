package unnamed;

/**
 * The settings value last set by the server; read as value * 2003804321. HttpMethod applies it
 * when it differs from the one the client last applied.
 */
public class SettingsState {

	static int value;

	SettingsState() throws Throwable {
		throw new Error();
	}
}

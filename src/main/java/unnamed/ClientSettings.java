package unnamed;

/**
 * The client preferences (also ScriptOpcodes.settings) and the login type that names are compared
 * under.
 */
public class ClientSettings {

	static DialogManager settings;
	static LoginMode loginType;

	/**
	 * Holds statics only; constructing throws, so no instance exists.
	 */
	ClientSettings() throws Throwable {
		throw new Error();
	}
}

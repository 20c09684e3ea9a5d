package unnamed;

/**
 * Login screen state: the typed username and password, the focused field, the login step and mode,
 * and the three info lines shown above the fields.
 */
public class ChatState {
	static String username;
	static String password;
	static int focusedField;
	static int loginStep;
	static int loginMode;
	static int messageVariant;
	static String name = "";
	static String title = "";
	static String message = "";

	static boolean check(String value, byte guard) {
		return TextUtils.isValidInt(value);
	}
}

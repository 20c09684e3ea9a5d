package unnamed;

/**
 * Login screen state: the login mode and the variant of a response's message.
 */
public class ChatState {
	static int loginMode;
	static int messageVariant;

	static boolean check(String value, byte guard) {
		// The answer comes from TextUtils.isValidInt alone, with no range of its own.
		return TextUtils.isValidInt(value);
	}
}

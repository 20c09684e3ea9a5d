package unnamed;

/**
 * The title screen's loaded sprites and layout, the login form's fields, and a few
 * login-time settings.
 */
public class Config {

	/** Characters a login field accepts. */
	static final String allowedChars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789!\"£$%^&*()-_=+[{]};:'@#~,<.>/?\\| ";
	static boolean titleShown;
	static boolean loginReady;
	static boolean rememberLogin;
	static boolean useTopAlignment;
	/** The settings bit that centres the title (DialogManager.isEnabled). */
	static int alignmentSetting = 7;
	static IndexedSprite titleButtonLarge;
	static IndexedSprite[] runes;
	static String username = "";
	static String password = "";
	static String primaryInput = "";
	static String pinInput = "";
	static int focusedField;
	static String[] worldNames = new String[8];
	static int worldIndex;
	/** Archive names that loading counts: the ones always present and the optional ones. */
	static String[] primaryNames = new String[0];
	static String[] secondaryNames = new String[0];
	/**
	 * Like the two above, these start empty rather than null, so loops over them before loading
	 * run zero times.
	 */
	static String[] names = new String[0];
	/** Read as count * 126445631; the number of worlds the player has been on this session. */
	static int count;
	static boolean isNumeric(String text, byte guard) {
		return TextUtils.isValidInt(text);
	}

	Config() throws Throwable {
		throw new Error();
	}
}

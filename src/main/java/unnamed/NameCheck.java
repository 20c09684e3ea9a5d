package unnamed;

/**
 * Stand-in for the name-check service that the login asks about a name with its session key:
 * there is no such service here, so the answer is worked out from the name, in the codes that
 * MusicPatch2.checkUsername shows: 2 longer than the login mode allows, 3 a character no name can
 * hold, 4 not starting with a letter, 5 ending in a space, 6 two spaces in a row, 7 nothing left
 * once the name is cleaned; 0 for a name that passes.
 */
public class NameCheck {

	/**
	 * The checks run in the order of their codes, and the first failure answers. A 13-character
	 * name starting with a digit therefore gets 2, not 4.
	 */
	static int check(long key, String username, int guard) {
		if (username.length() > NameLengthLimit.forMode(ClientSettings.loginType, (byte) 7)) {
			return 2;
		}
		for (int i = 0; i < username.length(); ++i) {
			if (!MessageCache.isValidChar(username.charAt(i), 1560346455)) {
				return 3;
			}
		}
		if (!Character.isLetter(username.charAt(0))) {
			return 4;
		}
		if (username.endsWith(" ")) {
			return 5;
		}
		if (username.contains("  ")) {
			return 6;
		}
		return new Username(username, ClientSettings.loginType).hasCleanName() ? 0 : 7;
	}
}

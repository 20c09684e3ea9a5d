package unnamed;

/**
 * The title and login screen's state (which box shows, its texts and fields, the world list page
 * and hover marks), and the local player under the names the code uses for it.
 */
public class ClientState {

	static final String selfText = "You can't add yourself to your own list.";

	/** Read as xPadding * -536859453; the margin of the 765-wide title area. */
	static int xPadding;
	/** Read as loginBoxX * 1966354381. */
	static int loginBoxX;
	/** Read as loginIndex * -399449741; the box the login screen shows. */
	static int loginIndex;
	static int loadingPercent;
	/**
	 * Empty rather than null at the start, so these can be drawn before any text is set.
	 */
	static String loadingText = "";
	static String statusText = "";
	static String response0 = "";
	static String response1 = "";
	static String response2 = "";
	static String response3 = "";
	static String[] dateOfBirthDigits = new String[8];
	static int dateOfBirthIndex;
	static boolean trustComputer;
	static boolean worldSelectOpen;
	static int worldPage;
	static int maxWorldPage;
	static int hoveredWorldIndex;
	static boolean rememberUsernameHovered;
	static boolean hideUsernameHovered;
	static IndexedSprite loginBoxSprite;
	static IndexedSprite bannerSprite;
	static IndexedSprite rightArrowSprite;
	static int idleTicks;
	static int regionX;
	static Player localPlayer;
	static Widget2 focused;

	/** Tells the player that the own name can't go on the own friend or ignore list. */
	static void notifySelf(int guard) {
		GameCanvas.addChatNotice(selfText, 0);
	}

	/** The inverse of scaleToPower: 256 * (log2(value) - 7), so 128 gives 0 and 256 gives 256. */
	static int unscaleFromPower(int value, int guard) {
		// For 512, log2 is 9, and (9 - 7) * 256 gives 512; 181 gives about 128. Values below 128
		// give negatives. Zero or a negative value gives 0, because the -infinity or NaN from the
		// log rounds to a long whose low 32 bits are zero.
		return (int) Math.round((Math.log(value) / Math.log(2.0D) - 7.0D) * 256.0D);
	}

	ClientState() throws Throwable {
		throw new Error();
	}
}

package unnamed;

/**
 * Collects the machine's details (system, Java, memory, display) for the platform report.
 */
public interface PlatformInfoProvider {
	FriendSystemHolder getPlatformInfo();

	FriendSystemHolder getPlatformInfoAlt();

	/**
	 * These are three getters of one report; the last one takes a check byte.
	 */
	FriendSystemHolder getPlatformInfoChecked(byte check);
}

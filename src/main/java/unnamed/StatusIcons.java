package unnamed;

/**
 * The icon that the title screen's welcome box shows beside the account's status line.
 */
public class StatusIcons {

	static IndexedSprite statusIcon;

	/**
	 * This always throws, so no instance can exist; use the static field.
	 */
	StatusIcons() throws Throwable {
		throw new Error();
	}
}

package unnamed;

/**
 * The game this client is built for; its name goes into the preferences file names.
 */
public class BuildInfo {

	/**
	 * Renaming this changes the preferences file names built from it.
	 */
	static final BuildInfo current = new BuildInfo("oldschool");

	final String name;

	BuildInfo(String name) {
		this.name = name;
	}
}

package unnamed;

/**
 * A named set of bounds; DEFAULT is the one used when no other is chosen.
 */
public class Preset {

	/**
	 * Preset has no equals, so presets compare by identity.
	 */
	static final Preset DEFAULT = new Preset("default");

	final String name;

	Preset(String name) {
		this.name = name;
	}
}

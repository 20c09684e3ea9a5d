package unnamed;

import java.util.HashMap;

/**
 * The shared default kit, which also keeps the option and value each content key was last
 * opened with, and the link opener scripts use.
 */
public class KitCategory extends KitDefinition {
	static final KitCategory defaultCategory = new KitCategory();
	final HashMap options = new HashMap();

	KitCategory() {
	}

	void configure(String key, String option, String value, int guard) {
		// A later call for the same key replaces the stored option and value.
		options.put(key, new String[] {option, value});
	}

	/**
	 * Opens url in the browser, as given when asIs is set.
	 */
	static void openUrl(String url, boolean asIs, boolean useFallback, byte guard) {
		PacketHelper.openBrowser(url, asIs, "", useFallback, 0);
	}

	static IndexedSprite[] loadIndexedSprites(Archive archive, int groupId, int fileId, int guard) {
		return SpriteLoader.decodeFrames(archive, groupId, fileId);
	}

	/** Whether the content key has been opened with an option. */
	boolean getKitFlagged(int key, int guard) {
		// Looks the key up as its decimal text, so it only matches keys that were stored as that
		// text.
		return options.containsKey(Integer.toString(key));
	}
}

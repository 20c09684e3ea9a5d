package unnamed;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * A version 2 config document: several named contents, of which the config's fallback name picks
 * one. The statics turn points.
 */
public class InterfaceManager {
	final HashMap contents = new HashMap();

	/**
	 * Reads every member of object that is itself an object as one named content.
	 */
	void load(JSONObject object, int version, UrlResourceLoader loader, byte guard) {
		// Cleared first, so a reload drops any names the new document lacks.
		this.contents.clear();
		Iterator keys = object.keys();

		while (keys.hasNext()) {
			String name = (String)keys.next();
			JSONObject member = object.optJSONObject(name);
			if (member != null) {
				ContentOwner content = new ContentOwner();
				// A member whose content fails to load is left out rather than stored.
				if (content.load(member, 1, loader, 981839546)) {
					this.contents.put(name, content);
				}
			}
		}

	}

	ContentOwner resolve(String name, int guard) {
		return name == null ? null : (ContentOwner)this.contents.get(name);
	}

	/**
	 * The x part of (x, y) turned by the angle whose cosine and sine are given in 1/65536 units.
	 */
	static int rotate(int x, int y, int cos, int sin, byte guard) {
		// Example: x=100, y=0, cos=0, sin=65536 gives 0, and x=0, y=100 gives -100. The shift
		// rounds down.
		return x * cos - y * sin >> 16;
	}
}

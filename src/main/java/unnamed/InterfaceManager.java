package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * A version 2 config document: several named contents, of which the config's fallback name picks
 * one. The statics play queued songs and turn points.
 */
public class InterfaceManager {
	final HashMap contents = new HashMap();

	/**
	 * Reads every member of object that is itself an object as one named content.
	 */
	void load(JSONObject object, int version, UrlResourceLoader loader, byte guard) {
		this.contents.clear();
		Iterator keys = object.keys();

		while (keys.hasNext()) {
			String name = (String)keys.next();
			JSONObject member = object.optJSONObject(name);
			if (member != null) {
				ContentOwner content = new ContentOwner();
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
	 * Starts the queued songs again from the archive at the given volume.
	 */
	static void playMusic(Archive archive, int volume, int guard) {
		if (SelectionManager.hoveredNodes.isEmpty()) {
			return;
		}

		ArrayList songs = new ArrayList();
		for (int i = 0; i < SelectionManager.hoveredNodes.size(); ++i) {
			ResourceCache song = (ResourceCache)SelectionManager.hoveredNodes.get(i);
			if (song != null) {
				songs.add(new ResourceCache(archive, song.idHash * 1618502737, song.versionHash * 1807007735, volume, false));
			}
		}

		LoginFireEffect.rebuildLoginScene(songs, 0, 0, 0, 0, false, 1844567134);
	}

	static void applyRenderCache(Archive archive, int volume, int guard) {
		playMusic(archive, volume, guard);
	}

	/**
	 * The x part of (x, y) turned by the angle whose cosine and sine are given in 1/65536 units.
	 */
	static int rotate(int x, int y, int cos, int sin, byte guard) {
		return x * cos - y * sin >> 16;
	}
}

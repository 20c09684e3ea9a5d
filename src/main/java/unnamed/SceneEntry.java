package unnamed;

/**
 * A song to play, as the music commands create it; see ResourceCache.
 */
public class SceneEntry extends ResourceCache {
	SceneEntry(Archive archive, int id, int version, int flags, boolean compressed) {
		super(archive, id, version, flags, compressed);
	}
}

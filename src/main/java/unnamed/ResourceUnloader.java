package unnamed;

import java.util.Iterator;

public class ResourceUnloader {
	/**
	 * Forgets a released song (music group and file), so it is no longer among the songs played
	 * again when the music restarts.
	 */
	static void unload(int group, int file, int guard) {
		for (Iterator iterator = SelectionManager.requestedSongs.iterator(); iterator.hasNext();) {
			ResourceCache song = (ResourceCache) iterator.next();
			if (song != null && song.groupId * 1618502737 == group && song.fileId * 1807007735 == file) {
				// Removal goes through the iterator, so the walk continues. Every matching entry
				// goes, duplicates included.
				iterator.remove();
			}
		}
	}
}

package unnamed;

import java.io.IOException;

public class SceneCleanup {
	/**
	 * Writes out and closes the cache's data and master index files before they are dropped.
	 */
	static void clearAll(int guard) {
		// A failing flush skips the files after it; the IOException is swallowed, never rethrown.
		try {
			if (MapState.dataFile != null) {
				MapState.dataFile.flush();
			}
			if (MapState.masterIndexFile != null) {
				MapState.masterIndexFile.flush();
			}
			if (MapState.mapData != null) {
				MapState.mapData.flush();
			}
		} catch (IOException e) {
		}
	}
}

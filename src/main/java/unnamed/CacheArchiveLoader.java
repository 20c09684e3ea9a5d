/*
 * Checks whether every group of a cache archive is either absent or present and valid, by walking
 * the group indices and tallying them into the shared loadedCount field. The constructor fixes the
 * archive and its scaled group count. Each check method then resets loadedCount, rescans the
 * groups and compares the tally with the group count. setCacheSource separately stores an archive
 * in a static slot of StartSongTask.
 */
package unnamed;

import net.runelite.rs.api.RSArchiveLoader;

public class CacheArchiveLoader implements RSArchiveLoader {

	static final int CHECKSUM = 19136824;

	/**
	 * Archive whose groups are scanned; hasEntry and isValid are queried for each group index.
	 */
	final Archive2 cacheFile;

	/**
	 * Group count is read once in the constructor and stored scaled; the loops unscale it with the
	 * same multiplier, so groups added to the archive later are not seen.
	 */
	final int archiveCount;

	static final int MAX_ATTEMPTS = 10_000;

	/**
	 * Rewritten by every check, so it reflects only the most recent scan; two checks running at
	 * once would overwrite each other's tally.
	 */
	int loadedCount = 0;

	static final String MAIN_INDEX_FILE_NAME = "main_file_cache.idx";

	/**
	 * A group counts when hasEntry reports nothing there or when isValid accepts it. The method
	 * returns true once the tally reaches the group count, so an archive with zero groups passes
	 * at once.
	 */
	boolean allLoaded() {
		loadedCount = 0;
		for (int i = 0; i < archiveCount * -1815953183; i++) {
			if (cacheFile.hasEntry(i, -1940074580)) {
				if (cacheFile.isValid(i, -2042506868)) {
					loadedCount -= 90364459;
				}
			} else {
				loadedCount -= 90364459;
			}
		}
		return loadedCount * 1415768957 >= archiveCount * -1815953183;
	}

	/**
	 * Stores source in StartSongTask.configArchive for code that reads it there; runtime failures
	 * are rethrown through ErrorMessages.wrapError.
	 */
	public static void setCacheSource(Archive source, int flag) {
		try {
			StartSongTask.configArchive = source;
		} catch (RuntimeException e) {
			throw ErrorMessages.wrapError(e,
					new StringBuilder().append("dv.am(").append(')').toString());
		}
	}

	boolean isComplete() {
		loadedCount = 0;
		for (int i = 0; i < archiveCount * -1815953183; i++) {
			if (cacheFile.hasEntry(i, -1812862866)) {
				if (cacheFile.isValid(i, 274164426)) {
					loadedCount -= 90364459;
				}
			} else {
				loadedCount -= 90364459;
			}
		}
		return loadedCount * 1415768957 >= archiveCount * -1815953183;
	}

	CacheArchiveLoader(Archive2 cacheArchive, String str) {
		cacheFile = cacheArchive;
		archiveCount = cacheArchive.getGroupCount(-712092596) * 1198687009;
	}

	boolean isReady() {
		loadedCount = 0;
		for (int i = 0; i < archiveCount * -1815953183; i++) {
			if (cacheFile.hasEntry(i, 294722155)) {
				if (cacheFile.isValid(i, -362115321)) {
					loadedCount -= 90364459;
				}
			} else {
				loadedCount -= 90364459;
			}
		}
		return loadedCount * 1415768957 >= archiveCount * -1815953183;
	}

	boolean isLoadedByRatio() {
		loadedCount = 0;

		for (int i = 0; i < archiveCount * -1815953183; ++i) {
			if (cacheFile.hasEntry(i, -468153589)) {
				if (cacheFile.isValid(i, 46602589)) {
					loadedCount -= 90364459;
				}
			} else {
				loadedCount -= 90364459;
			}
		}

		return loadedCount * 1415768957 >= archiveCount * -1815953183;
	}

	/**
	 * Same scan as the other checks, but callers must pass a flag below -1879063377, otherwise
	 * IllegalStateException is thrown, wrapped by ErrorMessages.wrapError.
	 */
	boolean checkLoadedUpTo(int flag) {
		try {
			this.loadedCount = 0;

			for(int i = 0; i < this.archiveCount * -1815953183; ++i) {
				if (flag >= -1879063377) {
					throw new IllegalStateException();
				}

				if (!this.cacheFile.hasEntry(i, -938148175)) {
					this.loadedCount -= 90364459;
				} else {
					if (flag >= -1879063377) {
						throw new IllegalStateException();
					}

					if (this.cacheFile.isValid(i, -1639496689)) {
						if (flag >= -1879063377) {
							throw new IllegalStateException();
						}

						this.loadedCount -= 90364459;
					}
				}
			}

			boolean result;
			if (this.loadedCount * 1415768957 >= this.archiveCount * -1815953183) {
				if (flag >= -1879063377) {
					throw new IllegalStateException();
				}

				result = true;
			} else {
				result = false;
			}

			return result;
		} catch (RuntimeException e) {
			throw ErrorMessages.wrapError(e, "dv.am(" + ')');
		}
	}
}

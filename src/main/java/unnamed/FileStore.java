/*
 * Maps names to files under one cache directory, checking each new file once for read-write access
 * and caching the File. setCacheDir must succeed before openFile, which otherwise throws; the
 * clear methods empty the cache so names are probed again.
 */
package unnamed;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Hashtable;

import net.runelite.rs.api.RSFileSystem;

public class FileStore implements RSFileSystem
{
	/** How many buffers each custom buffer-pool tier holds (see ClanComparator.initCacheSizes). */
	static int[] buffer;
	static File cacheDir;
	static boolean ready = false;
	static Hashtable fileCache = new Hashtable(16);
	static int[] lookupTable;

	/**
	 * Returns a cached File without re-checking it; otherwise requires the parent directory to
	 * exist, opens the file read-write, which creates it if missing, and caches it only on
	 * success. Any failure closes the file and throws a RuntimeException with no cause.
	 */
	static File openFile(String name) {
		if(!ready) {
			throw new RuntimeException("");
		} else {
			File file = (File)fileCache.get(name);
			if(null != file) {
				return file;
			} else {
				file = new File(cacheDir, name);
				RandomAccessFile raf = null;

				try {
					if(!new File(file.getParent()).exists()) {
						throw new RuntimeException("");
					}

					// rewrite the first byte to check that the file is writable
					raf = new RandomAccessFile(file, "rw");
					// On an empty or new file read returns -1 and write keeps only its low byte,
					// so the file ends up one byte long holding 0xFF.
					int value = raf.read();
					raf.seek(0L);
					raf.write(value);
					raf.seek(0L);
					raf.close();
					fileCache.put(name, file);
					return file;
				} catch (Exception e) {
					try {
						if(null != raf) {
							raf.close();
							raf = null;
						}
					} catch (Exception closeError) {
						;
					}

					throw new RuntimeException();
				}
			}
		}
	}

	/**
	 * Throws so no instance is ever made; every member is static.
	 */
	FileStore() throws Throwable {
		throw new Error();
	}

	/**
	 * cacheDir is replaced before the existence check, so a failed call keeps the new directory
	 * and leaves ready unchanged.
	 */
	static void setCacheDir(File dir) {
		cacheDir = dir;
		if(!cacheDir.exists()) {
			throw new RuntimeException("");
		} else {
			ready = true;
		}
	}

	static File openFileAlt(String name) {
		if(!ready) {
			throw new RuntimeException("");
		} else {
			File file = (File)fileCache.get(name);
			if(null != file) {
				return file;
			} else {
				file = new File(cacheDir, name);
				RandomAccessFile raf = null;

				try {
					if(!new File(file.getParent()).exists()) {
						throw new RuntimeException("");
					}

					raf = new RandomAccessFile(file, "rw");
					int value = raf.read();
					raf.seek(0L);
					raf.write(value);
					raf.seek(0L);
					raf.close();
					fileCache.put(name, file);
					return file;
				} catch (Exception e) {
					try {
						if(null != raf) {
							raf.close();
							raf = null;
						}
					} catch (Exception closeError) {
						;
					}

					throw new RuntimeException();
				}
			}
		}
	}

	static void setCacheDirAlt(File dir) {
		cacheDir = dir;
		if(!cacheDir.exists()) {
			throw new RuntimeException("");
		} else {
			ready = true;
		}
	}

	public static void clearFileCache() {
		fileCache.clear();
	}

	public static void clearFileCacheAlt() {
		fileCache.clear();
	}

	public static void clearFileCacheLegacy() {
		fileCache.clear();
	}
}

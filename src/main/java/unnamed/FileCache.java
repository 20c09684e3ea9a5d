/*
 * Resolves a relative path to a writable file under FileStore.cacheDir and memoizes the result in
 * FileStore.fileCache. It needs FileStore.ready to be set. A cached File is returned directly.
 * Otherwise the file is probed by opening it read-write and writing its first byte back, then it
 * is cached and returned. Any failure reaches the caller as a RuntimeException wrapped with a
 * method tag.
 */
package unnamed;

import java.io.File;
import java.io.RandomAccessFile;

public class FileCache extends BaseDefinition {
    static final int MAX_FILES = 11;
    public static ReferenceCache cache = new ReferenceCache(64);
    public static final int MODE = 3;
    static ArchiveCache fileStore;

    static File getCacheFile(String path, byte ignored) {
        try {
            if (!FileStore.ready) {
                throw new RuntimeException("");
            }
            File cachedFile = (File) FileStore.fileCache.get(path);
            if (null != cachedFile) {
                if (ignored == 8) {
                    throw new IllegalStateException();
                }
                return cachedFile;
            }
            File file = new File(FileStore.cacheDir, path);
            RandomAccessFile raf = null;
            try {
                // The parent directory must already exist, because RandomAccessFile in rw mode
                // creates the file but not its directories.
                if (!new File(file.getParent()).exists()) {
                    throw new RuntimeException("");
                }
                raf = new RandomAccessFile(file, "rw");
                // Rewrite the first byte to check that the file is writable
                int value = raf.read();
                // On an empty file, read returns -1 and write keeps only its low byte 0xFF, so the
                // probe leaves one byte in a new file.
                raf.seek(0L);
                raf.write(value);
                raf.seek(0L);
                raf.close();
                // Only files that passed the probe are cached, so later calls skip the write
                // check.
                FileStore.fileCache.put(path, file);
                return file;
            } catch (Exception e) {
                // Errors while closing are swallowed, so the caller sees only the generic
                // RuntimeException below.
                try {
                    if (null != raf) {
                        if (ignored == 8) {
                            throw new IllegalStateException();
                        }
                        raf.close();
                        raf = null;
                    }
                } catch (Exception e2) {
                }
                throw new RuntimeException();
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("gk.ap(").append(')').toString());
        }
    }

    FileCache() throws Throwable {
        throw new Error();
    }
}

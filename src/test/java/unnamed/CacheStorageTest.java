package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Finding and opening the cache folder, and disk-cache records. */
class CacheStorageTest {

	@TempDir
	File home;

	/** As client.openCache: statics for the search roots, then resolve, then open files in it. */
	File resolve(String name) {
		// resolveCacheFile searches the folders these statics name; pointing them at the temp
		// folder keeps the search away from the real home.
		BaseRouteStrategy.homeDir = home.getPath();
		SettingOrderComparator.cacheFolderNames = new String[] {".unnamed_cache"};
		OfferWorldComparator.cacheRoots = new String[] {home.getPath() + File.separator};
		return ResourceCache.resolveCacheFile(name, "live", 0, (byte) 122);
	}

	/**
	 * The client's start picks the cache folder under the home folder, saves the choice,
	 * sets it (FileStore.setCacheDir) and opens its files there (FileCache.getCacheFile); the
	 * next start reads the saved location back.
	 */
	@Test
	void cacheFolderIsChosenSavedAndOpened() throws Exception {
		String oldHome = System.getProperty("user.home");
		// openCache looks under user.home; the old value is restored in finally for the other
		// tests.
		System.setProperty("user.home", home.getPath());
		try {
			String name = BuildInfo.current.name;
			client.openCache(name, "live", 0, 0, 23);
			File dir = new File(home, "vendorcache" + File.separator + name + File.separator + "live");
			assertEquals(dir, FileStore.cacheDir);
			for (String file : new String[] {"main_file_cache.dat2", "main_file_cache.idx255", "main_file_cache.idx0", "main_file_cache.idx22", "random.dat"}) {
				assertTrue(new File(dir, file).exists(), file);
			}
			// The choice is saved as a version-3 record: byte 3, no second path, the path itself.
			byte[] saved = Files.readAllBytes(new File(home, "vendor_cl_" + name + "_live.dat").toPath());
			assertEquals(3, saved[0]);
			assertEquals(0, saved[1]);
			// The path sits between the two-byte header and the trailing zero, so it is
			// saved.length - 3 bytes long.
			assertEquals(dir.getPath(), new String(saved, 2, saved.length - 3, "ISO-8859-1"));
			assertEquals(0, saved[saved.length - 1]);

			// The second start reads the saved location back; the candidate root that would win a
			// new choice is not looked at.
			new File(home, ".unnamed_cache" + File.separator + name).mkdirs();
			// Drops the files the first start opened, so the second start opens them again as a
			// fresh start would.
			FileStore.fileCache.clear();
			client.openCache(name, "live", 0, 0, 23);
			assertEquals(dir, FileStore.cacheDir);
		} finally {
			System.setProperty("user.home", oldHome);
		}
	}

	@Test
	void cacheFolderRulesAndErrors() throws Exception {
		// An existing writable candidate root wins over the default folder.
		File root = new File(home, ".unnamed_cache" + File.separator + "other");
		root.mkdirs();
		assertEquals(root, resolve("other"));
		// Resolving picks the folder but opens no files in it.
		assertFalse(new File(root, "test.dat").exists());

		// A saved location that no longer exists is dropped and a new one chosen.
		Files.write(new File(home, "vendor_cl_gone_live.dat").toPath(),
				("\3\0" + new File(home, "missing").getPath() + "\0").getBytes("ISO-8859-1"));
		// The default folder: vendorcache, then the name, then "live", under the home folder.
		assertEquals(new File(home, "vendorcache" + File.separator + "gone" + File.separator + "live"), resolve("gone"));

		// The oldest record form: version 1, a newline-ended path.
		File kept = new File(home, "kept");
		kept.mkdirs();
		Files.write(new File(home, "vendor_cl_v1_live.dat").toPath(), ("\1" + kept.getPath() + "\n").getBytes("ISO-8859-1"));
		assertEquals(kept, resolve("v1"));

		// A record naming an old folder too: its files move to the new one.
		File from = new File(home, "from");
		from.mkdirs();
		Files.write(new File(from, "main_file_cache.dat2").toPath(), new byte[] {1});
		Files.write(new File(home, "vendor_cl_moved_live.dat").toPath(),
				("\3\1" + kept.getPath() + "\0" + from.getPath() + "\0").getBytes("ISO-8859-1"));
		assertEquals(kept, resolve("moved"));
		assertTrue(new File(kept, "main_file_cache.dat2").exists());
		assertFalse(new File(from, "main_file_cache.dat2").exists());
	}

	/**
	 * Writes the disk worker (a daemon thread) still has queued when the client shuts down
	 * are on disk once its tearDown returns.
	 */
	@Test
	void queuedWritesFinishBeforeTheClientEnds() throws Exception {
		client c = LoginStateTest.bareClient();
		SectorArchive disk = open(3, 1000000);
		for (int i = 0; i < 200; i++) {
			// as Cache.storeData queues a downloaded group
			ArchiveDiskAction request = new ArchiveDiskAction();
			request.state = 0;
			request.hash = i;
			request.data = bytes(3000, i);
			request.handler = disk;
			// Pushed under the queue's lock, the monitor the worker thread also uses to take
			// requests.
			synchronized (ArchiveDiskWorker.pendingQueue) {
				ArchiveDiskWorker.pendingQueue.push(request);
			}
		}
		// Started only after all 200 requests are queued.
		ArchiveDiskWorker.ensureWorkerStarted();
		c.tearDown();
		synchronized (ArchiveDiskWorker.pendingQueue) {
			assertTrue(ArchiveDiskWorker.pendingQueue.isEmpty(), "nothing left queued");
		}
		// A second archive over the same files, so the records are read from disk rather than from
		// the first archive.
		SectorArchive again = open(3, 1000000);
		for (int i = 0; i < 200; i++) {
			assertArrayEquals(bytes(3000, i), again.readRecord(i, (byte) -28), "record " + i);
		}
	}

	SectorArchive open(int id, int limit) throws Exception {
		// Both files are directly in the temp folder, so every archive id shares one data file and
		// has its own index file.
		BufferedFile data = new BufferedFile(new AccessFile(new File(home, "main_file_cache.dat2"), "rw", 1L << 40), 5200, 0);
		BufferedFile index = new BufferedFile(new AccessFile(new File(home, "main_file_cache.idx" + id), "rw", 1048576L), 6000, 0);
		return new SectorArchive(id, data, index, limit);
	}

	static byte[] bytes(int n, int seed) {
		byte[] b = new byte[n];
		for (int i = 0; i < n; i++) {
			// The seed shifts the pattern, so records of the same length still differ.
			b[i] = (byte) (i * 31 + seed);
		}
		return b;
	}

	@Test
	void recordsAreWrittenAndReadBack() throws Exception {
		SectorArchive archive = open(2, 1000000);
		byte[] big = bytes(1300, 1);
		assertTrue(archive.writeRecordChecked(7, big, big.length, 1324612317));
		assertTrue(archive.writeRecordChecked(3, bytes(10, 2), 10, 1324612317));
		assertArrayEquals(big, archive.readRecord(7, (byte) -28));
		assertArrayEquals(bytes(10, 2), archive.readRecord(3, (byte) -28));
		// Three 520-byte sectors for the 1300 bytes plus one for the 10, after the unused sector 0.
		assertEquals(5 * 520L - 520 + 18, new File(home, "main_file_cache.dat2").length());

		// Reopened from disk, as at the next start.
		SectorArchive again = open(2, 1000000);
		assertArrayEquals(big, again.readRecord(7, (byte) -28));
		// Ids never written read back as null.
		assertNull(again.readRecord(4, (byte) -28));
		assertNull(again.readRecord(99, (byte) -28));
	}

	@Test
	void recordRulesAndErrors() throws Exception {
		// The limit of 2000 is what makes the 2001-byte write at the end refused.
		SectorArchive archive = open(1, 2000);
		// Rewriting in place, longer and shorter.
		assertTrue(archive.writeRecordChecked(5, bytes(600, 3), 600, 1324612317));
		// Growing from 600 to 1500 bytes needs more sectors than the first write used.
		assertTrue(archive.writeRecordChecked(5, bytes(1500, 4), 1500, 1324612317));
		assertArrayEquals(bytes(1500, 4), archive.readRecord(5, (byte) -28));
		assertTrue(archive.writeRecordChecked(5, bytes(20, 5), 20, 1324612317));
		assertArrayEquals(bytes(20, 5), archive.readRecord(5, (byte) -28));
		// Ids above 65535 use the 10-byte sector header.
		assertTrue(archive.writeRecordChecked(70000, bytes(1100, 6), 1100, 1324612317));
		assertArrayEquals(bytes(1100, 6), archive.readRecord(70000, (byte) -28));
		assertArrayEquals(bytes(20, 5), archive.readRecord(5, (byte) -28));
		// Sectors are tagged with the archive id: another archive over the same data file with
		// the same index file contents finds no valid record.
		Files.copy(new File(home, "main_file_cache.idx1").toPath(), new File(home, "main_file_cache.idx9").toPath());
		assertNull(open(9, 2000).readRecord(5, (byte) -28));
		// Lengths past the archive's limit are refused.
		assertThrows(RuntimeException.class, () -> archive.writeRecordChecked(6, new byte[2001], 2001, 1324612317));
	}
}

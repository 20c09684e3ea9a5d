package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;
import java.util.zip.CRC32;
import java.util.zip.GZIPOutputStream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Loading and verifying archives and downloading cache groups from the file server, against a
 * file server on 127.0.0.1 made in the test.
 */
class ArchiveDownloadTest {

	/** "hello bzip2 hello bzip2 hello bzip2" as a bzip2 stream. */
	static final byte[] BZIP2 = {66, 90, 104, 57, 49, 65, 89, 38, 83, 89, 105, -17, 22, 16, 0, 0, 7, 25, -128, 64, 0, 16, 0, 18,
			100, -64, 16, 32, 0, 33, -75, 77, -87, -90, -98, -124, 0, -61, 10, 95, 25, -31, -46, -122, 17, 16, -122, -117, -71,
			34, -100, 40, 72, 52, -9, -117, 8, 0};

	@TempDir
	File dir;

	FileServer server;

	final List<JagNetWorker> workers = new ArrayList<>();

	@AfterEach
	void stop() throws IOException {
		for (JagNetWorker worker : workers) {
			worker.close();
		}
		if (server != null) {
			server.close();
		}
	}

	/** Answers requests as the file server does: 8-byte header, then a 0xFF byte every 512. */
	static final class FileServer implements AutoCloseable {
		/**
		 * Port 0 takes any free port, with a backlog of 4, bound to loopback only.
		 */
		final ServerSocket socket = new ServerSocket(0, 4, InetAddress.getLoopbackAddress());
		final Map<Integer, byte[]> files = new ConcurrentHashMap<>();
		/** Keys whose next answer is sent with one byte changed. */
		final Map<Integer, Boolean> corrupt = new ConcurrentHashMap<>();
		/** Keys whose next request goes unanswered. */
		final Map<Integer, Boolean> silent = new ConcurrentHashMap<>();
		/** Connections opened with the client's handshake (15 and the build, answered by 0). */
		final List<Integer> handshakes = Collections.synchronizedList(new ArrayList<>());
		final List<Integer> requests = Collections.synchronizedList(new ArrayList<>());
		final List<Integer> keyPackets = Collections.synchronizedList(new ArrayList<>());

		FileServer() throws IOException {
			Thread thread = new Thread(this::serve);
			// Daemon threads, so an accept or read still blocking after the test cannot keep the
			// JVM alive.
			thread.setDaemon(true);
			thread.start();
		}

		void serve() {
			try {
				while (true) {
					Socket s = socket.accept();
					Thread t = new Thread(() -> handle(s));
					t.setDaemon(true);
					t.start();
				}
			} catch (IOException e) {
			}
		}

		void handle(Socket s) {
			try (Socket c = s) {
				DataInputStream in = new DataInputStream(c.getInputStream());
				OutputStream out = c.getOutputStream();
				byte[] req = new byte[4];
				int xor = 0;
				req[0] = in.readByte();
				if (req[0] == 15) {
					handshakes.add(in.readInt());
					out.write(0);
					req[0] = in.readByte();
				}
				while (true) {
					// Every request is four bytes: an opcode, then a 3-byte key of archive << 16 |
					// group.
					in.readFully(req, 1, 3);
					int key = (req[1] & 255) << 16 | (req[2] & 255) << 8 | req[3] & 255;
					if (req[0] == 4) {
						// Opcode 4 carries the XOR byte; every later reply on this connection is
						// XORed with it.
						xor = req[1];
						keyPackets.add(xor & 255);
					} else if (req[0] == 0 || req[0] == 1) {
						requests.add(key);
						byte[] container = files.get(key);
						// silent and corrupt each apply to one answer only: remove clears the flag
						// as it is tested.
						if (container != null && silent.remove(key) == null) {
							byte[] framed = frame(key, container, corrupt.remove(key) != null);
							for (int i = 0; i < framed.length; i++) {
								// The XOR covers the whole framed reply, the 255 markers included.
								framed[i] ^= xor;
							}
							out.write(framed);
							out.flush();
						}
					}
					req[0] = in.readByte();
				}
			} catch (IOException e) {
			}
		}

		static byte[] frame(int key, byte[] container, boolean corrupt) {
			ByteArrayOutputStream plain = new ByteArrayOutputStream();
			// The 3-byte key plus the container's type byte and 4-byte stored length give the
			// 8-byte header.
			plain.write(key >> 16);
			plain.write(key >> 8);
			plain.write(key);
			plain.write(container, 0, container.length);
			byte[] bytes = plain.toByteArray();
			if (corrupt) {
				// Flipping one bit of the last byte is enough to change the CRC32, so the copy
				// fails its checksum.
				bytes[bytes.length - 1] ^= 1;
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			for (int i = 0; i < bytes.length; i++) {
				// A 255 comes before byte 512 and before each 511 bytes after it: at 512, 1023,
				// 1534 and so on. Each 512-byte block after the first then starts with the marker.
				if (i >= 512 && (i - 512) % 511 == 0) {
					out.write(255);
				}
				out.write(bytes[i]);
			}
			return out.toByteArray();
		}

		@Override
		public void close() throws IOException {
			socket.close();
		}
	}

	static int crc(byte[] b) {
		CRC32 c = new CRC32();
		c.update(b);
		// The CRC is kept as a signed 4-byte int, as the table writes it.
		return (int) c.getValue();
	}

	/** A container: compression type, stored length, plain length when compressed, data. */
	static byte[] container(int type, byte[] plain) throws IOException {
		byte[] stored = plain;
		if (type == 2) {
			ByteArrayOutputStream gz = new ByteArrayOutputStream();
			try (GZIPOutputStream out = new GZIPOutputStream(gz)) {
				out.write(plain);
			}
			stored = gz.toByteArray();
		} else if (type == 1) {
			// The bzip2 stream is fixed, while the plain length comes from the argument. Callers
			// pass 35 bytes to match its 35-character text.
			stored = BZIP2;
		}
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.writeByte(type);
		d.writeInt(stored.length);
		// An uncompressed container has no plain-length field.
		if (type != 0) {
			d.writeInt(plain.length);
		}
		d.write(stored);
		return b.toByteArray();
	}

	/**
	 * The container enciphered with the key as the map's location files are kept: XTEA over the
	 * whole 8-byte blocks from the plain length to the data's end.
	 */
	static byte[] encipher(byte[] container, int[] key) {
		java.nio.ByteBuffer buffer = java.nio.ByteBuffer.wrap(container);
		// Starts after the type byte and stored length (1 + 4). A trailing part shorter than 8
		// bytes stays plain. The container array itself is changed and returned.
		for (int pos = 5; pos + 8 <= container.length; pos += 8) {
			int v0 = buffer.getInt(pos);
			int v1 = buffer.getInt(pos + 4);
			int sum = 0;
			for (int round = 0; round < 32; ++round) {
				v0 += (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + key[sum & 3];
				sum += 0x9E3779B9;
				v1 += (v0 << 4 ^ v0 >>> 5) + v0 ^ sum + key[sum >>> 11 & 3];
			}
			buffer.putInt(pos, v0).putInt(pos + 4, v1);
		}
		return container;
	}

	/** A format-6 reference table: groups 0..n-1, one file (id 0, named "") each. */
	static byte[] table(int version, String[] names, byte[]... groups) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.writeByte(6);
		d.writeInt(version);
		d.writeByte(names == null ? 0 : 1);
		d.writeShort(groups.length);
		for (int i = 0; i < groups.length; i++) {
			// Group ids are stored as deltas: 0, then +1 each, giving 0..n-1.
			d.writeShort(i == 0 ? 0 : 1);
		}
		if (names != null) {
			for (String name : names) {
				d.writeInt(name.hashCode());
			}
		}
		for (byte[] g : groups) {
			d.writeInt(crc(g));
		}
		for (int i = 0; i < groups.length; i++) {
			// Group versions 7, 8, ... in group order.
			d.writeInt(7 + i);
		}
		for (int i = 0; i < groups.length; i++) {
			d.writeShort(1);
		}
		for (int i = 0; i < groups.length; i++) {
			d.writeShort(0);
		}
		if (names != null) {
			for (int i = 0; i < groups.length; i++) {
				d.writeInt("".hashCode());
			}
		}
		return container(0, b.toByteArray());
	}

	/** Serves archive 0 with the given groups, and the master index naming its table. */
	void serve(int version, String[] names, byte[]... groups) throws IOException {
		if (server == null) {
			server = new FileServer();
		}
		byte[] table = table(version, names, groups);
		// Archive 255's group 0 is archive 0's reference table. Group 255 is the master index,
		// whose CRC and version must match that table.
		server.files.put(255 << 16 | 0, table);
		ByteArrayOutputStream master = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(master);
		d.writeInt(crc(table));
		d.writeInt(version);
		// The master index lists only archive 0, so any other archive is absent from it.
		server.files.put(255 << 16 | 255, container(0, master.toByteArray()));
		for (int i = 0; i < groups.length; i++) {
			// For archive 0 the key is just the group id.
			server.files.put(i, groups[i]);
		}
	}

	JagNetWorker connect() throws IOException {
		JagNetWorker worker = new JagNetWorker();
		worker.connect(BufferedSocket.wrapSocket(new Socket(InetAddress.getLoopbackAddress(), server.socket.getLocalPort()), 40000, 5000), true);
		workers.add(worker);
		return worker;
	}

	/** The client's cycle: finished disk reads, then the worker, until done (at most 5 s). */
	static void cycle(JagNetWorker worker, BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		while (!done.getAsBoolean()) {
			assertTrue(System.currentTimeMillis() < end, "timed out");
			// Completed disk reads are handed over before the worker runs, as in the client's
			// cycle.
			ArchiveDiskWorker.drainCompleted();
			worker.process(-1661624624);
			Thread.sleep(2);
		}
	}

	static byte[] file(Cache cache, JagNetWorker worker, int group) throws InterruptedException {
		byte[][] got = new byte[1][];
		cycle(worker, () -> (got[0] = cache.getFile(group, 0, (byte) 0)) != null);
		return got[0];
	}

	static byte[] text(int n) {
		byte[] b = new byte[n];
		for (int i = 0; i < n; i++) {
			b[i] = (byte) ('a' + i % 26);
		}
		return b;
	}

	@Test
	void groupsAreDownloadedAndUnpacked() throws Exception {
		byte[] big = text(1500);
		int[] key = {1, 2, 3, 4};
		serve(3, new String[] {"big", "title.jpg", "bz", "l50_50"}, container(0, big), container(2, "hello gzip".getBytes()), container(1, new byte[35]),
				encipher(container(2, "hello key".getBytes()), key));
		JagNetWorker worker = connect();
		// As client.createArchives, without disks.
		Cache cache = new Cache(null, null, worker, 0, false, true, true, true, false);
		// An optional archive that the server's index doesn't list counts as loaded and empty.
		Cache absent = new Cache(null, null, worker, 1, false, true, true, true, false);
		cycle(worker, () -> cache.getLoadPercent(2130150837) >= 100);
		assertEquals(4, cache.getGroupCount(0));
		assertEquals(100, absent.getLoadPercent(2130150837));
		assertEquals(0, absent.getGroupCount(0));

		assertArrayEquals(big, file(cache, worker, 0));
		assertEquals("hello gzip", new String(file(cache, worker, 1)));
		assertEquals("hello bzip2 hello bzip2 hello bzip2", new String(file(cache, worker, 2)));
		// A group enciphered with a key, as the map's location files are, opens with its key.
		byte[][] keyed = new byte[1][];
		cycle(worker, () -> (keyed[0] = cache.getEncryptedFile(3, 0, key, 0)) != null);
		assertEquals("hello key", new String(keyed[0]));
		// Groups and files by name, as the title screen asks for "title.jpg".
		assertEquals(1, cache.getGroupId("Title.jpg", (byte) 0));
		assertEquals(-1, cache.getGroupId("title.png", (byte) 0));
		cache.clearFiles((byte) 0);
		assertEquals("hello gzip", new String(cache.getFile("title.jpg", "", 962943309)));
		// Each group is asked for once; reading title.jpg again after clearFiles sends no new
		// request.
		assertEquals(List.of(255 << 16 | 255, 255 << 16, 0, 1, 2, 3), server.requests);
	}

	@Test
	void badChecksumDropsTheLinkAndReconnectReplays() throws Exception {
		serve(3, null, container(0, text(700)));
		server.corrupt.put(0, true);
		JagNetWorker worker = connect();
		Cache cache = new Cache(null, null, worker, 0, false, true, true, true, false);
		cycle(worker, () -> cache.getLoadPercent(2130150837) >= 100);

		assertNull(cache.getFile(0, 0, (byte) 0));
		// The bad copy fails its checksum: the worker drops the link and keeps the request.
		cycle(worker, () -> !worker.process(-1661624624));
		assertNotEquals(0, worker.checksumFailures);
		assertNull(cache.getFile(0, 0, (byte) 0));

		// On the new link the key byte goes out first, replies come XORed with it, and the
		// request in flight is sent again.
		worker.connect(BufferedSocket.wrapSocket(new Socket(InetAddress.getLoopbackAddress(), server.socket.getLocalPort()), 40000, 5000), true);
		assertArrayEquals(text(700), file(cache, worker, 0));
		assertEquals(1, server.keyPackets.size());
		assertNotEquals(0, (int) server.keyPackets.get(0));
		// Group 0 appears twice, once for the corrupt copy and once for the replay.
		assertEquals(List.of(255 << 16 | 255, 255 << 16, 0, 0), server.requests);
	}

	@Test
	void socketsAreOpenedOnTheTaskThread() throws Exception {
		server = new FileServer();
		// A port taken and released at once, so connecting to it is refused while nothing else
		// takes it.
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		int refused = closed.getLocalPort();
		closed.close();
		AsyncTaskHandler handler = new AsyncTaskHandler();
		try {
			Task ok = handler.requestSocket("127.0.0.1", server.socket.getLocalPort(), 0);
			Task bad = handler.requestSocket("127.0.0.1", refused, 0);
			long end = System.currentTimeMillis() + 5000;
			// State 0 means the task is still pending.
			while ((ok.state == 0 || bad.state == 0) && System.currentTimeMillis() < end) {
				Thread.sleep(5);
			}
			assertEquals(Task.STATE_DONE, ok.state);
			assertTrue(((Socket) ok.result).isConnected());
			((Socket) ok.result).close();
			assertEquals(Task.STATE_FAILED, bad.state);
			assertNull(bad.result);
		} finally {
			handler.shutdown(-1539370820);
		}
	}

	/**
	 * The stand-in's cache as it serves it (reference tables bzip2-compressed without their
	 * stream header, groups gzip-compressed, format 6 with the revision the master index gives)
	 * loads.
	 */
	@Test
	@SuppressWarnings("unchecked")
	void standInCacheLoads() throws Exception {
		server = new FileServer();
		java.lang.reflect.Method build = Class.forName("server.PlaceholderCache").getDeclaredMethod("build");
		build.setAccessible(true);
		Object placeholders = build.invoke(null);
		java.lang.reflect.Field answers = placeholders.getClass().getDeclaredField("answers");
		answers.setAccessible(true);
		server.files.putAll((Map<Integer, byte[]>) answers.get(placeholders));
		JagNetWorker worker = connect();
		Cache binary = new Cache(null, null, worker, 10, false, true, true, true, false);
		cycle(worker, () -> binary.getLoadPercent(2130150837) >= 100);
		byte[][] got = new byte[1][];
		cycle(worker, () -> (got[0] = binary.getFile("huffman", "", 962943309)) != null);
		byte[] lengths = new byte[256];
		// 256 entries, each 8.
		java.util.Arrays.fill(lengths, (byte) 8);
		assertArrayEquals(lengths, got[0]);
	}

	/**
	 * The game loop notices when the file server link fails, a group failing its checksum
	 * and then a server silent for 30 seconds, and opens a new link through the handshake, on
	 * which the worker sends the waiting request again; each link's socket is opened by the task
	 * handler and polled on the ticks after.
	 */
	@Test
	void gameLoopOpensANewLinkWhenTheOldFails() throws Exception {
		serve(3, null, container(2, text(700)), container(2, text(800)));
		server.corrupt.put(0, true);
		server.silent.put(1, true);
		client c = LoginStateTest.bareClient();
		ClientHolder.instance = c;
		SocketCallbackHolder.host = "127.0.0.1";
		ScriptHandler.gamePort = server.socket.getLocalPort() * -1921786663;
		JagNetWorker worker = UrlResourceLoader.worker = new JagNetWorker();
		workers.add(worker);
		// a state with no cycle of its own: only the loop's common part runs
		client.gameState = 1 * -110677033;
		client.taskHandler = new AsyncTaskHandler();
		loop(c, c::connectUpdateServer);
		Cache cache = new Cache(null, null, worker, 0, false, true, true, true, false);
		loop(c, () -> cache.getLoadPercent(2130150837) >= 100);

		byte[][] got = new byte[1][];
		loop(c, () -> (got[0] = cache.getFile(0, 0, (byte) 0)) != null);
		assertArrayEquals(text(700), got[0]);
		assertEquals(2, server.handshakes.size(), "a new link after the checksum failure");
		assertEquals(1, server.keyPackets.size());

		assertNull(cache.getFile(1, 0, (byte) 0));
		loop(c, () -> server.requests.size() == 5);
		// the server stays silent: 30 seconds without a byte end the link
		worker.idleTicks = 30001 * -427466281;
		loop(c, () -> (got[0] = cache.getFile(1, 0, (byte) 0)) != null);
		assertArrayEquals(text(800), got[0]);
		// Three links with build 219: the first, one after the checksum failure, and one after the
		// silence.
		assertEquals(List.of(219, 219, 219), server.handshakes);
		// Groups 0 and 1 each twice, once unanswered or corrupt and once answered.
		assertEquals(List.of(255 << 16 | 255, 255 << 16, 0, 0, 1, 1), server.requests);
		client.taskHandler.shutdown(-1539370820);
	}

	/** Runs the client's cycle until done (at most 5 s). */
	static void loop(client c, BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		while (!done.getAsBoolean()) {
			assertTrue(System.currentTimeMillis() < end, "timed out");
			c.doCycle();
			Thread.sleep(2);
		}
	}

	SectorArchive[] disks(int id) throws IOException {
		// Both archives share one data file; each has its own index file.
		BufferedFile data = new BufferedFile(new AccessFile(new File(dir, "main_file_cache.dat2"), "rw", 1L << 40), 5200, 0);
		BufferedFile master = new BufferedFile(new AccessFile(new File(dir, "main_file_cache.idx255"), "rw", 1048576L), 6000, 0);
		BufferedFile index = new BufferedFile(new AccessFile(new File(dir, "main_file_cache.idx" + id), "rw", 1048576L), 6000, 0);
		return new SectorArchive[] {new SectorArchive(id, data, index, 1000000), new SectorArchive(255, data, master, 500000)};
	}

	/** One client start with a disk cache: table loaded, then every group read once. */
	Cache start() throws Exception {
		SectorArchive[] disks = disks(0);
		JagNetWorker worker = connect();
		Cache cache = new Cache(disks[0], disks[1], worker, 0, false, true, true, true, false);
		cycle(worker, () -> cache.getLoadPercent(2130150837) >= 100);
		for (int g = 0; g < cache.getGroupCount(0); g++) {
			file(cache, worker, g);
		}
		// As at shutdown: queued disk writes finish.
		ArchiveDiskWorker.awaitIdle();
		return cache;
	}

	@Test
	void diskCacheIsUsedWhileItMatchesTheServer() throws Exception {
		byte[] one = container(2, "one".getBytes());
		serve(4, null, one, container(0, text(600)));
		start();
		assertEquals(List.of(255 << 16 | 255, 255 << 16, 0, 1), distinct(server.requests));

		// Second start: only the master index comes from the server.
		server.requests.clear();
		Cache cache = start();
		assertEquals(List.of(255 << 16 | 255), server.requests);
		assertEquals("one", new String(cache.getFile(0, 0, (byte) 0)));

		// A new table is fetched again, and of the groups only the changed one.
		server.requests.clear();
		// Version 5 with group 1 one byte longer changes that group's CRC, while group 0's stays
		// the same.
		serve(5, null, one, container(0, text(601)));
		cache = start();
		assertEquals(List.of(255 << 16 | 255, 255 << 16, 1), distinct(server.requests));
		assertArrayEquals(text(601), cache.getFile(1, 0, (byte) 0));
	}

	/**
	 * Master index and table first; then the groups in any order, a group fetched both for the
	 * caller and as the missing or stale disk copy counted once.
	 */
	static List<Integer> distinct(List<Integer> requests) {
		// Example: [master, table, 1, 0, 1] gives [master, table, 0, 1].
		List<Integer> list = new ArrayList<>(new java.util.TreeSet<>(requests.subList(2, requests.size())));
		list.addAll(0, requests.subList(0, 2));
		return list;
	}
}

package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The song task queue, no device: delays count their ticks, and a concurrent task runs its
 * children side by side and goes on with each child's follow-up task; songs and jingles in the game.
 */
class MusicTasksTest {

	@Test
	void delaysRunSideBySideAndChainTheirFollowUps() {
		ArrayList tasks = new ArrayList();
		tasks.add(new DelayTask(null, 1));
		// a delay of 1 followed by a delay of 3
		tasks.add(new DelayTask(new DelayTask(null, 3), 1));
		ConcurrentTask all = new ConcurrentTask(null, tasks);
		int calls = 0;
		// processRequests returns true once every child and follow-up is done.
		while (!all.processRequests(2012801823)) {
			++calls;
			// Guards the loop against a task that never ends.
			assertTrue(calls < 20);
		}
		// the follow-up starts in the pass that ends its leader: done on the fifth call
		assertEquals(4, calls);
		// Finished children are removed from the list the task was given.
		assertTrue(tasks.isEmpty());
		assertFalse(all.hasFailed(0));
	}

	/** The song that the title screen queues is handed to a music player. */
	@Test
	void titleSongReachesAMusicPlayer() {
		SelectionManager.createMusicPlayers();
		ArrayList songs = new ArrayList();
		songs.add(new ResourceCache(null, 5, 0, 255, false));
		try {
			// the title screen's steps
			LoginFireEffect.playSongs(songs, 0, 0, 0, 100, false, 1844567134);
			FontKey.reset(2068469106);
			SelectionManager.runSongTasks();
			assertEquals(1, SelectionManager.playingSongs.size());
			ResourceCache song = (ResourceCache) SelectionManager.playingSongs.get(0);
			assertTrue(SelectionManager.musicPlayers.contains(song.stream));
		} finally {
			// Song lists are static; cleared so later tests start empty.
			SelectionManager.songTasks.clear();
			SelectionManager.playingSongs.clear();
			SelectionManager.requestedSongs.clear();
		}
	}

	/** The song a music player was given last and is not fading out, or null. */
	static ResourceCache playing() {
		// The first loaded, unclosed entry wins; null entries are skipped.
		for (Object node : SelectionManager.playingSongs) {
			ResourceCache song = (ResourceCache) node;
			if (song != null && song.loaded && !song.closed) {
				return song;
			}
		}
		return null;
	}

	/** Mixing the song's player starts a voice stream of the song's first note. */
	static void assertStarts(ResourceCache song) {
		// One sample of mixing is enough to start the first note's voice.
		song.stream.skipSamples(1);
		assertNotNull(song.stream.patchStream.channels.first());
	}

	/**
	 * From the start, the title music on: the title song is still the one asked for last
	 * when the game starts; the song that the stand-in server plays at login takes its place in a
	 * music player and starts, and so does the Song button's (its script's op 3201).
	 */
	@Test
	void loginSongAndSongButtonStartAfterTheTitleSong(@TempDir File home) throws Exception {
		// Port 0 picks a free port, on loopback only.
		ServerSocket listener = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		try {
			client c = LoginStateTest.load(listener, home);
			assertFalse(ScriptOpcodes.settings.isTitleMusicDisabled((byte) 0));
			// The first song asked for is the title song.
			ResourceCache title = (ResourceCache) SelectionManager.requestedSongs.get(0);
			LoginStateTest.enterGame(c, "alice");
			// Waits until a song other than the title's is playing.
			LoginStateTest.cycleUntil(c, () -> playing() != null && playing() != title);
			ResourceCache login = playing();
			assertStarts(login);

			// The new entry is the last, so count() - 1 runs it.
			CacheNode.insertMenuItem("Play song", "", 57, 1, -1, 33, -1, 1299463967);
			client.runMenuOption(MenuTest.count() - 1);
			LoginStateTest.cycleUntil(c, () -> playing() != null && playing() != login);
			assertStarts(playing());
		} finally {
			listener.close();
			// Clears the connection cipher left by the login.
			client.connection.setCipher(null);
			SelectionManager.songTasks.clear();
			SelectionManager.playingSongs.clear();
			SelectionManager.requestedSongs.clear();
		}
	}

	/**
	 * In the game: the song packet (62: song 0) queues the song tasks (PackedCoord.playSong),
	 * which hand the song to a music player; the jingle op (3202: jingle 0) puts the jingle in its
	 * place through the same tasks and marks the songs to come back after it (client.immediateSwap).
	 */
	@Test
	void songPacketAndJingleOp() throws Exception {
		SelectionManager.createMusicPlayers();
		ScriptOpcodes.settings = new DialogManager();
		try {
			// Packet 62 asks for song 0.
			LiveSceneTest.readPackets(SpriteDrawingTest.bytes(62, 0, 2, 0, 0));
			SelectionManager.runSongTasks();
			assertEquals(1, SelectionManager.playingSongs.size());
			ResourceCache song = (ResourceCache) SelectionManager.playingSongs.get(0);
			// groupId is read through its multiplier.
			assertEquals(0, song.groupId * 1618502737);
			assertTrue(SelectionManager.musicPlayers.contains(song.stream));

			ScriptStack.intStack[0] = 0;
			ScriptStack.intStack[1] = 0;
			// Two ints on the stack, the pointer written in its stored form.
			ScriptStack2.pointer = 2 * -1734459633;
			assertEquals(1, SettingOrderComparator.runSettingOp(3202, null, false, 0));
			assertTrue(client.immediateSwap);
			SelectionManager.runSongTasks();
			// The jingle takes the song's place in the playing list.
			assertTrue(SelectionManager.playingSongs.get(0) != song);
		} finally {
			// Reset so later tests do not swap songs back.
			client.immediateSwap = false;
			SelectionManager.songTasks.clear();
			SelectionManager.playingSongs.clear();
			SelectionManager.requestedSongs.clear();
		}
	}
}

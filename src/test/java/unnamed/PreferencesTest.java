package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Preferences and random.dat. */
class PreferencesTest {

	@TempDir
	File dir;

	@Test
	void preferencesAreSavedAndLoadedAtTheNextStart() {
		// Both folders point into the temporary directory, so the file is written and read there.
		ClientDirectories.preferencesDirectory = dir;
		BaseRouteStrategy.homeDir = dir.getPath();
		DialogManager settings = new DialogManager();
		settings.roofsHidden = true;
		settings.musicVolume = 40;
		settings.brightness = 0.7D;
		settings.rememberedUsername = "someone";
		ScriptOpcodes.settings = settings;
		IndexedPriorityQueue.saveState((byte) 0);
		assertTrue(new File(dir, "preferences.dat").exists());

		// Cleared, so the reload must build a new object from the file instead of keeping this
		// one.
		ScriptOpcodes.settings = null;
		client.loadPreferences();
		DialogManager loaded = ScriptOpcodes.settings;
		assertNotSame(settings, loaded);
		assertTrue(loaded.roofsHidden);
		assertEquals(40, loaded.musicVolume);
		assertEquals(0.7D, loaded.brightness, 1e-9);
		assertEquals("someone", loaded.rememberedUsername);
	}

	@Test
	void soundEffectVolumeIsSavedForTheNextStart() {
		ClientDirectories.preferencesDirectory = dir;
		BaseRouteStrategy.homeDir = dir.getPath();
		ScriptOpcodes.settings = new DialogManager();
		// No explicit save follows: the setter writes the file itself.
		ScriptOpcodes.settings.setSoundEffectVolume(31);

		ScriptOpcodes.settings = null;
		client.loadPreferences();
		assertEquals(31, ScriptOpcodes.settings.getSoundEffectVolume(0));
	}

	/**
	 * The title's mute button and the login form's boxes change preferences; each change is saved
	 * and read back at the next start. Unticking remember username forgets the saved name.
	 */
	@Test
	void titleClicksSaveThePreferencesTheyChange() throws Exception {
		ClientDirectories.preferencesDirectory = dir;
		ClientHolder.instance = LoginStateTest.bareClient();
		try {
			ScriptOpcodes.settings = new DialogManager();
			ScriptOpcodes.settings.rememberedUsername = "bob";
			// Starts ticked, so the click on the box unticks it.
			client.usernameRemembered = true;
			IndexedSprite button = new IndexedSprite();
			button.width = 32;
			button.height = 32;
			GameClock2.titleMuteSprites = new IndexedSprite[] {button, button};
			LoginSprites.uncheckedSprite = button;
			FlagConstants.flagCounter = 0;
			// The login form must be showing for its boxes to take clicks.
			HintRenderer.setLoginStep(2, 0);
			// Each click saves at once; nothing else saves before the reload below.
			ClientHolder.instance.titleClick(740, 470);
			ClientHolder.instance.titleClick(30, 280);
			ClientHolder.instance.titleClick(-100, 280);
			assertFalse(client.usernameRemembered);

			ScriptOpcodes.settings = null;
			client.loadPreferences();
			assertTrue(ScriptOpcodes.settings.isTitleMusicDisabled((byte) 0), "title music off");
			assertTrue(ScriptOpcodes.settings.isUsernameHidden(0), "username hidden");
			assertNull(ScriptOpcodes.settings.getUsername(0));
		} finally {
			// A static client would otherwise leak into later tests.
			ClientHolder.instance = null;
		}
	}

	@Test
	void preferenceFileRules() throws Exception {
		ClientDirectories.preferencesDirectory = dir;
		BaseRouteStrategy.homeDir = dir.getPath();
		// No file: defaults, and an empty file is made.
		client.loadPreferences();
		assertEquals(255, ScriptOpcodes.settings.musicVolume);
		// A file of the old name beside the cache folder is read when no plain one exists.
		assertTrue(new File(dir, "preferences.dat").delete());
		DialogManager old = new DialogManager();
		old.musicVolume = 9;
		PacketBuffer b = old.toBuffer(0);
		Files.write(new File(dir, "jagex_" + BuildInfo.current.name + "_preferences.dat").toPath(),
				Arrays.copyOf(b.array, b.offset * -1309784879));
		client.loadPreferences();
		assertEquals(9, ScriptOpcodes.settings.musicVolume);
		// A file of an unknown version gives defaults.
		Files.write(new File(dir, "preferences.dat").toPath(), new byte[] {99, 1, 2, 3});
		client.loadPreferences();
		assertEquals(255, ScriptOpcodes.settings.musicVolume);
	}

	/**
	 * The bytes of random.dat go out in the login (VersionedLoadTask.readHeaderBytes), and the
	 * server writes them back with packet 14 (VarcStore.processRandomDat).
	 */
	@Test
	void randomDatGoesOutInTheLoginAndComesBack() throws Exception {
		String oldHome = System.getProperty("user.home");
		// Any free port on the loopback address.
		java.net.ServerSocket listener = new java.net.ServerSocket(0, 50, java.net.InetAddress.getLoopbackAddress());
		byte[] kept = new byte[24];
		for (int i = 0; i < 24; i++) {
			// Distinct values 1, 8, ..., 162, never 0xFF, so they can't be confused with the empty
			// file's all-0xFF bytes.
			kept[i] = (byte) (i * 7 + 1);
		}
		// The place under the test directory where the login looks for random.dat.
		File folder = new File(dir, "vendorcache" + File.separator + BuildInfo.current.name + File.separator + "live");
		folder.mkdirs();
		Files.write(new File(folder, "random.dat").toPath(), kept);
		// what another test of this class kept is forgotten, so the login reads the file
		client.randomDatData = null;
		try {
			client c = LoginStateTest.logIn(listener, dir, "dan");
			// Runs the client until packet 14 has stored the data.
			LoginStateTest.cycleUntil(c, () -> client.randomDatData != null);
			assertArrayEquals(kept, client.randomDatData);
		} finally {
			// the title screen's place, which the other tests take as 0
			ClientState.xPadding = 0;
			// Passed the saved user.home for the end of the test.
			LoginStateTest.stop(listener, oldHome);
		}
	}

	@Test
	void randomDatIsKeptAndReadBack() throws Exception {
		File file = new File(dir, "random.dat");
		// A 24-byte buffered file over random.dat.
		RandomDatHolder.file = new BufferedFile(new AccessFile(file, "rw", 25L), 24, 0);
		// Nothing stored yet: all 0xFF.
		byte[] none = new byte[24];
		Arrays.fill(none, (byte) -1);
		assertArrayEquals(none, VersionedLoadTask.readHeaderBytes((byte) 1));

		byte[] packet = new byte[30];
		for (int i = 0; i < 30; i++) {
			packet[i] = (byte) (i + 1);
		}
		// 24 bytes read from offset 3: packet bytes 4 to 27.
		VarcStore.processRandomDat(new PacketBuffer(packet), 3, 0);
		byte[] expected = Arrays.copyOfRange(packet, 3, 27);
		assertArrayEquals(expected, client.randomDatData);
		assertArrayEquals(expected, VersionedLoadTask.readHeaderBytes((byte) 1));

		// A new handle on the same file, as at the next start.
		RandomDatHolder.file = new BufferedFile(new AccessFile(file, "rw", 25L), 24, 0);
		assertArrayEquals(expected, VersionedLoadTask.readHeaderBytes((byte) 1));
		// Only the 24 data bytes are kept on disk.
		assertEquals(24, file.length());
	}
}

package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Game states, the login screen's messages, steps and buttons, the browser
 * link and the settings cookie through the host.
 */
class LoginStateTest {

	static int loginStep() {
		return ClientState.loginIndex * -399449741;
	}

	static int gameState() {
		return client.gameState * -2113245209;
	}

	/** A state switch stores the new state; leaving state 25 resets the loading counters. */
	@Test
	void changeGameStateStoresStateAndResetsLoading() {
		// The state is set to 25 and the counters are made non-zero, so the reset on leaving 25
		// can be seen.
		client.gameState = 25 * -110677033;
		client.loadingStep = 7;
		client.loadingCount = 3;
		CurveTrack.changeGameState(30, (byte)26);
		assertEquals(30, gameState());
		assertEquals(0, client.loadingStep);
		assertEquals(0, client.loadingCount);
		client.loadingStep = 7;
		// Asking for state 30 while already in 30.
		CurveTrack.changeGameState(30, (byte)26);
		assertEquals(7, client.loadingStep, "asking for the current state does nothing");
	}

	/** An empty or blank name shows the client's own message and nothing else. */
	@Test
	void handleLoginWithEmptyNameAsksForName() {
		// Surrounding blanks are trimmed before the check, so three spaces count as no name.
		Config.username = "   ";
		ClientState.response2 = null;
		MusicPatch2.checkUsername((byte)0);
		assertEquals("", Config.username);
		assertEquals("Please enter your username.", ClientState.response2);
	}

	/** Response codes show their message, move the login step and end in game state 10. */
	@Test
	void loginResponsesSetMessageStepAndState() {
		client.loginState.countryCodeRequired = true;
		ScriptOpcodes.settings = new DialogManager();
		Config.titleShown = true;
		client.gameState = 30 * -110677033;
		HintRenderer.setLoginStep(2, 0);
		// Response 7 gives the full-world message and leaves the step untouched.
		HealthBarUpdates.handleLoginResponse(7, 559859122);
		assertEquals("This world is full. Please use another world.", ClientState.response2);
		assertEquals(10, gameState());
		assertEquals(9, loginStep(), "an unchanged step falls back to 9 when a country code is needed");

		HintRenderer.setLoginStep(2, 0);
		HealthBarUpdates.handleLoginResponse(3, 559859122);
		assertEquals(3, loginStep(), "a response that moved the step keeps it");

		HealthBarUpdates.handleLoginResponse(61, 559859122);
		assertEquals(7, loginStep());
		assertEquals("Please enter your date of birth (DD/MM/YYYY)", ClientState.response2);

		client.loginState.countryCodeRequired = false;
		assertThrows(RuntimeException.class, () -> HealthBarUpdates.handleLoginResponse(12, 0));
	}

	/** A host whose stub hands the page address, the parameters 13 and 18 and the applet context. */
	static client hostedClient(AppletContext context) throws Exception {
		client c = bareClient();
		// The stub answers getDocumentBase with the local page and parameter 13 with 127.0.0.1.
		// Every other parameter is empty, and every other method returns the context.
		c.setStub((AppletStub)Proxy.newProxyInstance(AppletStub.class.getClassLoader(), new Class<?>[] {AppletStub.class},
				(proxy, method, arguments) -> switch (method.getName()) {
					case "getDocumentBase" -> new URL("http://127.0.0.1:8080/");
					case "getParameter" -> "13".equals(arguments[0]) ? "127.0.0.1" : "";
					default -> context;
				}));
		// Code that reaches the client through ClientHolder.instance finds this one; every caller
		// clears it in finally.
		ClientHolder.instance = c;
		return c;
	}

	/** "New User" opens the host's page in a new browser window through the applet context. */
	@Test
	void newUserOpensTheHostPageThroughTheAppletContext() throws Exception {
		List<String> shown = new ArrayList<>();
		client c = hostedClient((AppletContext)Proxy.newProxyInstance(AppletContext.class.getClassLoader(),
				new Class<?>[] {AppletContext.class}, (proxy, method, arguments) -> {
					// Records the arguments of each call, which for showDocument are the page and
					// the target window.
					shown.add(Arrays.toString(arguments));
					return null;
				}));
		try {
			HintRenderer.setLoginStep(0, 0);
			ClientState.loginBoxX = 0;
			// With the box at x 0, (100, 290) falls on the New User button of step 0.
			c.titleClick(100, 290);
			assertEquals(List.of("[http://127.0.0.1:8080/, _blank]"), shown);
		} finally {
			ClientHolder.instance = null;
		}
	}

	/**
	 * The message boxes' buttons go where their drawing says: the upper of two stacked
	 * buttons to the login form, the lower one and a lone one home, the notice's continue to the form.
	 */
	@Test
	void messageBoxButtonsGoToTheFormOrHome() throws Exception {
		ClientHolder.instance = bareClient();
		try {
			ScriptOpcodes.settings = new DialogManager();
			ClientState.loginBoxX = 0;
			// Each row is: login step, click x, click y, and the step expected after the click.
			int[][] clicks = {{14, 180, 270, 2}, {33, 180, 320, 0}, {24, 180, 300, 0}, {6, 180, 320, 0}, {32, 100, 320, 2}, {32, 260, 320, 0}};
			for (int[] click : clicks) {
				HintRenderer.setLoginStep(click[0], 0);
				ClientHolder.instance.titleClick(click[1], click[2]);
				assertEquals(click[3], loginStep(), "box " + click[0]);
			}
		} finally {
			ClientHolder.instance = null;
		}
	}

	/** The login fire rises and is drawn onto the shared pixel buffer. */
	@Test
	void loginFireDrawsFlames() {
		// The draw methods do nothing, so only the fire's own writes into the pixel array show up.
		LandscapeBytes raster = new LandscapeBytes() {
			public void drawAt(int x, int y, int check) {}
			public void drawRegion(int x, int y, int w, int h, byte check) {}
			public void drawFast(int x, int y) {}
			public void drawFastAlt(int x, int y) {}
			public void drawClipped(int x, int y, int w, int h) {}
			public void drawOffset(int x, int y) {}
			public void drawOffsetClipped(int x, int y, int w, int h) {}
		};
		raster.width = 200 * -1962546623;
		// 200 wide by 270 rows.
		raster.pixels = new int[200 * 270];
		WorldMapRegion.raster = raster;
		AbstractRasterizer.width = 200;
		AbstractRasterizer.clipLeft = 0;
		AbstractRasterizer.clipRight = 200;
		IndexedSprite[] masks = new IndexedSprite[12];
		for (int i = 0; i < masks.length; ++i) {
			masks[i] = new IndexedSprite();
			masks[i].pixels = new byte[0];
		}
		LoginFireEffect fire = new LoginFireEffect(masks);
		// Two draws 40 cycles apart give the flames time to rise into view.
		fire.copy$draw(0, 1000, -532887178);
		fire.copy$draw(0, 1040, -532887178);
		int lit = 0;
		for (int pixel : raster.pixels) {
			if (pixel != 0) {
				++lit;
			}
		}
		assertTrue(lit > 0, "flames drawn after 40 cycles");
		for (int x = 0; x < 200; ++x) {
			assertEquals(0, raster.pixels[x], "rows above the fire stay untouched");
		}
	}

	/** A client object made without its Applet constructor, which needs a display. */
	static client bareClient() throws Exception {
		// Unsafe.allocateInstance makes the object without running any constructor or field
		// initializer, so every field a test needs must be set by hand.
		java.lang.reflect.Field field = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
		field.setAccessible(true);
		client c = (client)((sun.misc.Unsafe)field.get(null)).allocateInstance(client.class);
		// the mouse handler every client is made with, which the minimap's click check asks
		java.lang.reflect.Field mouse = AbstractAppletTemplate.class.getDeclaredField("mouseHandler");
		mouse.setAccessible(true);
		mouse.set(c, new MouseHandler());
		return c;
	}

	/** A bare client as the host holds it (ClientHolder.instance), with the host's callbacks: events dropped, every entity drawn. */
	static client hostedClient() throws Exception {
		client c = bareClient();
		ClientHolder.instance = c;
		// A Callbacks proxy in which every boolean method answers true and every other method
		// answers null.
		c.setCallbacks((net.runelite.api.hooks.Callbacks) java.lang.reflect.Proxy.newProxyInstance(client.class.getClassLoader(),
			new Class<?>[] {net.runelite.api.hooks.Callbacks.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.TRUE : null));
		return c;
	}

	/** The login screen's resets show the default lines and focus the right field. */
	@Test
	void loginScreenResetsFocusTheRightField() throws Exception {
		ClientHolder.instance = bareClient();
		try {
			ScriptOpcodes.settings = new DialogManager();
			ScriptOpcodes.settings.rememberedUsername = "bob";
			Config.username = "";
			Config.focusedField = 0;
			OfferPriceComparator.showLoginForm(true, 1191583068);
			assertEquals("Enter your username and password.", ClientState.response2);
			assertEquals(2, loginStep());
			assertEquals("bob", Config.username, "an empty name box takes the name saved in settings");
			assertEquals(936699303, Config.focusedField, "a remembered name moves focus to the password");

			Config.focusedField = 0;
			IndexedPriorityQueue.resetLoginScreen(false, (byte)1);
			assertEquals(0, loginStep(), "nothing saved by the host");
			assertEquals(936699303, Config.focusedField);

			Config.password = "secret";
			IndexedPriorityQueue.resetLoginScreen(true, (byte)1);
			assertEquals("bob", Config.username, "a cleared name box takes the saved name again");
			assertEquals("", Config.password);
			assertEquals(936699303, Config.focusedField);

			ScriptOpcodes.settings.rememberedUsername = null;
			IndexedPriorityQueue.resetLoginScreen(true, (byte)1);
			assertEquals("", Config.username);
			assertEquals(0, Config.focusedField, "a cleared name with none saved focuses the name field");
		} finally {
			ClientHolder.instance = null;
		}
	}

	/** The allow-list check refuses a client the host gave no account. */
	@Test
	void platformValidateRefuses() throws Exception {
		ClientHolder.instance = bareClient();
		try {
			assertEquals(false, PlatformInfoCollector.platformValidate());
		} finally {
			ClientHolder.instance = null;
		}
	}

	/** Names are compared by their cleaned form, and names too long or blank have none. */
	@Test
	void usernamesCompareCleaned() {
		// Names are trimmed and lowercased, and a space equals both "_" and "-".
		assertEquals(new Username("zezima_x"), new Username("  Zezima X "));
		assertEquals(new Username("a-b"), new Username("A b"));
		assertNotEquals(new Username("zezima"), new Username("zezimb"));
		// Twelve characters is the longest name that still has a clean form.
		assertEquals(false, new Username("abcdefghijklm").hasCleanName(), "13 characters");
		assertEquals(true, new Username("abcdefghijkl").hasCleanName());
		assertEquals(false, new Username("   ").hasCleanName());
		assertNotEquals(new Username("   "), new Username("a"));
	}

	/** Every login packet kind is found again under its own id. */
	@Test
	void loginStagesFoundById() {
		for (LoginStage stage : LoginStage.allTypes()) {
			assertEquals(stage, LoginStage.BY_ID[stage.id * -188050641]);
		}
		assertEquals(LoginStage.KIND_F, LoginStage.BY_ID[14]);
		assertEquals(LoginStage.KIND_E, LoginStage.BY_ID[27]);
	}

	/** Runs the client's cycle until the game state is the one wanted, for at most ten seconds. */
	static void cycleUntil(client c, int state) throws InterruptedException {
		// The ten-second limit keeps a client that never reaches the state from hanging the test,
		// and the final assert reports it.
		long end = System.currentTimeMillis() + 10000;
		while (gameState() != state && System.currentTimeMillis() < end) {
			c.doCycle();
			Thread.sleep(1);
		}
		assertEquals(state, gameState());
	}

	/** Starts the stand-in server, with its placeholder cache, on the listener in this JVM. */
	static void serve(ServerSocket listener) throws Exception {
		// The server classes are found by name, so this file compiles without them; setAccessible
		// opens their non-public members.
		Class<?> serverType = Class.forName("server.StandInServer");
		Method build = Class.forName("server.PlaceholderCache").getDeclaredMethod("build");
		Constructor<?> make = serverType.getDeclaredConstructor(build.getReturnType());
		Method accept = serverType.getDeclaredMethod("accept", ServerSocket.class);
		build.setAccessible(true);
		make.setAccessible(true);
		accept.setAccessible(true);
		Object server = make.newInstance(build.invoke(null));
		// Anything that accept throws ends the thread silently, and the test then fails on its own
		// timeout.
		Thread serving = new Thread(() -> {
			try {
				accept.invoke(server, listener);
			} catch (ReflectiveOperationException e) {
			}
		});
		// As a daemon, the thread never keeps the JVM running after the tests.
		serving.setDaemon(true);
		serving.start();
	}

	/**
	 * A client that loads the cache from the stand-in server on the listener, with its files under
	 * home, and logs in under the name; it returns once the game screen is open.
	 */
	static client logIn(ServerSocket listener, File home, String name) throws Exception {
		client c = load(listener, home);

		// Kit 0 and struct 0 go into their caches, so a later reset can be seen emptying them.
		KitDefinition.getKit(0);
		StructDefinition.get(0);
		enterGame(c, name);
		return c;
	}

	/** A client that loads the cache from the stand-in server on the listener up to the title screen. */
	static client load(ServerSocket listener, File home) throws Exception {
		serve(listener);
		client c = hostedClient();
		// The client puts its files under user.home, so this keeps each test's cache in its own
		// temporary folder.
		System.setProperty("user.home", home.getPath());
		// Files opened by other tests are remembered by name, in their folders.
		FileStore.fileCache.clear();
		SocketCallbackHolder.host = "127.0.0.1";
		ScriptHandler.gamePort = listener.getLocalPort() * -1921786663;
		// What client.setUp makes, without the window's key handlers.
		for (int plane = 0; plane < 4; ++plane) {
			client.collisionMaps[plane] = new CollisionMap(104, 104);
		}
		ArchiveDiskWorker.startWorkerThread();
		client.taskHandler = new AsyncTaskHandler();
		UrlResourceLoader.worker = new JagNetWorker();
		WorldMapCacheName.lastName = "live";
		TextCodec.friendSystem = new FriendSystem(ClientSettings.loginType);
		SelectionManager.createMusicPlayers();
		Context.soundMixer = new PcmMixer();
		UrlRequest.soundResampler = new Resampler(SoundEffect.SAMPLE_RATE, AnimationPlayer.outputRate());
		// Starting from state 0 runs the whole load until the title screen, state 10.
		client.gameState = 0;
		cycleUntil(c, 10);
		return c;
	}

	/** Logs the client in under the name and waits for the game screen. */
	static void enterGame(client c, String name) throws Exception {
		Config.username = name;
		Config.password = "secret";
		// With the name remembered, the settings keep the name that logged in;
		// lostConnectionResetsToTitleScreen clears the flag again.
		client.usernameRemembered = true;
		CurveTrack.changeGameState(20, (byte)-4);
		cycleUntil(c, 30);
		// The region rebuild builds the scene; the game screen opens once it is built.
		long end = System.currentTimeMillis() + 10000;
		while (client.rootInterface * 315943785 == -1 && System.currentTimeMillis() < end) {
			c.doCycle();
			Thread.sleep(1);
		}
		assertEquals(0, client.rootInterface * 315943785);
	}

	/**
	 * The login carries its pieces in the layout the stand-in server reads, and the server
	 * answers from who it holds: a name another player is logged in under (compared cleaned) gets
	 * "already logged in" on the form; a free name, entered on the form, logs in once the name
	 * check is asked with the session key taken from the secure random that the start made.
	 */
	@Test
	void loginIsAnsweredFromWhoIsLoggedIn(@TempDir File home) throws Exception {
		String oldHome = System.getProperty("user.home");
		ServerSocket listener = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		try {
			client c = load(listener, home);
			java.net.Socket bob = otherPlayer(listener, "bob");
			HintRenderer.setLoginStep(2, 0);
			// " Bob" cleans to bob's name, so the server holds it as already logged in.
			Config.username = " Bob";
			Config.password = "secret";
			CurveTrack.changeGameState(20, (byte)-4);
			cycleUntil(c, 10);
			assertEquals("Your account is already logged in.", ClientState.response2);
			assertEquals(2, loginStep(), "the message shows on the form");
			assertTrue(!ClientState2.session.isActive((byte)0), "the login timer stopped at the answer");
			// Without a session key, the next login has to take one from this new provider.
			client.sessionSeed = 0;
			client.secureRandomProvider = new SecureRandomProvider();
			Config.username = "carol";
			java.lang.reflect.Field typed = client.class.getDeclaredField("typedChars");
			typed.setAccessible(true);
			// A typed newline submits the form, as pressing Enter would.
			typed.set(c, new java.util.concurrent.ConcurrentLinkedQueue<Character>(List.of('\n')));
			cycleUntil(c, 30);
			assertNotEquals(0L, client.sessionSeed);
			assertNull(client.secureRandomProvider);
			bob.close();
		} finally {
			stop(listener, oldHome);
		}
	}

	/**
	 * A login that the server answers with 68 (the client's archive checksums aren't its
	 * cache's) runs the full reset, which opens the cache again under the cache name it is handed
	 * (a world pick's) and loads again from state 0; after a good login a second 68 runs it again,
	 * though the first reset stopped and dropped the mouse recorder.
	 */
	@Test
	void otherCacheRunsTheFullResetEachTime(@TempDir File home) throws Exception {
		String oldHome = System.getProperty("user.home");
		ServerSocket listener = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		try {
			client c = load(listener, home);
			for (int round = 0; round < 2; ++round) {
				Archive loaded = client.archives[2];
				// one more than the checksum the master index gave for the config table
				((Cache) loaded).crc += 1222334825;
				// as a world pick (Quaternion.applyWorldInfo) names the cache
				WorldMapCacheName.lastName = "world" + round;
				if (round == 0) {
					Config.username = "eve";
					Config.password = "secret";
					CurveTrack.changeGameState(20, (byte)-4);
				} else {
					// in the game: the reconnect is answered 68, and the session ends in the reset
					client.connectionLost();
				}
				// The checksum answer drops the client to state 0; loginRetried shows the reset
				// came from that answer.
				cycleUntil(c, 0);
				assertTrue(client.loginRetried);
				cycleUntil(c, 10);
				assertNotEquals(loaded, client.archives[2], "the archives were made again");
				// The cache folder follows the new home, the build's name and the cache name set
				// just before.
				assertEquals(new File(home, "vendorcache" + File.separator + BuildInfo.current.name + File.separator + "world" + round), FileStore.cacheDir);
				assertTrue(GameCanvas.mouseRecorder != null && GameCanvas.mouseRecorder.running, "a mouse recorder");
				enterGame(c, "eve" + round);
				assertTrue(!client.loginRetried);
			}
		} finally {
			stop(listener, oldHome);
		}
	}

	/**
	 * With no session key every name gets result 5; with one the name check's answer
	 * decides: a name too long for the login mode shows its own box, and only a name that passes
	 * lets the login go on.
	 */
	@Test
	void nameCheckDecidesWhetherTheLoginGoesOn() {
		// With no session key, even a valid name like "bob" gets this message.
		client.sessionSeed = 0;
		Config.username = "bob";
		assertTrue(!MusicPatch2.checkUsername((byte)0));
		assertEquals("Your username must not end with a space.", ClientState.response2);
		client.sessionSeed = 12345L * 6367451657718920651L;
		Config.username = "abcdefghijklm";
		HintRenderer.setLoginStep(2, 0);
		assertTrue(!MusicPatch2.checkUsername((byte)0));
		assertEquals("Your username is too long.", ClientState.response2);
		assertEquals(6, loginStep(), "too long shows its box");
		Config.username = "bob";
		assertTrue(MusicPatch2.checkUsername((byte)0));
	}

	/**
	 * A reflection check as the server sends it is read and answered: the field's value
	 * and modifiers, an error code for a class or field that doesn't resolve, the CRC of the
	 * answer; then the check is gone.
	 */
	@Test
	void reflectionCheckIsReadAndAnswered() throws Exception {
		client.localIndex = 3 * -542451189;
		java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
		java.io.DataOutputStream request = new java.io.DataOutputStream(bytes);
		// Request layout: id int, entry count byte, then for each entry a kind byte, the class
		// name and the field name, each zero-terminated.
		request.writeInt(77);
		request.writeByte(4);
		// Two readable entries (kind 0 and kind 2 of one field), a class that doesn't exist and a
		// field that doesn't exist.
		for (String entry : new String[] {"0unnamed.client localIndex", "2unnamed.client localIndex", "0unnamed.Nope x", "0unnamed.client nope"}) {
			request.writeByte(entry.charAt(0) - '0');
			request.writeBytes(entry.substring(1).replace(' ', '\0') + "\0");
		}
		ReflectionChecks.read(new PacketBuffer(bytes.toByteArray()));
		PacketBuffer answer = new PacketBuffer(100);
		MusicPatchNode.writeReflectionData(answer, (byte)0);
		java.io.DataInputStream in = new java.io.DataInputStream(new java.io.ByteArrayInputStream(answer.array));
		assertEquals(77, in.readInt());
		// A found entry answers with status 0 followed by an int; a missing one answers with its
		// status byte alone.
		assertEquals(0, in.readByte());
		assertEquals(3 * -542451189, in.readInt());
		assertEquals(0, in.readByte());
		assertTrue(java.lang.reflect.Modifier.isStatic(in.readInt()));
		assertEquals(-1, in.readByte(), "no such class");
		assertEquals(-2, in.readByte(), "no such field");
		java.util.zip.CRC32 crc = new java.util.zip.CRC32();
		// The CRC covers the 16 bytes before it: id 4, two found entries of 1 + 4, and two status
		// bytes.
		crc.update(answer.array, 0, 16);
		assertEquals((int)crc.getValue(), in.readInt());
		// 16 bytes of answer plus the 4-byte CRC.
		assertEquals(20, answer.offset * -1309784879);
		// Answering removes the check from the store.
		assertNull(PatchCache.reflectStore.headNode());
	}

	/** Undoes a test's client start: the home folder, the client, its workers and the server. */
	static void stop(ServerSocket listener, String oldHome) throws Exception {
		// user.home and the client holder are shared by every test in the JVM; they are restored
		// so later tests start clean.
		System.setProperty("user.home", oldHome);
		ClientHolder.instance = null;
		UrlResourceLoader.worker.close();
		client.taskHandler.shutdown(-1539370820);
		listener.close();
	}

	/** Another player, logged in to the stand-in server on the listener under the name. */
	static java.net.Socket otherPlayer(ServerSocket listener, String name) throws Exception {
		java.net.Socket socket = new java.net.Socket(InetAddress.getLoopbackAddress(), listener.getLocalPort());
		java.io.DataOutputStream out = new java.io.DataOutputStream(socket.getOutputStream());
		out.writeByte(16);
		out.writeInt(219);
		out.writeShort(2);
		out.writeByte(name.length());
		// 6 is the length of "secret", which follows the name with no separator; the lengths come
		// first.
		out.writeByte(6);
		out.writeBytes(name + "secret");
		// no random.dat yet, a timer that never ran, the archives' checksums as this client has
		// them, and a platform report of zeros and empty texts (client.loginPacket)
		out.write(new byte[] {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
		out.write(new byte[14]);
		for (Archive archive : client.archives) {
			out.writeInt(((Cache) archive).crc * -396704039);
		}
		out.write(new byte[65]);
		java.io.DataInputStream in = new java.io.DataInputStream(socket.getInputStream());
		// 2 is a login accepted.
		assertEquals(2, in.read());
		in.readShort();
		// the game packets up to the friend list, which comes once the player is in the game
		for (int opcode = 0; opcode != 7; ) {
			opcode = in.read();
			in.readFully(new byte[in.readUnsignedShort()]);
		}
		return socket;
	}

	/** Runs the client's cycle until the condition holds, for at most five seconds. */
	static void cycleUntil(client c, java.util.function.BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			c.doCycle();
			Thread.sleep(1);
		}
		assertTrue(condition.getAsBoolean());
	}

	/**
	 * After a full load from the stand-in server and a login, the scene of the region
	 * sent is built; a lost connection goes to state 40, and the reset there empties the
	 * definition caches and ends on the title screen.
	 */
	@Test
	void lostConnectionResetsToTitleScreen(@TempDir File home) throws Exception {
		String oldHome = System.getProperty("user.home");
		ServerSocket listener = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		try {
			client c = logIn(listener, home, "bob");
			assertEquals("bob", ScriptOpcodes.settings.getUsername(0), "remember username keeps the name logged in");
			assertEquals(48, ClientState.localPlayer.pathX[0], "tile 3200 less the scene's base 3152");
			assertTrue(OfferWorldComparator.scene.tiles[0][48][48].painted);
			client.connectionLost();
			assertEquals(40, gameState());
			// The reconnect login takes the session up again.
			cycleUntil(c, 30);
			// With the server gone the reconnect is tried again for 30 seconds; after them the
			// session ends on the title screen.
			listener.close();
			client.connectionLost();
			c.reconnectTicks = 1500;
			cycleUntil(c, 10);
			assertNull(KitDefinition.kitCache.get(0));
			assertNull(StructDefinition.cache.get(0));
		} finally {
			// The flag is static and was set by logIn; clearing it keeps it out of later tests.
			client.usernameRemembered = false;
			stop(listener, oldHome);
		}
	}
}

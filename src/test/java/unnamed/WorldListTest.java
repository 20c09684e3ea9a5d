package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.lang.reflect.Constructor;
import java.net.ServerSocket;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.junit.jupiter.api.Test;

/**
 * The world list loaded from the title's world button, sorted by the header columns
 * (TextSetting.insertSorted) and by the script op (HttpResponse.updateChannelState into
 * SortUtil.quickSort), and a world picked from it.
 */
class WorldListTest {

	/** Starts the stand-in's web server on a free port (its game sessions: none) and gives the port. */
	static int webServer() throws Exception {
		int port;
		// Takes a free port, then closes the socket so the web server can bind to that port.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		Class<?> serverType = Class.forName("server.StandInServer");
		Constructor<?> makeServer = serverType.getDeclaredConstructor(Class.forName("server.PlaceholderCache"));
		Constructor<?> makeWeb = Class.forName("server.WebServer").getDeclaredConstructor(serverType);
		// setAccessible lets the constructors and start be called whatever their access.
		makeServer.setAccessible(true);
		makeWeb.setAccessible(true);
		// The server gets a null cache; only its web side is started.
		Object web = makeWeb.newInstance(makeServer.newInstance((Object) null));
		java.lang.reflect.Method start = web.getClass().getDeclaredMethod("start", int.class);
		start.setAccessible(true);
		start.invoke(web, port);
		return port;
	}

	/** A client on the title screen, fetching from the web server on the port. */
	static client titleClient(int port, String path) throws Exception {
		client c = LoginStateTest.bareClient();
		java.lang.reflect.Field typed = client.class.getDeclaredField("typedChars");
		typed.setAccessible(true);
		// The bare client gets an empty typed-character queue before its title tick runs.
		typed.set(c, new ConcurrentLinkedQueue<Character>());
		ClientUrls.worldListUrl = "http://127.0.0.1:" + port + path;
		PlayerState.current = new PlayerState(0, 219);
		CurveSampler.worldButtonSprite = new IndexedSprite();
		ClientState.worldSelectOpen = false;
		// No load in progress. cycleWhileLoading and the busy-text checks rely on request staying
		// null until the button is clicked.
		WorldListLoader.request = null;
		return c;
	}

	/** Runs the title's tick until the world list stops loading, for at most ten seconds. */
	static void cycleWhileLoading(client c) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (WorldListLoader.request != null && System.currentTimeMillis() < end) {
			c.titleCycle();
			// Sleeps 5 ms between ticks; the loop ends once the request is cleared or after ten
			// seconds.
			Thread.sleep(5);
		}
	}

	@Test
	void worldButtonLoadsTheListArrowsSortItAndAClickPicksAWorld() throws Exception {
		client c = titleClient(webServer(), "/worldlist.ws");
		try {
			// World 9 is set first, so the last checks show that the click replaced it with world
			// 1.
			client.currentWorld = 9 * 2010800091;
			c.titleClick(50, 480);
			assertNotNull(WorldListLoader.request, "the button shows its busy text while the list loads");
			cycleWhileLoading(c);
			assertEquals(true, ClientState.worldSelectOpen);
			assertArrayEquals(new int[] {1, 2, 3}, ids());
			assertEquals("127.0.0.1", BezierBuilder.elements[1].label);

			IndexedSprite arrow = new IndexedSprite();
			arrow.width = 11;
			arrow.height = 11;
			// Four 11 x 11 arrows; the header click below is placed by their width.
			client.sortArrowSprites = new IndexedSprite[] {arrow, arrow, arrow, arrow};
			// the world column's second arrow: descending
			c.worldSelectClick(280 + 15 + 2, 8);
			assertArrayEquals(new int[] {3, 2, 1}, ids());
			// Column 0 was already first, so the column order stays the same and only its
			// direction changes, to 1.
			assertArrayEquals(new int[] {0, 1, 2, 3}, BezierBuilder.sortColumns);
			assertEquals(1, BezierBuilder.sortDirections[0]);

			// the drawing found world 1 (last now) under the pointer
			ClientState.hoveredWorldIndex = 2 * 79022891;
			c.worldSelectClick(390, 287);
			assertFalse(ClientState.worldSelectOpen);
			assertEquals(1, client.currentWorld * 372409427, "the title's button and the next login's world");
			assertEquals("127.0.0.1", SocketCallbackHolder.host);
			assertEquals(43594, ScriptHandler.gamePort * -468262039, "build 0's game port");
		} finally {
			// Logs out the player state set up in titleClient, even when an assertion fails.
			PlayerState.current.logout(0);
		}
	}

	@Test
	void aListTheServerDoesNotServeEndsTheLoadAndCanBeAskedAgain() throws Exception {
		// /none isn't served, so the load ends with no list.
		client c = titleClient(webServer(), "/none");
		try {
			c.titleClick(50, 480);
			cycleWhileLoading(c);
			assertNull(WorldListLoader.request, "the busy text goes");
			assertFalse(ClientState.worldSelectOpen);
			c.titleClick(50, 480);
			assertNotNull(WorldListLoader.request, "a second click starts a new load");
		} finally {
			PlayerState.current.logout(0);
		}
	}

	static BezierBuilder world(int id, int population, int location, String activity) {
		BezierBuilder world = new BezierBuilder();
		// Each field is stored times its factor; ids() reads the id back through the matching
		// factor.
		world.id = id * 1507839109;
		world.extra = population * 1746882241;
		world.group = location * 1691996129;
		world.text = activity;
		return world;
	}

	static void load(BezierBuilder... worlds) {
		BezierBuilder.elements = worlds;
		BezierBuilder.worldCount = worlds.length * 1728395951;
	}

	static int[] ids() {
		int[] ids = new int[BezierBuilder.elements.length];
		for (int i = 0; i < ids.length; ++i) {
			ids[i] = BezierBuilder.elements[i].id * 949505101;
		}
		return ids;
	}

	@Test
	void scriptSortByPopulationThenId() {
		load(world(302, 500, 0, "b"), world(301, 900, 0, "a"), world(305, -1, 0, "c"),
			world(303, 500, 0, "d"), world(304, 20, 0, "e"));
		HttpResponse.updateChannelState(1, false, 0, false, (byte) 93);
		// Ascending population with ties by id: 20, then 500 (302 before 303), then 900, and the
		// offline world, -1, last.
		assertArrayEquals(new int[] {304, 302, 303, 301, 305}, ids());
		// descending population: the offline world stays last, ties still by id
		HttpResponse.updateChannelState(1, true, 0, false, (byte) 93);
		assertArrayEquals(new int[] {301, 302, 303, 304, 305}, ids());
		HttpResponse.updateChannelState(1, true, 0, true, (byte) 93);
		// With the fourth flag set, the tie at 500 is ordered by descending id: 303 before 302.
		assertArrayEquals(new int[] {301, 303, 302, 304, 305}, ids());
	}

	@Test
	void scriptSortByActivityAndLocationWithoutTieBreak() {
		load(world(1, 0, 2, "pvp"), world(2, 0, 0, "bounty"), world(3, 0, 1, "clan"));
		HttpResponse.updateChannelState(3, false, -1, false, (byte) 93);
		// Column 3 sorts by activity text: bounty, clan, pvp.
		assertArrayEquals(new int[] {2, 3, 1}, ids());
		HttpResponse.updateChannelState(2, true, -1, false, (byte) 93);
		// Column 2 descending sorts by location: 2, then 1, then 0.
		assertArrayEquals(new int[] {1, 3, 2}, ids());
		load();
		// An empty list sorts without error and stays empty.
		HttpResponse.updateChannelState(0, false, -1, false, (byte) 93);
		assertEquals(0, BezierBuilder.elements.length);
	}

	@Test
	void headerColumnMovesToFront() {
		load(world(10, 5, 1, "x"), world(11, 5, 0, "y"), world(12, 9, 0, "z"));
		BezierBuilder.sortColumns = new int[] {0, 1, 2, 3};
		BezierBuilder.sortDirections = new int[] {0, 0, 0, 0};
		TextSetting.insertSorted(2, 0, (byte) -112);
		// Column 2 moves to the front. Ascending location puts 11 and 12 (location 0) before 10,
		// and the following columns keep 11 before 12.
		assertArrayEquals(new int[] {2, 0, 1, 3}, BezierBuilder.sortColumns);
		assertArrayEquals(new int[] {11, 12, 10}, ids());
		TextSetting.insertSorted(1, 1, (byte) -112);
		// Column 1 moves to the front with direction 1. Descending population puts 12 (9) first,
		// then 11 before 10 by location, 0 before 1.
		assertArrayEquals(new int[] {1, 2, 0, 3}, BezierBuilder.sortColumns);
		assertArrayEquals(new int[] {1, 0, 0, 0}, BezierBuilder.sortDirections);
		assertArrayEquals(new int[] {12, 11, 10}, ids());
	}
}

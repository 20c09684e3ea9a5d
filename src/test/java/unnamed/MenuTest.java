package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * The menu's entries added, dropped while it is open or under a layer that lets no click
 * through, sorted; opened at the mouse by a right click, an entry run by a click on its row, closed
 * by the mouse moving away.
 */
class MenuTest {

	/**
	 * Reads menuOptionsCount through its multiplier; the tests compare plain counts.
	 */
	static int count() {
		return client.menuOptionsCount * -795846725;
	}

	static Widget2 button(int type, String text, int id) {
		Widget2 w = new Widget2();
		w.buttonType = type * 191808133;
		w.buttonText = text;
		w.id = id * -1219987149;
		return w;
	}

	@Test
	void widgetButtonsAddEntriesAfterReset() {
		client.isMenuOpen = false;
		ClientUtils.resetMenu((byte) 0);
		// A reset leaves only Cancel, opcode 1006.
		assertEquals(1, count());
		assertEquals("Cancel", client.menuOptions[0]);
		assertEquals(1006, client.menuOpcodes[0]);

		// Button type 1 adds its text with opcode 24 and the widget id in menuTypes; type 3 adds
		// Close with opcode 26 and the id in menuParams1.
		SceneTileFlags.addMenuOptions(button(1, "Ok", 77), 2000000000);
		SceneTileFlags.addMenuOptions(button(3, null, 78), 2000000000);
		assertEquals(3, count());
		assertEquals("Ok", client.menuOptions[1]);
		assertEquals(24, client.menuOpcodes[1]);
		assertEquals(77, client.menuTypes[1]);
		assertEquals("Close", client.menuOptions[2]);
		assertEquals(26, client.menuOpcodes[2]);
		assertEquals(78, client.menuParams1[2]);
	}

	@Test
	void openMenuAndFullMenuDropOptions() {
		client.isMenuOpen = false;
		ClientUtils.resetMenu((byte) 0);
		client.isMenuOpen = true;
		// While the menu is open, new options are dropped.
		SceneTileFlags.addMenuOptions(button(1, "Ok", 77), 2000000000);
		assertEquals(1, count());
		client.isMenuOpen = false;
		// 504 inserts on top of Cancel: the list stops at 500 and keeps the earliest, so o499 is
		// last.
		for (int i = 1; i < 505; ++i) {
			CacheNode.insertMenuItem("o" + i, "", 24, 0, 0, i, -1, 1299463967);
		}
		assertEquals(500, count());
		assertEquals("o499", client.menuOptions[499]);
		// Leaves the menu reset for other tests.
		ClientUtils.resetMenu((byte) 0);
	}

	@Test
	void sortMovesHighPriorityEntriesDownWithAllTheirFields() {
		client.isMenuOpen = false;
		ClientUtils.resetMenu((byte) 0);
		// entries: Cancel(1006), a(20), b(1002), c(30), d(2000)
		CacheNode.insertMenuItem("a", "ta", 20, 1, 11, 101, 1001, 1299463967);
		CacheNode.insertMenuItem("b", "tb", 1002, 2, 12, 102, 1002, 1299463967);
		CacheNode.insertMenuItem("c", "tc", 30, 3, 13, 103, 1003, 1299463967);
		// Set before d is added, so the flag belongs to c at index 3.
		client.menuForceLeftClick[3] = true;
		CacheNode.insertMenuItem("d", "td", 2000, 4, 14, 104, 1004, 1299463967);
		// Entries with opcodes 1002, 1006 and 2000 move ahead of those with 20 and 30, each group
		// keeping its order.
		CurveTrack.sortMenuOptions(0);
		String[] order = {"Cancel", "b", "d", "a", "c"};
		for (int i = 0; i < 5; ++i) {
			assertEquals(order[i], client.menuOptions[i]);
		}
		// the fields travel with their option
		assertEquals("tc", client.menuTargets[4]);
		assertEquals(30, client.menuOpcodes[4]);
		assertEquals(3, client.menuParams0[4]);
		assertEquals(13, client.menuParams1[4]);
		assertEquals(103, client.menuTypes[4]);
		assertEquals(1003, client.menuIdentifiers[4]);
		assertTrue(client.menuForceLeftClick[4]);
		assertFalse(client.menuForceLeftClick[2]);
		assertEquals("td", client.menuTargets[2]);
		assertEquals(104, client.menuTypes[2]);
	}

	@Test
	void sceneOptionsOfferWalkHereOnlyWithoutATarget() {
		// Saved and restored so the mouse queue index does not leak into other tests.
		int savedQueue = MouseEventQueue.queueIndex;
		try {
			MouseEventQueue.queueIndex = 0;
			client.isMenuOpen = false;
			client.selectionMode = 0;
			client.targetMode = false;
			ClientUtils.resetMenu((byte) 0);
			// Walk here takes 200 as param0 and 100 + 50 = 150 as param1.
			TextSpan.addEntityOptions(300, 200, 100, 50, (short) 0);
			assertEquals(2, count());
			assertEquals("Walk here", client.menuOptions[1]);
			assertEquals(23, client.menuOpcodes[1]);
			assertEquals(200, client.menuParams0[1]);
			assertEquals(150, client.menuParams1[1]);

			// With a target chosen, Walk here is not offered; only Cancel stays.
			client.targetMode = true;
			ClientUtils.resetMenu((byte) 0);
			TextSpan.addEntityOptions(300, 200, 100, 50, (short) 0);
			assertEquals(1, count());
		} finally {
			MouseEventQueue.queueIndex = savedQueue;
			client.targetMode = false;
		}
	}

	/**
	 * A layer that lets no click through (op 1005), drawn over a button under the mouse, drops
	 * the button's option as it drops the game view's Walk here (the world map over the view).
	 */
	@Test
	void layerLettingNoClickThroughDropsTheOptionsUnderIt() {
		Widget2 under = button(1, "Ok", 77);
		Widget2 layer = button(0, null, 78);
		layer.noClickThrough = true;
		for (Widget2 w : new Widget2[] {under, layer}) {
			// Top-level widgets, 50 by 50, written through each field's multiplier.
			w.parentId = -1 * 800920907;
			w.width = 50 * -1540349937;
			w.height = 50 * 231991;
		}
		AbstractRasterizer.replace(new int[100 * 100], 100, 100, null);
		// The mouse at (10, 10) lies inside both widgets.
		MouseHandler.currentX = 10 * 675288509;
		MouseHandler.currentY = 10 * 1942036877;
		client.isMenuOpen = false;
		ClientUtils.resetMenu((byte) 0);
		client.slotCount = 0;
		// The layer comes after the button in the list, so it is drawn over it.
		RenderOrderComparator.renderWidgetChildren(new ScriptEvent[] {under, layer}, -1, 0, 0, 100, 100, 0, 0, -1, 945228718);
		// Only Cancel is left: the layer drops the button's Ok.
		assertEquals(1, count());
		assertEquals(1006, client.menuOpcodes[0]);
	}

	@Test
	void rightClickOpensAndAClickOnARowRunsIt() throws Exception {
		client c = LoginStateTest.bareClient();
		c.canvasWidth = 765;
		c.canvasHeight = 503;
		client.boldFont12 = new FontRenderer(new byte[257], null, null, null, new int[0], null, null);
		// The walk to the npc needs a collision map.
		client.collisionMaps[0] = RouteTest.map();
		ClientState.localPlayer = new Player();
		ClientState.localPlayer.resetPath(50, 50, (byte) 0);
		Npc npc = new Npc();
		npc.definition = new NpcDefinition();
		npc.definition.actions[0] = "Talk";
		npc.resetPath(52, 50, (byte) 0);
		client.npcs[7] = npc;
		client.isMenuOpen = false;
		ClientUtils.resetMenu((byte) 0);
		// Adds Talk and Examine for the npc at index 7.
		SceneBuilder.copy$addNpcToMenu(npc, 7, 300, 200, 0);
		CurveTrack.sortMenuOptions(0);
		// from the top: Talk, Examine, Cancel
		MouseHandler.lastButton = 2;
		MouseHandler.lastPressedX = 300;
		MouseHandler.lastPressedY = 200;
		c.menuTick();
		assertTrue(client.isMenuOpen);
		assertEquals(200, client.menuY);
		MouseHandler.lastButton = 1;
		// 2 px in and 8 px down is the top row, Talk.
		MouseHandler.lastPressedX = client.menuX + 2;
		MouseHandler.lastPressedY = client.menuY + 8;
		c.menuTick();
		assertFalse(client.isMenuOpen);
		// the option walks to the npc, then goes to the server with its index and number
		assertEquals(13, client.connection.queue.poll().buffer.array[0]);
		// Then opcode 43 with npc index 7 in two bytes.
		assertArrayEquals(SpriteDrawingTest.bytes(43, 0, 7, 0), Arrays.copyOf(client.connection.queue.poll().buffer.array, 4));

		// Reopen, then move the mouse 11 px past the menu's right edge.
		MouseHandler.lastButton = 2;
		c.menuTick();
		MouseHandler.lastButton = 0;
		MouseHandler.currentX = (client.menuX + client.menuWidth + 11) * 675288509;
		MouseHandler.currentY = (client.menuY + 5) * 1942036877;
		c.menuTick();
		assertFalse(client.isMenuOpen);
		// Closing by moving away sends nothing.
		assertTrue(client.connection.queue.isEmpty());
	}
}

package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Interface layout, scrollbars and the listeners the interface pass fires. */
class InterfaceTest {

	static int scroll(ScriptEvent w) {
		return w.scrollY * 2087071211;
	}

	/** A scrollbar at (100, 50), 100 high, over 400 of content; returns the new scroll position. */
	static int click(ScriptEvent w, int mouseX, int mouseY) {
		// The arguments are the component, bar x 100, bar y 50, bar height 100 and content height
		// 400, then the mouse position.
		FloatValueComparator.handleScrollbar(w, 100, 50, 100, 400, mouseX, mouseY, 0);
		return scroll(w);
	}

	/**
	 * Builds a type 3 component whose modes decide how each raw number is read. Width and height
	 * mode 0 is pixels, 1 is the parent less the number, and 2 is a share of the parent in
	 * sixteen-thousand-three-hundred-eighty-fourths.
	 */
	static Widget2 component(int id, int parent, int widthMode, int width, int heightMode, int height, int xMode, int x, int yMode, int y) {
		Widget2 w = new Widget2();
		w.id = id * -1219987149;
		w.parentId = parent * 800920907;
		w.type = 3 * 1024645679;
		w.widthMode = widthMode * 1361761003;
		w.rawWidth = width * 1040874607;
		w.heightMode = heightMode * -1118319595;
		w.rawHeight = height * 2076976809;
		w.xAlignment = xMode * -1252482361;
		w.rawX = x * 1735775223;
		w.yAlignment = yMode * -459313351;
		w.rawY = y * -147293339;
		return w;
	}

	@Test
	void componentsOfTheParentAreSizedAndPlaced() {
		// 765 x 503 parent 7: a box 100 wide and 10 less than the parent high, centred plus 10,
		// and 20 from the bottom
		Widget2 a = component(1, 7, 0, 100, 1, 10, 1, 10, 2, 20);
		// half the parent wide, a quarter high, at a fraction of the width, right-aligned minus a
		// fraction of the height
		Widget2 b = component(2, 7, 2, 8192, 2, 4096, 3, 4096, 5, 1024);
		// another parent's component stays as it is
		Widget2 c = component(3, 8, 0, 50, 0, 50, 0, 5, 0, 5);
		a.scrollY = 30 * 171020995;
		a.scrollHeight = 200 * -1629456727;
		b.scrollY = 500 * 171020995;
		b.scrollHeight = 300 * -1629456727;
		// The null entry is skipped. Component c belongs to parent 8, so laying out parent 7
		// leaves its size and position at zero.
		ActorUtils.layoutWidgets(new ScriptEvent[] {a, null, b, c}, 7, 765, 503, false, 0);
		assertEquals(100, a.getWidth());
		assertEquals(493, a.getHeight());
		// X mode 1 centres the box and adds the offset: (765 - 100) / 2 + 10 = 342.
		assertEquals(10 + 665 / 2, a.relativeX * 1598075411);
		// Y mode 2 measures from the bottom: 503 - 493 - 20 = -10, which is above the parent's
		// top.
		assertEquals(503 - 493 - 20, a.relativeY * 51913453);
		// content smaller than the view scrolls back to 0
		assertEquals(0, scroll(a));
		// 765 * 8192 / 16384 = 382.5, truncated to 382; 503 * 4096 / 16384 = 125.75, truncated to
		// 125.
		assertEquals(382, b.getWidth());
		assertEquals(125, b.getHeight());
		assertEquals(765 / 4, b.relativeX * 1598075411);
		// Y mode 5 is a share of the height taken from the bottom: 503 * 1024 / 16384 = 31, the
		// same as 503 >> 4.
		assertEquals(503 - 125 - (503 >> 4), b.relativeY * 51913453);
		// a scroll past the content stops at its end
		assertEquals(300 - 125, scroll(b));
		assertEquals(0, c.getWidth());
		assertEquals(0, c.relativeX);
	}

	@Test
	void arrowsThumbAndWheelMoveTheScrollPosition() {
		int savedState = MouseHandler.currentButton;
		try {
			MouseHandler.currentButton = 1;
			client.scrollWheel = 0;
			client.scrollDragging = false;
			ScriptEvent w = new ScriptEvent();
			w.scrollY = 100 * 171020995;
			// A press within 16 pixels of the bar's top (50 to 66) moves the position 4 up, from
			// 100 to 96.
			assertEquals(96, click(w, 105, 55));
			// A press within 16 pixels of the bar's bottom (150) moves it 4 down again, back to
			// 100.
			assertEquals(100, click(w, 105, 140));
			// pointer 50 below the top: (400 - 100) * (50 - 16 - 8) / (100 - 32 - 17)
			assertEquals(152, click(w, 110, 100));
			assertTrue(client.scrollDragging);
			// while dragging, the thumb follows the pointer even 20 pixels to the side
			assertEquals(152, click(w, 130, 100));
			assertTrue(client.scrollDragging);
			// off the bar the drag ends and nothing moves
			assertEquals(152, click(w, 300, 100));
			assertFalse(client.scrollDragging);

			// the wheel scrolls 45 per notch, in any input state
			MouseHandler.currentButton = 0;
			client.scrollWheel = 2 * 1837497593;
			// Two notches from 152: 152 + 2 * 45 = 242.
			assertEquals(242, click(w, 105, 100));
			// but not below the bar
			assertEquals(242, click(w, 105, 151));
			// and in state 0 the arrows do nothing
			client.scrollWheel = 0;
			assertEquals(242, click(w, 105, 55));
		} finally {
			// The button state and the wheel are static; they are put back so later tests start
			// without a held button or a pending scroll.
			MouseHandler.currentButton = savedState;
			client.scrollWheel = 0;
			client.scrollDragging = false;
		}
	}
	/** A component at (x, y) of the size, under parent (-1 for none), its listeners given by op. */
	/** Makes the given components interface 0, the one group of the interface table. */
	static void interfaceOf(Widget2... components) {
		// An archive reporting one group, so lookups go to group 0, which is filled in below.
		OfferKeys.interfaces = new ObjectTable(new SpriteDrawingTest.OneFileArchive(null) {
			@Override
			public int getGroupCount(int guard) {
				return 1;
			}
		});
		OfferKeys.interfaces.entries[0] = components;
	}

	/**
	 * Sets the position and size directly, with no layout pass, so the pointer tests see exactly
	 * these bounds.
	 */
	static Widget2 placed(int id, int parent, int x, int y, int width, int height) {
		Widget2 w = new Widget2();
		w.id = id * -1219987149;
		w.parentId = parent * 800920907;
		w.relativeX = x * -1685788645;
		w.relativeY = y * -280392987;
		w.width = width * -1540349937;
		w.height = height * 231991;
		return w;
	}

	/** One pass with the mouse at (x, y) and the button state; the script ids it queued, in order. */
	static java.util.List<Integer> pass(client c, int x, int y, int pressed, int held) {
		MouseHandler.currentX = x * 675288509;
		MouseHandler.currentY = y * 1942036877;
		MouseHandler.lastButton = pressed;
		MouseHandler.lastPressedX = x;
		MouseHandler.lastPressedY = y;
		MouseHandler.currentButton = held;
		c.interfaceEvents();
		java.util.List<Integer> ids = new java.util.ArrayList<>();
		for (ActionRequest r = (ActionRequest) client.requestQueue.pollFirst(); r != null; r = (ActionRequest) client.requestQueue.pollFirst()) {
			// Each request is recorded as its script id. A key listener's request becomes id *
			// 1000 + key code, so script 7 for key 84 reads 7084.
			ids.add((Integer) r.handler[0] * (r.keyCode == -1 ? 1 : 1000) + (r.keyCode == -1 ? 0 : r.keyCode));
		}
		return ids;
	}

	@Test
	void pointerKeysTimersAndVarpsFireTheirListeners() throws Exception {
		client c = LoginStateTest.bareClient();
		c.canvasWidth = 765;
		c.canvasHeight = 503;
		// a layer at 100,100 (60 x 40) holding a button at 10,10 (20 x 20) that listens to all, a
		// button outside the layer's bounds and a hidden one (never over, never pressed)
		Widget2 layer = placed(0, -1, 100, 100, 60, 40);
		Widget2 button = placed(1, 0, 10, 10, 20, 20);
		Widget2 outside = placed(2, 0, 70, 10, 20, 20);
		Widget2 hidden = placed(3, 0, 10, 10, 20, 20);
		hidden.hidden = true;
		button.argsOp1400 = new Object[] {1};
		button.argsOp1401 = new Object[] {2};
		button.argsOp1402 = new Object[] {3};
		button.argsOp1403 = new Object[] {4};
		button.argsOp1404 = new Object[] {5};
		button.argsOp1405 = new Object[] {6};
		button.argsOp1419 = new Object[] {7};
		outside.argsOp1403 = new Object[] {8};
		outside.argsOp1407 = new Object[] {9};
		outside.intArgs1407 = new int[] {5};
		outside.argsOp1414 = new Object[] {12};
		outside.intArgs1414 = new int[] {3};
		hidden.argsOp1400 = hidden.argsOp1403 = hidden.argsOp1408 = new Object[] {10};
		layer.argsOp1408 = new Object[] {11};
		interfaceOf(layer, button, outside, hidden);
		// Interface 0 becomes the root, and the queue and count are emptied, so each pass returns
		// only what it queued itself.
		client.rootInterface = 0;
		client.requestQueue.clear();
		client.activeCount = 0;
		// over the button: the layer's timer, the button's mouse over
		assertEquals(java.util.List.of(11, 4), pass(c, 115, 115, 0, 0));
		// pressed there: the click; held and moved: drag and hold; let go: the release
		assertEquals(java.util.List.of(11, 1), pass(c, 115, 115, 1, 1));
		// Moving while the button is held fires the drag (6) before the hold (2); holding still
		// fires only the hold.
		assertEquals(java.util.List.of(11, 6, 2), pass(c, 118, 115, 0, 1));
		assertEquals(java.util.List.of(11, 2), pass(c, 118, 115, 0, 1));
		assertEquals(java.util.List.of(11, 3), pass(c, 118, 115, 0, 0));
		// the other button lies past the layer's right edge, where the mouse is over neither
		assertEquals(java.util.List.of(11, 5), pass(c, 175, 115, 0, 0));
		// keys go to the key listeners while no text field has the focus; a varp change to the
		// transmit list's varp 5, not another one
		client.gameKeys.add(new int[] {84, 0});
		// Varp 6 is not in the outside button's transmit list {5}, so only the key listener fires.
		client.settingsChanged(6);
		assertEquals(java.util.List.of(11, 7084), pass(c, 0, 0, 0, 0));
		// The key was taken by the earlier pass, so this one fires only the varp listener.
		client.settingsChanged(5);
		assertEquals(java.util.List.of(11, 9), pass(c, 0, 0, 0, 0));
		// and an inventory change to the inventory transmit list's inventory 3, not another one
		client.inventoryChanged(4);
		assertEquals(java.util.List.of(11), pass(c, 0, 0, 0, 0));
		client.inventoryChanged(3);
		assertEquals(java.util.List.of(11, 12), pass(c, 0, 0, 0, 0));
		// Puts the root interface back to none for later tests.
		client.rootInterface = -1 * 2136364249;
	}
	/**
	 * The ground item's "Take" has the stand-in server put the item into the player's inventory
	 * and send its slot: the client's container holds it, and the inventory tab's transmit
	 * listener shows the item's name in the list's first slot.
	 */
	@Test
	void takenItemReachesTheInventoryList(@TempDir File home) throws Exception {
		ServerSocket listener = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		client c = LoginStateTest.logIn(listener, home, "bob");
		CacheNode.insertMenuItem("Take", "", 20, 49, 50, 0, 1, 1299463967);
		// The option just inserted is the last in the menu.
		client.runMenuOption(MenuTest.count() - 1);
		ScriptEvent slot = OfferKeys.interfaces.lookup(62, (byte) 0);
		LoginStateTest.cycleUntil(c, () -> "Placeholder item".equals(slot.text));
		assertEquals(1, BuddyEntry.lookupValue(0, 0, 0));
		assertEquals(1, NumericOps2.lookupQuantity(0, 0, 0));
		// The list's second slot holds no item, so its text stays empty.
		assertEquals("", OfferKeys.interfaces.lookup(63, (byte) 0).text);
		listener.close();
	}

	/**
	 * "World Map" has the stand-in server open the map's group in the slot over the game view
	 * (component 0:31), and the map's "Close" has it close that slot again: the slot holds no
	 * sub-interface, so the layer that lets no click through is gone from the view.
	 */
	@Test
	void worldMapOpensAndItsCloseButtonClosesIt(@TempDir File home) throws Exception {
		ServerSocket listener = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		client c = LoginStateTest.logIn(listener, home, "carol");
		CacheNode.insertMenuItem("World Map", "", 57, 1, -1, 30, -1, 1299463967);
		client.runMenuOption(MenuTest.count() - 1);
		LoginStateTest.cycleUntil(c, () -> client.interfaceParents.get(31) != null);
		assertEquals(20, ((WidgetParent) client.interfaceParents.get(31)).getId());
		// Component 5 of group 20: the group goes in the high 16 bits.
		CacheNode.insertMenuItem("Close", "", 57, 1, -1, 20 << 16 | 5, -1, 1299463967);
		client.runMenuOption(MenuTest.count() - 1);
		LoginStateTest.cycleUntil(c, () -> client.interfaceParents.get(31) == null);
		listener.close();
	}

	/**
	 * The root interface's model component plays its sequence, a frame on after the
	 * frame's length in game cycles, and back to the first after the last.
	 */
	@Test
	void modelComponentPlaysItsSequence(@TempDir File home) throws Exception {
		ServerSocket listener = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		client c = LoginStateTest.logIn(listener, home, "bob");
		ScriptEvent model = OfferKeys.interfaces.lookup(49, (byte) 0);
		// Waiting first for frame 1 and then for frame 0 shows both the step forward and the wrap
		// after the last frame.
		LoginStateTest.cycleUntil(c, () -> model.frameIndex * 1833868437 == 1);
		LoginStateTest.cycleUntil(c, () -> model.frameIndex * 1833868437 == 0);
		listener.close();
	}

	/** A component number past the interface's last component is no component. */
	@Test
	void componentPastTheInterfaceEndIsNull() {
		Widget2 layer = placed(0, -1, 0, 0, 100, 50);
		interfaceOf(layer);
		assertSame(layer, OfferKeys.interfaces.lookup(0, (byte) 0));
		// Component 1 is past the last of the one component given.
		assertNull(OfferKeys.interfaces.lookup(1, (byte) 0));
	}

	/** Op 2120 sets the scroll size of the component given, not its size. */
	@Test
	void scrollSizeOpSetsTheScrollArea() {
		Widget2 layer = placed(0, -1, 0, 0, 100, 50);
		layer.type = 1 * 1024645679;
		interfaceOf(layer);
		ClientScriptTest.script(90041, 0, 0, new int[] {0, 0, 0, 2120, 9}, new int[] {120, 300, 0, 0, 0});
		Interpreter.runScript(ClientScriptTest.request(90041), 1000, 500);
		assertEquals(120, layer.scrollWidth * -1183616913);
		assertEquals(300, layer.scrollHeight * 189697433);
		// Only the scroll area changes; the visible size stays 100 x 50.
		assertEquals(100, layer.getWidth());
		assertEquals(50, layer.getHeight());
	}
}

package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Job 14: interface layout and scrollbars. */
class InterfaceTest {

	static int scroll(ScriptEvent w) {
		return w.scrollY * 2087071211;
	}

	/** A scrollbar at (100, 50), 100 high, over 400 of content; returns the new scroll position. */
	static int click(ScriptEvent w, int mouseX, int mouseY) {
		FloatValueComparator.handleScrollbar(w, 100, 50, 100, 400, mouseX, mouseY, 0);
		return scroll(w);
	}

	static Widget2 component(int id, int parent, int widthMode, int width, int heightMode, int height, int xMode, int x, int yMode, int y) {
		Widget2 w = new Widget2();
		w.id = id * -1219987149;
		w.parentId = parent * 800920907;
		w.contentType = 3 * 1024645679;
		w.moveMode = widthMode * 1361761003;
		w.targetX = width * 1040874607;
		w.stepMode = heightMode * -1118319595;
		w.targetY = height * 2076976809;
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
		ActorUtils.updateActors(new ScriptEvent[] {a, null, b, c}, 7, 765, 503, false, 0);
		assertEquals(100, a.getWidth());
		assertEquals(493, a.getHeight());
		assertEquals(10 + 665 / 2, a.relativeX * 1598075411);
		assertEquals(503 - 493 - 20, a.relativeY * 51913453);
		// content smaller than the view scrolls back to 0
		assertEquals(0, scroll(a));
		assertEquals(382, b.getWidth());
		assertEquals(125, b.getHeight());
		assertEquals(765 / 4, b.relativeX * 1598075411);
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
			assertEquals(96, click(w, 105, 55));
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
			assertEquals(242, click(w, 105, 100));
			// but not below the bar
			assertEquals(242, click(w, 105, 151));
			// and in state 0 the arrows do nothing
			client.scrollWheel = 0;
			assertEquals(242, click(w, 105, 55));
		} finally {
			MouseHandler.currentButton = savedState;
			client.scrollWheel = 0;
			client.scrollDragging = false;
		}
	}
}

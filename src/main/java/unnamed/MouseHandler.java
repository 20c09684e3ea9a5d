package unnamed;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import net.runelite.rs.api.RSMouseHandler;

/**
 * Mouse input of the canvas. The AWT thread writes the volatile fields; poll, once per game tick,
 * copies them into the statics that the game reads (position, press, idle time).
 */
public class MouseHandler implements MouseListener, MouseMotionListener, FocusListener, RSMouseHandler {

	/** Read as currentX * 262655381. */
	static int currentX;
	/** Read as currentY * -1563162299. */
	static int currentY;
	/** Read as currentMillis * 8531755066699663123L. */
	static long currentMillis;
	static int currentButton;
	static int lastButton;
	static int lastPressedX;
	static int lastPressedY;
	static long lastPressedMillis;
	static int idleCycles;

	/**
	 * What the AWT thread leaves for the next tick; ConfigLoader.flushCache copies it into the
	 * statics above under lock. Each is written times the pair that makes flushCache's product
	 * come out as its static's stored form.
	 */
	static final Object lock = new Object();
	static volatile int currentButtonVolatile;
	/**
	 * A position of -1 means the pointer is off the canvas; mouseExited sets the same.
	 */
	static volatile int xVolatile = -1 * -267926187;
	static volatile int yVolatile = -1 * 1003006981;
	static volatile long millisVolatile;
	static volatile int lastButtonVolatile;
	static volatile int lastPressedXVolatile;
	static volatile int lastPressedYVolatile;
	static volatile long lastPressedMillisVolatile;
	/**
	 * Unlike the others this is an instance field; it is updated under lock.
	 */
	volatile int idleCyclesVolatile;

	void attach(Component component) {
		component.addMouseListener(this);
		component.addMouseMotionListener(this);
		component.addFocusListener(this);
	}

	void detach(Component component) {
		component.removeMouseListener(this);
		component.removeMouseMotionListener(this);
		component.removeFocusListener(this);
	}

	/** Takes the state the AWT thread left for this tick. */
	void poll() {
		ConfigLoader.flushCache((byte) 0);
		synchronized (lock) {
			// Post-increment: the game sees the count before this tick. ++ on a volatile isn't
			// atomic, hence the lock, matching the AWT writes that reset it to 0.
			idleCycles = this.idleCyclesVolatile++;
		}
	}

	public int getLastButton() {
		return lastButton;
	}

	public void setLastButtonVolatile(int button) {
		// Stored the same way mousePressed stores it.
		lastButtonVolatile = button * -1374045483;
	}

	static int buttonOf(MouseEvent event) {
		// A press with meta down counts as the right button (2). Middle is 4 and anything else is
		// 1.
		if (event.isMetaDown() || javax.swing.SwingUtilities.isRightMouseButton(event)) {
			return 2;
		}
		if (javax.swing.SwingUtilities.isMiddleMouseButton(event)) {
			return 4;
		}
		return 1;
	}

	void moved(MouseEvent event) {
		this.idleCyclesVolatile = 0;
		xVolatile = event.getX() * -267926187;
		yVolatile = event.getY() * 1003006981;
		millisVolatile = event.getWhen() * -3957075156255718651L;
	}

	@Override
	public final void mousePressed(MouseEvent event) {
		synchronized (lock) {
			// A press also updates the position, under the same lock, so poll takes both together.
			this.moved(event);
			int button = buttonOf(event);
			lastPressedXVolatile = event.getX() * 1628968227;
			lastPressedYVolatile = event.getY() * 849117323;
			// Press time comes from Clock, not from the event timestamp that moves use.
			lastPressedMillisVolatile = Clock.currentTime(0) * -8898638626176975767L;
			lastButtonVolatile = button * -1374045483;
			currentButtonVolatile = button * -1627011049;
		}
		// Popup-trigger events are consumed so later listeners see them as handled.
		if (event.isPopupTrigger()) {
			event.consume();
		}
	}

	@Override
	public final void mouseReleased(MouseEvent event) {
		synchronized (lock) {
			this.idleCyclesVolatile = 0;
			// A release clears only the held button. lastButton keeps the press for the tick to
			// read.
			currentButtonVolatile = 0;
		}
		if (event.isPopupTrigger()) {
			event.consume();
		}
	}

	@Override
	public final void mouseClicked(MouseEvent event) {
		if (event.isPopupTrigger()) {
			event.consume();
		}
	}

	@Override
	public final void mouseEntered(MouseEvent event) {
		synchronized (lock) {
			this.moved(event);
		}
	}

	@Override
	public final void mouseExited(MouseEvent event) {
		synchronized (lock) {
			this.idleCyclesVolatile = 0;
			// Leaving the canvas puts the position at -1, -1 in stored form.
			xVolatile = -1 * -267926187;
			yVolatile = -1 * 1003006981;
			millisVolatile = event.getWhen() * -3957075156255718651L;
		}
	}

	@Override
	public final void mouseDragged(MouseEvent event) {
		synchronized (lock) {
			this.moved(event);
		}
	}

	@Override
	public final void mouseMoved(MouseEvent event) {
		synchronized (lock) {
			this.moved(event);
		}
	}

	@Override
	public final void focusGained(FocusEvent event) {
	}

	@Override
	public final void focusLost(FocusEvent event) {
		synchronized (lock) {
			// A lost focus drops the held button, since its release may never arrive here.
			currentButtonVolatile = 0;
		}
	}
}

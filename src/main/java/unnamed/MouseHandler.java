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

	volatile int xVolatile = -1;
	volatile int yVolatile = -1;
	volatile long millisVolatile;
	volatile int currentButtonVolatile;
	volatile int lastButtonVolatile;
	volatile int lastPressedXVolatile;
	volatile int lastPressedYVolatile;
	volatile long lastPressedMillisVolatile;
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
	synchronized void poll() {
		currentX = this.xVolatile * 675288509;
		currentY = this.yVolatile * 1942036877;
		currentMillis = this.millisVolatile * 5108669651951754011L;
		currentButton = this.currentButtonVolatile;
		lastButton = this.lastButtonVolatile;
		lastPressedX = this.lastPressedXVolatile;
		lastPressedY = this.lastPressedYVolatile;
		lastPressedMillis = this.lastPressedMillisVolatile;
		idleCycles = this.idleCyclesVolatile++;
		this.lastButtonVolatile = 0;
	}

	public int getLastButton() {
		return lastButton;
	}

	public void setLastButtonVolatile(int button) {
		this.lastButtonVolatile = button;
	}

	static int buttonOf(MouseEvent event) {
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
		this.xVolatile = event.getX();
		this.yVolatile = event.getY();
		this.millisVolatile = event.getWhen();
	}

	@Override
	public final synchronized void mousePressed(MouseEvent event) {
		this.moved(event);
		int button = buttonOf(event);
		this.lastPressedXVolatile = event.getX();
		this.lastPressedYVolatile = event.getY();
		this.lastPressedMillisVolatile = Clock.currentTime(0);
		this.lastButtonVolatile = button;
		this.currentButtonVolatile = button;
		if (event.isPopupTrigger()) {
			event.consume();
		}
	}

	@Override
	public final synchronized void mouseReleased(MouseEvent event) {
		this.idleCyclesVolatile = 0;
		this.currentButtonVolatile = 0;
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
	public final synchronized void mouseEntered(MouseEvent event) {
		this.moved(event);
	}

	@Override
	public final synchronized void mouseExited(MouseEvent event) {
		this.idleCyclesVolatile = 0;
		this.xVolatile = -1;
		this.yVolatile = -1;
		this.millisVolatile = event.getWhen();
	}

	@Override
	public final synchronized void mouseDragged(MouseEvent event) {
		this.moved(event);
	}

	@Override
	public final synchronized void mouseMoved(MouseEvent event) {
		this.moved(event);
	}

	@Override
	public final void focusGained(FocusEvent event) {
	}

	@Override
	public final synchronized void focusLost(FocusEvent event) {
		this.currentButtonVolatile = 0;
	}
}

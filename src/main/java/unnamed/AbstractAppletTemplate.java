package unnamed;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.List;

/**
 * The game shell: an applet that owns the canvas and its pixel raster, takes keyboard, mouse and
 * wheel input, and runs the main loop on its own thread. Each pass of the loop lets the clock pace
 * it and report how many 20 ms ticks are due, runs that many cycles, then draws one frame.
 */
public abstract class AbstractAppletTemplate extends Applet implements Runnable, FocusListener, WindowListener, KeyListener {

	/**
	 * The length of one game tick in milliseconds; the clock reports how many of these are due on
	 * each pass.
	 */
	static final int TICK_MILLIS = 20;
	static final int CLOCK_GUARD = -2123373080;

	static int absoluteExtent;

	/**
	 * These flags are set on the AWT event thread (focus, paint, destroy) and read by the loop
	 * thread, so they must stay volatile.
	 */
	volatile boolean isKilled;
	volatile boolean focused = true;
	volatile boolean focusChanged;
	/**
	 * Starts true so the first frame is a full redraw.
	 */
	volatile boolean resized = true;
	boolean useDepthBuffer;
	Thread loopThread;
	GameCanvas canvas;
	CanvasRaster raster;
	GameClock2 clock;
	int canvasWidth;
	int canvasHeight;
	int frameCount;
	long lastFpsTime;
	final MouseHandler mouseHandler = new MouseHandler();
	final WheelListener wheelListener = new WheelListener();
	final MouseRecorder mouseRecorder = new MouseRecorder();
	/**
	 * Handlers are asked in list order, and the first that returns true takes the key event. Key
	 * events hold the list's lock while asking.
	 */
	final List<KeyHandler> keyHandlers = new ArrayList<>();

	/** Game set-up, run once on the loop thread before the first cycle. */
	protected abstract void setUp();

	/** One game tick. */
	protected abstract void doCycle();

	/** One frame. */
	protected abstract void draw(boolean redraw);

	/** Called on the loop thread when the loop ends. */
	protected abstract void tearDown();

	/** A typed character that no key handler used. */
	protected abstract void charTyped(char ch);

	/** Builds the canvas in the given size and starts the loop thread. */
	protected final void startShell(int width, int height) {
		this.canvasWidth = width;
		this.canvasHeight = height;
		PackedCoords.lastValue = width * 1710655217;
		ViewportSize.height = height * 2106649825;
		this.setBackground(Color.black);
		this.setLayout(null);
		this.setPreferredSize(new Dimension(width, height));
		// The canvas and raster exist before the loop thread starts, so the loop never sees them
		// null.
		this.replaceCanvas();
		this.loopThread = new Thread(this, "client");
		this.loopThread.setPriority(Thread.NORM_PRIORITY + 1);
		this.loopThread.start();
	}

	/**
	 * Shares its lock with paint and kill. The old canvas loses every listener before removal, so
	 * it sends no more events.
	 */
	final synchronized void replaceCanvas() {
		Container parent = this;
		if (this.canvas != null) {
			this.canvas.removeFocusListener(this);
			this.canvas.removeKeyListener(this);
			this.mouseHandler.detach(this.canvas);
			this.wheelListener.removeWheelListener(this.canvas);
			parent.remove(this.canvas);
		}
		this.canvas = new GameCanvas(this);
		parent.add(this.canvas);
		this.canvas.setSize(this.canvasWidth, this.canvasHeight);
		this.canvas.setVisible(true);
		this.canvas.setBackground(Color.black);
		// Lets Tab reach keyPressed instead of moving focus away from the canvas.
		this.canvas.setFocusTraversalKeysEnabled(false);
		this.canvas.addFocusListener(this);
		this.canvas.addKeyListener(this);
		this.mouseHandler.attach(this.canvas);
		this.wheelListener.addWheelListener(this.canvas);
		this.canvas.requestFocus();
		// Last, because the raster is built over the new canvas.
		this.replaceRaster();
	}

	/** A new pixel raster over the canvas, with a depth buffer when useDepthBuffer is set. */
	final void replaceRaster() {
		this.raster = new CanvasRaster(this.canvasWidth, this.canvasHeight, this.canvas, this.useDepthBuffer);
		WorldMapRegion.raster = this.raster;
		// A new raster starts blank, so the next frame must redraw everything.
		this.resized = true;
	}

	@Override
	public void run() {
		try {
			this.setUp();
			this.clock = createClock();
			TextEditor.clock = this.clock;
			// Sampling starts when the client leaves its first loading state (StartupTask).
			GameCanvas.mouseRecorder = this.mouseRecorder;
			// Taken after setUp, so the first frame-rate sample covers only looping.
			this.lastFpsTime = System.currentTimeMillis();
			// isKilled is read once a pass, so a kill ends the loop only after that pass's ticks
			// and frame.
			while (!this.isKilled) {
				// This may be 0; then the pass only draws.
				int ticks = this.clock.advanceFrame(TICK_MILLIS, 1, CLOCK_GUARD);
				for (int i = 0; i < ticks; ++i) {
					this.cycle();
				}
				this.frame();
			}
		} catch (Throwable t) {
			// Any Throwable, Errors too, is logged and ends the loop; tearDown still runs.
			Severity.logCrash("Game loop failed", t, 0);
		} finally {
			// Stopped before tearDown, on a normal end and after a crash alike.
			this.mouseRecorder.running = false;
			this.tearDown();
		}
	}

	/** Uses the nano clock when System.nanoTime advances steadily, else the smoothed milli clock. */
	static GameClock2 createClock() {
		try {
			long start = System.nanoTime();
			Thread.sleep(1L);
			// If nanoTime did not move across a 1 ms sleep, it cannot pace the loop. An interrupt
			// during the probe also picks the milli clock.
			if (System.nanoTime() - start > 0L) {
				return new FpsLimiter();
			}
		} catch (InterruptedException ignored) {
		}
		return new ClockSmoother();
	}

	final void cycle() {
		// Handlers hear of a focus change on the loop thread, before the tick. Several changes
		// between ticks reach them once, with the latest state.
		if (this.focusChanged) {
			this.focusChanged = false;
			for (KeyHandler handler : this.keyHandlers) {
				handler.onWindowFocus(this.focused);
			}
		}
		this.mouseHandler.poll();
		client.scrollWheel = this.wheelListener.getRowOffset(0) * 1837497593;
		this.doCycle();
	}

	final void frame() {
		long now = System.currentTimeMillis();
		++this.frameCount;
		// The rate over the last second or more: 57 frames in 1000 ms give 57, and 120 frames in
		// 2000 ms give 60.
		if (now - this.lastFpsTime >= 1000L) {
			client.fps = (int) (this.frameCount * 1000L / (now - this.lastFpsTime)) * client.FPS_E;
			this.frameCount = 0;
			this.lastFpsTime = now;
		}
		// Read and cleared before draw, so a resize flagged during drawing brings another full
		// redraw next frame.
		boolean redraw = this.resized;
		this.resized = false;
		this.draw(redraw);
	}

	/** Puts the raster's pixels on the canvas once the canvas is on screen. */
	final void flip() {
		if (this.canvas.isShowing()) {
			this.raster.drawAt(0, 0, 0);
		}
	}

	final synchronized void kill() {
		this.isKilled = true;
	}

	@Override
	public final void update(Graphics graphics) {
		// Skips the default background clear, which would flicker under the game's own drawing.
		this.paint(graphics);
	}

	@Override
	public final synchronized void paint(Graphics graphics) {
		// AWT painting only asks for a full redraw; the loop thread does the drawing.
		this.resized = true;
	}

	@Override
	public void destroy() {
		this.kill();
	}

	@Override
	public final void focusGained(FocusEvent event) {
		this.focused = true;
		this.focusChanged = true;
		this.resized = true;
	}

	@Override
	public final void focusLost(FocusEvent event) {
		this.focused = false;
		this.focusChanged = true;
	}

	/**
	 * The game's code for a key, as text fields (KeyInputHandler) and scripts read it: shift 81,
	 * ctrl 82, enter 84, backspace 85, the arrows 96 to 99, delete 101, home 102, end 103, page up
	 * and down 104 and 105, escape 13, and A, C, V, X (select all, copy, paste, cut with ctrl)
	 * 48, 65, 66, 67; -1 for a key without one.
	 */
	static int gameKeyCode(int keyCode) {
		return switch (keyCode) {
			case KeyEvent.VK_SHIFT -> 81;
			case KeyEvent.VK_CONTROL -> 82;
			case KeyEvent.VK_ENTER -> 84;
			case KeyEvent.VK_BACK_SPACE -> 85;
			case KeyEvent.VK_LEFT -> 96;
			case KeyEvent.VK_RIGHT -> 97;
			case KeyEvent.VK_UP -> 98;
			case KeyEvent.VK_DOWN -> 99;
			case KeyEvent.VK_DELETE -> 101;
			case KeyEvent.VK_HOME -> 102;
			case KeyEvent.VK_END -> 103;
			case KeyEvent.VK_PAGE_UP -> 104;
			case KeyEvent.VK_PAGE_DOWN -> 105;
			case KeyEvent.VK_ESCAPE -> 13;
			case KeyEvent.VK_A -> 48;
			case KeyEvent.VK_C -> 65;
			case KeyEvent.VK_V -> 66;
			case KeyEvent.VK_X -> 67;
			default -> -1;
		};
	}

	@Override
	public final void keyPressed(KeyEvent event) {
		synchronized (this.keyHandlers) {
			for (KeyHandler handler : this.keyHandlers) {
				// An unmapped key reaches the handlers as -1.
				if (handler.onKeyPressed(gameKeyCode(event.getKeyCode()))) {
					event.consume();
					return;
				}
			}
		}
		// Runs only when no handler took the key. Releases have no such fallback.
		this.keyCodePressed(gameKeyCode(event.getKeyCode()));
	}

	/** A key (its game code, -1 for none) that no key handler used. */
	protected void keyCodePressed(int keyCode) {
	}

	@Override
	public final void keyReleased(KeyEvent event) {
		synchronized (this.keyHandlers) {
			for (KeyHandler handler : this.keyHandlers) {
				if (handler.onKeyReleased(gameKeyCode(event.getKeyCode()), event.getModifiersEx())) {
					event.consume();
					return;
				}
			}
		}
	}

	@Override
	public final void keyTyped(KeyEvent event) {
		char ch = event.getKeyChar();
		// Keys that type nothing, such as the arrows, are not offered as characters.
		if (ch == KeyEvent.CHAR_UNDEFINED) {
			return;
		}
		synchronized (this.keyHandlers) {
			for (KeyHandler handler : this.keyHandlers) {
				boolean used;
				// When several are held, Ctrl wins over Alt, and Alt over Meta.
				if (event.isControlDown()) {
					used = handler.handleCtrlChar(ch);
				} else if (event.isAltDown()) {
					used = handler.handleAltChar(ch);
				} else if (event.isMetaDown()) {
					used = handler.handleMetaChar(ch);
				} else {
					used = handler.handleTypedChar(ch, (byte) 0);
				}
				if (used) {
					event.consume();
					return;
				}
			}
		}
		this.charTyped(ch);
	}

	@Override
	public final void windowClosing(WindowEvent event) {
		this.destroy();
	}

	@Override
	public final void windowActivated(WindowEvent event) {
	}

	@Override
	public final void windowClosed(WindowEvent event) {
	}

	@Override
	public final void windowDeactivated(WindowEvent event) {
	}

	@Override
	public final void windowDeiconified(WindowEvent event) {
	}

	@Override
	public final void windowIconified(WindowEvent event) {
	}

	@Override
	public final void windowOpened(WindowEvent event) {
	}
}

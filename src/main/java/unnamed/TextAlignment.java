package unnamed;

/**
 * Horizontal placement of a text against its anchor, read from definitions by value.
 */
public class TextAlignment implements IndexedValue {

	public static final TextAlignment DEFAULT = new TextAlignment(0);
	public static final TextAlignment START = new TextAlignment(1);
	public static final TextAlignment END = new TextAlignment(2);

	final int value;

	TextAlignment(int value) {
		this.value = value;
	}

	/**
	 * Starts the mouse's idle time from zero again, as the session state is reset.
	 */
	static void reset(short guard) {
		MouseHandler.idleCycles = 0;
		// Both the static count and the handler's volatile copy are zeroed, so neither keeps an
		// old idle time.
		ClientHolder.instance.mouseHandler.idleCyclesVolatile = 0;
	}

	@Override
	public int getLevelByIndex(int guard) {
		// The three constants return 0, 1 and 2.
		return this.value;
	}
}

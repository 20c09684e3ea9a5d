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

	@Override
	public int getLevelByIndex(int guard) {
		return this.value;
	}
}

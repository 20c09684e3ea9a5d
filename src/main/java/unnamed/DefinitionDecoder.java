package unnamed;

/**
 * The client's device options, each with its id and kind (code): 0 none, 1 to 3 on/off flags, 4
 * a non-negative int, 5 a percentage. Also holds the menu font and the script decoder entry
 * point some callers use.
 */
public class DefinitionDecoder implements IndexedValue {
	/**
	 * Each option's id equals its code, from 0 to 5; getValue looks options up by id.
	 */
	static final DefinitionDecoder FIRST = new DefinitionDecoder(0, 0);
	static final DefinitionDecoder SECOND = new DefinitionDecoder(1, 1);
	static final DefinitionDecoder THIRD = new DefinitionDecoder(2, 2);
	static final DefinitionDecoder FOURTH = new DefinitionDecoder(3, 3);
	static final DefinitionDecoder FIFTH = new DefinitionDecoder(4, 4);
	static final DefinitionDecoder SIXTH = new DefinitionDecoder(5, 5);
	/**
	 * Stands for "no option".
	 */
	static final DefinitionDecoder DEFAULT_DEVICE = FIRST;
	/**
	 * The option the fixed-option opcodes work on.
	 */
	static final DefinitionDecoder ALT_DEVICE = SECOND;
	static FontRenderer font;

	final int id;
	final int code;

	DefinitionDecoder(int id, int code) {
		this.id = id;
		// The kind is kept multiplied by a constant, so compare it with scaled values, never with
		// the raw 0 to 5.
		this.code = code * 171549567;
	}

	@Override
	public int getValue(int guard) {
		return id;
	}

	@Override
	public String toString() {
		return "device option " + id;
	}

	/**
	 * The guard is ignored; the bytes go straight to ScriptState.decode.
	 */
	static ScriptState decode(byte[] data, int guard) {
		return ScriptState.decode(data);
	}
}

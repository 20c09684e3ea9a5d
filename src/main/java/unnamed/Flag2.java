/*
 * Defines two constant instances, ON and OFF, each storing its argument times a fixed multiplier.
 */
package unnamed;

public class Flag2 {

	public static final Flag2 ON = new Flag2(1);
	static final Flag2 OFF = new Flag2(0);
	final int value;

	static final int WIDTH_CODE = 0xB;
	static final int HEIGHT_CODE = 2;

	Flag2(int value) {
		this.value = -1286140169 * value;
	}
}

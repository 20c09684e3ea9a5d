/*
 * Provides shared CLEAR (id 0) and SET (id 1) instances, each storing its id times a fixed
 * constant.
 */
package unnamed;

public class Flag {
	static final int BIT_LIMIT = 25;
	static final Flag SET;
	final int value;
	static final int SHIFT = 7;
	static final Flag CLEAR = new Flag(0);

	static {
		SET = new Flag(1);
	}

	Flag(int id) {
		this.value = -1422905645 * id;
	}
}

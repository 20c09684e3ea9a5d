/*
 * Three distinct marker instances, TRUE, FALSE and UNKNOWN; the class holds no state, so they
 * differ only by identity.
 */
package unnamed;

import net.runelite.rs.api.RSTriBool;

public class TriBool implements RSTriBool {

	static final int ORDINAL_BASE = 1;

	public static final TriBool TRUE;
	public static final TriBool FALSE;
	public static final TriBool UNKNOWN = new TriBool();

	public static final int FLAG_COUNT = 0x9;

	TriBool() {
	}

	static {
		TRUE = new TriBool();
		FALSE = new TriBool();
	}

}

package unnamed;

/**
 * The value kind of each script type id: 1 int, 2 string, 3 long, 0 none.
 */
public class TypeTable {
	static final int[] kinds = new int[256];

	static {
		for (int i = 0; i < kinds.length; ++i) {
			// Every type id not set below keeps the int kind.
			kinds[i] = 1;
		}
		// Type ids are the script type characters: '$' is the string type, 207 the long one.
		kinds['$'] = 2;
		kinds[207] = 3;
	}
}

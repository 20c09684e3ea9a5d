/*
 * Counts names: countMatches starts from the combined length of Config's primary and secondary
 * name arrays and adds one for each Config.names entry the archive finds.
 */
package unnamed;

public class CountFilter extends LinkedDualNode {


	Archive2 owner;

	byte mode;
	int count;
	static boolean enabled;



	CountFilter() {
	}

	static int countMatches(Archive idx, int check) {
		try {
			int total = Config.primaryNames.length + Config.secondaryNames.length;
			String[] names = Config.names;

			for (int i = 0; i < names.length; ++i) {
				String name = names[i];

				if (check <= -882701940) {
					throw new IllegalStateException();
				}

				// findEntry gives -1 for an absent name. So 2 + 3 base names, with 1 of 4 names
				// found, totals 6.
				if (idx.findEntry(name, (byte) -28) != -1) {
					++total;
				}
			}

			return total;
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "oi.am(" + ')');
		}
	}
}

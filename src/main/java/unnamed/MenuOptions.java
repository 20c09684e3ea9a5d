package unnamed;

public class MenuOptions {
	/**
	 * Adds an option that shift-click does not pick, with no item type.
	 */
	static void add(String option, String target, int opcode, int identifier, int param0, int param1, int guard) {
		// The callee takes the arguments in another order: identifier comes after param0, param1
		// and -1.
		HuffmanCodec.addMenuOption(option, target, opcode, param0, param1, -1, identifier, false, -1263691568);
	}
}

package unnamed;

/**
 * Holds the menu-option helper some interface code calls under this name.
 */
public class VarpIndex {
	static void insertMenuEntry(String option, String target, int opcode, int identifier, int param0, int param1, int guard) {
		// Forwards every argument, guard included, unchanged to MenuOptions.add.
		MenuOptions.add(option, target, opcode, identifier, param0, param1, guard);
	}
}

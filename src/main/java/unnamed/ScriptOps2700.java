package unnamed;

/**
 * Script ops 2700 to 2799: the 1700s getters (TextUtils.executeCommand) on a component given
 * by id, popped from the int stack, instead of on the script's own component.
 */
public class ScriptOps2700 {

	static int runOpcode2700(int opcode, ScriptState context, boolean primary, byte guard) {
		// Pops the target component id off the int stack.
		int id = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
		Widget2 own = DefaultScriptHolder.defaultEvent;
		DefaultScriptHolder.defaultEvent = OfferKeys.interfaces.getWidget(id, (byte) 0);
		try {
			// Subtracting 1000 gives the matching 1700s op. The finally block restores the
			// script's own component even if the op throws.
			return TextUtils.executeCommand(opcode - 1000, context, false, (byte) -23);
		} finally {
			DefaultScriptHolder.defaultEvent = own;
		}
	}
}

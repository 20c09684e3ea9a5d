package unnamed;

/**
 * Script ops 2500 to 2599: the 1500s getters (OfferStateKind.runIntOp) on a component given
 * by id, popped from the int stack, instead of on the script's own component.
 */
public class ScriptOps2500 {

	static int runOpcode2500(int opcode, ScriptState context, boolean primary, int guard) {
		// Pops the target component id off the int stack.
		int id = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
		Widget2 own = DefaultScriptHolder.defaultEvent;
		DefaultScriptHolder.defaultEvent = OfferKeys.interfaces.getWidget(id, (byte) 0);
		try {
			// Subtracting 1000 gives the matching 1500s op. The finally block restores the
			// script's own component even if the op throws.
			return OfferStateKind.runIntOp(opcode - 1000, context, false, (byte) 0);
		} finally {
			DefaultScriptHolder.defaultEvent = own;
		}
	}
}

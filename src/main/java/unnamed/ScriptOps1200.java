package unnamed;

/**
 * Script ops 1200 to 1299 on the script's own component, and 2200 to 2299 on a component given by
 * id, popped from the int stack first. Op 1200 gives the component an item and its quantity
 * (popped after the item): a sprite component draws the item's picture
 * (SortByIndexComparator.buildItemSprite), and ops 1700 and 1701 read them back.
 */
public class ScriptOps1200 {

	static int runOpcode1200(int opcode, ScriptState context, boolean primary, int guard) {
		ScriptEvent widget;
		if (opcode >= 2000) {
			opcode -= 1000;
			widget = OfferKeys.objectTable.lookup(ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343], (byte) 104);
		} else {
			widget = primary ? ActiveScriptHolder.active : DefaultScriptHolder.defaultEvent;
		}
		if (opcode != 1200) {
			return 2;
		}
		ScriptStack2.pointer -= 826048030;
		widget.itemId = ScriptStack.intStack[ScriptStack2.pointer * 1549455343] * -1537832619;
		widget.itemQuantity = ScriptStack.intStack[ScriptStack2.pointer * 1549455343 + 1] * 436663995;
		ActorRefresher.refresh(widget, 0);
		return 1;
	}
}

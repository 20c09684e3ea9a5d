/*
 * Defines three vertical alignment constants, each storing an index and a value multiplied by
 * fixed keys. getIndex, getId and getAlignment all multiply the stored value back by one key and
 * return the result. runComponentOptionOp serves script opcodes 2800 to 2802: it pops a component
 * id from the shared int stack, looks the component up in OfferKeys.interfaces, and pushes its
 * click mask, an option label or its tooltip.
 */
package unnamed;

import net.runelite.rs.api.RSVerticalAlignment;

public class VerticalAlignment implements IndexedValue, RSVerticalAlignment
{

	static final String SESSION_ID_PARAM = "JX_SESSION_ID";

	static final VerticalAlignment TOP;

	final int alignmentValue;

	public final int alignmentIndex;

	static final VerticalAlignment CENTER;

	public static final int DEFAULT_SPACING = 9;

	static final VerticalAlignment BOTTOM;

	static
	{
		// The constant named CENTER is built with 0 and TOP with 1, so ordering by value gives
		// center, top, bottom.
		CENTER = new VerticalAlignment(0, 0);
		TOP = new VerticalAlignment(1, 1);
		BOTTOM = new VerticalAlignment(2, 2);
	}

	VerticalAlignment(int index, int align)
	{
		// Both fields hold their arguments multiplied by keys. Reading one back needs the matching
		// multiplier, as the getters use for alignmentValue.
		this.alignmentIndex = 546118857 * index;
		this.alignmentValue = -1882585415 * align;
	}

	@Override
	public int getIndex(int ignored)
	{
		try {
			// Returns alignmentValue after multiplying it back by its key, not alignmentIndex. The
			// parameter is not read.
			return this.alignmentValue * 2107776905;
		} catch (RuntimeException ex) {
			throw RenderOrderComparator.wrapError(ex, "he.ap(" + ')');
		}
	}

	@Override
	public int getId()
	{
		return this.alignmentValue * 2107776905;
	}

	@Override
	public int getAlignment()
	{
		return this.alignmentValue * 2107776905;
	}

	// Returns 1 when the opcode was handled here, 2 when it belongs to another handler.
	static int runComponentOptionOp(int opcode, ScriptContext state, boolean flag, int arg) {
		try {
			// The component id is popped before the opcode is checked. Any opcode reaching this
			// method, including one that returns 2, consumes one int.
			ScriptEvent target = OfferKeys.interfaces.lookup(ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343], (byte) -128);
			if (2800 == opcode) {
				// Each branch throws IllegalStateException when arg is 961711476 or more.
				if (arg >= 961711476) throw new IllegalStateException();
				// Opcode 2800 pushes the click mask from getWidgetClickMask after it has been
				// passed through TextEffect.getTargetMask.
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = TextEffect.getTargetMask(FormattedRuntimeException.getWidgetClickMask(target, 1997090378), -24999661);
				return 1;
			} else if (2801 == opcode) {
				if (arg >= 961711476) throw new IllegalStateException();
				int optionIndex = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
				// The popped option index is 1-based, so 1 selects options[0]. "" is pushed when
				// options is null, when the index is past the end, or when the entry is null. A
				// popped 0 gives index -1 and raises an ArrayIndexOutOfBoundsException, which is
				// wrapped.
				--optionIndex;
				if (null != target.options) {
					if (arg >= 961711476) throw new IllegalStateException();
					if (optionIndex < target.options.length) {
						if (arg >= 961711476) throw new IllegalStateException();
						if (null != target.options[optionIndex]) {
							ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = target.options[optionIndex];
							return 1;
						}

						if (arg >= 961711476) throw new IllegalStateException();
					}
				}

				ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = "";
				return 1;
			} else if (2802 == opcode) {
				if (arg >= 961711476) throw new IllegalStateException();
				// Opcode 2802 pushes the tooltip, or "" when it is null, so a string is always
				// pushed.
				if (null == target.tooltip) {
					if (arg >= 961711476) throw new IllegalStateException();
					ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = "";
				} else ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = target.tooltip;

				return 1;
			} else {
				// Returns 2 only after the component id has already been popped.
				return 2;
			}
		} catch (RuntimeException ex) {
			throw RenderOrderComparator.wrapError(ex, "he.ac(" + ')');
		}
	}


}

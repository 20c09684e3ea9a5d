package unnamed;

/**
 * The focus state of a text input component and its focus listener slots (ops 1436 to 1439):
 * 1436 runs when the focus comes or goes, 1437 when the text is submitted.
 */
public class WidgetChild {
	boolean active;
	Object[] argsOp1436;
	Object[] argsOp1437;
	Object[] argsOp1438;
	Object[] argsOp1439;

	boolean isActive(byte guard) {
		return this.active;
	}

	/**
	 * Only stores the flag; no focus listener runs here.
	 */
	void setActive(boolean active, int guard) {
		this.active = active;
	}
}

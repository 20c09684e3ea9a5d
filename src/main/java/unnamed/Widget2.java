package unnamed;

import net.runelite.api.widgets.Widget;

/**
 * An interface component as the menu and drag code sees it: ScriptEvent plus its button, spell
 * and list-entry state. Components are made as Widget2, so both names reach every one.
 */
public class Widget2 extends ScriptEvent implements Widget {
	Widget2 parent;
	int buttonType;
	String buttonText;
	String targetText;
	String spellName;
	boolean scripted;
	int menuPriority;
	int[] coordsX;
	int[] coordsY;
	int[] comparisonOps;
	int[] comparisonValues;
	String[] lookupStrings;
	int forcedX = -1;
	int forcedY = -1;

	/**
	 * The angle from the origin to (x, y) in 16384ths of a turn, the unit of the sine and cosine
	 * tables.
	 */
	static int combine(int y, int x, int guard) {
		return (int)Math.round(Math.atan2((double)y, (double)x) * 8192.0D / Math.PI) & 16383;
	}

	/**
	 * For a list component (type 11): the index of the entry equal to text, or -1.
	 */
	int lookupString(String text, byte guard) {
		if (this.lookupStrings != null) {
			for (int i = 0; i < this.lookupStrings.length; ++i) {
				if (this.lookupStrings[i] != null && this.lookupStrings[i].equals(text)) {
					return i;
				}
			}
		}

		return -1;
	}

	@Override
	public int getId() {
		return this.id * -581424645;
	}

	@Override
	public int getIndex() {
		return this.childIndex * 682881247;
	}

	@Override
	public int getClickMask() {
		return this.extraFlags * -984803871;
	}

	@Override
	public int getXPositionMode() {
		return this.xAlignment * -2135195913;
	}

	@Override
	public int getYPositionMode() {
		return this.yAlignment * -785985783;
	}

	@Override
	public int getOriginalX() {
		return this.rawX * -856367673;
	}

	@Override
	public int getOriginalY() {
		return this.rawY * -2009252243;
	}

	@Override
	public int getWidth() {
		return this.width * -933572881;
	}

	@Override
	public int getHeight() {
		return this.height * 243026823;
	}

	@Override
	public void setRelativeX(int x) {
		this.relativeX = x * -1685788645;
	}

	@Override
	public void setRelativeY(int y) {
		this.relativeY = y * -280392987;
	}

	/**
	 * A position the host forced on the component wins over the laid-out one.
	 */
	@Override
	public void setForcedX() {
		if (this.forcedX != -1) {
			this.setRelativeX(this.forcedX);
		}

	}

	@Override
	public void setForcedY() {
		if (this.forcedY != -1) {
			this.setRelativeY(this.forcedY);
		}

	}
}

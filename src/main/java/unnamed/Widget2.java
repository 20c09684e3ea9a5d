package unnamed;

import net.runelite.api.widgets.Widget;

/**
 * An interface component as the menu, drag and listener code sees it. ScriptEvent holds the
 * layout, drawing and text state; every component object is a Widget2.
 */
public class Widget2 extends ScriptEvent implements Widget {
	int widgetId;
	Widget2 parent;
	int typeCode;
	int opcode;
	int buttonType;
	String buttonText;
	String targetText;
	String spellName;
	boolean scripted;
	int menuPriority;
	boolean changed;
	int[] coordsX;
	int[] coordsY;
	int[] comparisonOps;
	int[] comparisonValues;
	String[] lookupStrings;
	WidgetChild child;
	Object[] argsOp1400;
	Object[] argsOp1401;
	Object[] argsOp1402;
	Object[] argsOp1403;
	Object[] argsOp1404;
	Object[] argsOp1405;
	Object[] argsOp1406;
	Object[] argsOp1407;
	Object[] argsOp1408;
	Object[] argsOp1409;
	Object[] argsOp1410;
	Object[] argsOp1411;
	Object[] argsOp1412;
	Object[] argsOp1414;
	Object[] argsOp1415;
	Object[] argsOp1416;
	Object[] argsOp1417;
	Object[] argsOp1418;
	Object[] argsOp1419;
	Object[] argsOp1420;
	Object[] argsOp1421;
	Object[] argsOp1422;
	Object[] argsOp1423;
	Object[] argsOp1424;
	Object[] argsOp1425;
	Object[] argsOp1426;
	Object[] argsOp1427;
	Object[] argsOp1428;
	Object[] argsOp1429;
	Object[] argsOp1430;
	Object[] argsOp1431;
	Object[] argsOp1434;
	Object[] argsOp1435;
	int[] intArgs1407;
	int[] intArgs1414;
	int[] intArgs1415;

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

	WidgetChild getChild(byte guard) {
		return this.child;
	}
}

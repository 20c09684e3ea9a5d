/*
 * Static helpers for closing an open interface and for sampling smoothed two-dimensional noise.
 * The constructor throws, so the class is never instantiated.
 */
package unnamed;

public class MapUtils {

	public static final int LAYER_FIVE = 5;
	static final int MAX_LEVEL_LIMIT = 50;
	public static final int MODE_NONE = 0;
	public static final int MODE_SEVEN = 7;
	public static final int WIDGET_SLOT_THIRTY = 30;
	public static final int SLOT_FORTY_SIX = 46;
	public static final int MODE_ONE = 1;
	static final int CHILD_ID_LIMIT = 1001;

	MapUtils() throws Throwable
	{
		throw new Error();
	}

	/**
	 * preCloseInterface runs before the try, so its failures are not wrapped. The id and hash are
	 * read before unlinkNode. The steps then run in this order: the optional widget removal,
	 * clearInterface, an invalidate of the widget found by the hash, and an event dispatch for the
	 * root interface when its scaled id is not -1.
	 */
	static final void closeInterfaceState(WidgetParent parent, boolean removeEntry, int token) {
		client.preCloseInterface(parent, removeEntry);
		try {
			int id = parent.id * 741933083;
			int parentId = (int)parent.hash;
			parent.unlinkNode();
			if(removeEntry) {
				if(token == -1760656991) throw new IllegalStateException();
				OfferKeys.interfaces.removeWidget(id, (byte) 0);
			}

			InterfaceHelper.clearInterface(id, -1681464996);
			Widget2 widget = OfferKeys.interfaces.getWidget(parentId, (byte)-55);
			if(null != widget) {
				if(token == -1760656991) throw new IllegalStateException();
				WidgetInvalidator.invalidate(widget, 1711372122);
			}

			if(315943785 * client.rootInterface != -1) {
				WorldMapScaleMasks.dispatchInterfaceEvents(315943785 * client.rootInterface, 1, (byte)-30);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "nw.oc(" + ')');
		}

	}

	/**
	 * Splits each coordinate into a cell index by division and an offset by masking with scale -
	 * 1; the two agree only when scale is a power of two. For scale 8 and x 21, the cell is 2 and
	 * the offset is 5. The four corner values are blended along x for the top and bottom rows, and
	 * those two results are then blended along y.
	 */
	static final int interpolateNoise(int x, int y, int scale, int token) {
		try {
			int cellX = x / scale;
			int fracX = x & scale - 1;
			int cellY = y / scale;
			int fracY = y & scale - 1;
			int corner00 = ScriptListOps.smoothValue(cellX, cellY, (byte) 38);
			int corner10 = ScriptListOps.smoothValue(1 + cellX, cellY, (byte) 97);
			int corner01 = ScriptListOps.smoothValue(cellX, cellY + 1, (byte) -68);
			int corner11 = ScriptListOps.smoothValue(cellX + 1, 1 + cellY, (byte)43);
			int top = VarcStore.interpolate(corner00, corner10, fracX, scale, -1226766917);
			int bottom = VarcStore.interpolate(corner01, corner11, fracX, scale, -1226766917);
			int result = VarcStore.interpolate(top, bottom, fracY, scale, -1226766917);
			return result;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "nw.ad(" + ')');
		}
	}

}

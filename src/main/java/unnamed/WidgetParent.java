/*
 * A list node recording a widget id and modal mode, both stored scaled and read back through getId
 * and getModalMode; hidden starts false.
 */
package unnamed;

import net.runelite.rs.api.RSInterfaceParent;

public class WidgetParent extends LinkableNode implements RSInterfaceParent{

	public static final int typeLimit = 15;
	public static final int childLimit = 27;
	public static final int layerIndex = 14;
	int id;
	int modalMode;
	boolean hidden = false;
	static final String TOKENS_PATH = "game-session/v1/tokens";



	WidgetParent() {
	}

	@Override
	public int getId() {
		return id * 741933083;
	}

	@Override
	public int getModalMode() {
		return modalMode * 1839688211;
	}

}

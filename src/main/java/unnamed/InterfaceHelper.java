package unnamed;

import java.util.ArrayList;

public class InterfaceHelper {
	/**
	 * Closes every sub-interface opened inside a component of the closed group. They are
	 * collected first, since each close changes the table being walked.
	 */
	static void clearInterface(int groupId, int guard) {
		// -1 means no group, so nothing is closed.
		if (groupId == -1) {
			return;
		}

		ArrayList nested = new ArrayList();
		for (LinkableNode node = client.interfaceParents.firstNode(); node != null; node = client.interfaceParents.nextNode()) {
			// Only the group, held in the hash bits from 16 up, is compared; the component in the
			// lower bits is ignored.
			if ((int)(node.hash >> 16) == groupId) {
				nested.add(node);
			}
		}

		for (int i = 0; i < nested.size(); ++i) {
			MapUtils.closeInterfaceState((WidgetParent)nested.get(i), true, 0);
		}

	}
}

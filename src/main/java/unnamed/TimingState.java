package unnamed;

/**
 * Camera easing speed (frameDelta: the base step per tick, read as frameDelta * -1679011007), the
 * count of the world map's marked labels, and the notice of an opened interface.
 */
public class TimingState {

	static int frameDelta;
	static int sixth;

	/** Interface group paneId was opened: its components' load listeners run, and the host is told. */
	static void notifyOpened(int paneId, byte guard) {
		Widget2[] components = OfferKeys.interfaces.entries[paneId];
		// Both a null group and null components within a group are skipped.
		for (int i = 0; components != null && i < components.length; ++i) {
			if (components[i] != null) {
				client.queueListener(components[i], components[i].loadListener, -1, 0);
			}
		}
		// The host is told even when the group had no components.
		client.post(new ClientEvent("interfaceOpened", paneId));
	}

	TimingState() throws Throwable {
		throw new Error();
	}
}

package unnamed;

/**
 * Camera easing speed (frameDelta: the base step per tick, read as frameDelta * -1679011007), the
 * count of the world map's marked labels, and the notice of an opened interface.
 */
public class TimingState {

	static int frameDelta;
	static int sixth;

	/** An interface was opened into pane paneId: the host is told. */
	static void notifyOpened(int paneId, byte guard) {
		client.post(new ClientEvent("interfaceOpened", paneId));
	}

	TimingState() throws Throwable {
		throw new Error();
	}
}

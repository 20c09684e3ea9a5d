package unnamed;

public class FriendNotifier {
	static PacketSink selectedChannel;
	static int changedCycle;

	/**
	 * Records the cycle in which the friend or ignore list last changed.
	 */
	static void notifyUpdate(int guard) {
		// Stores the raw cycle, with no multiplier applied.
		changedCycle = client.cycle;
	}
}

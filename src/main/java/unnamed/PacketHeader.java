package unnamed;

/**
 * A member of a chat channel (a PacketSink): name, rank and world, as the channel updates set
 * them.
 */
public class PacketHeader {
	Username username;
	byte rank;
	int world;

	/** Script op 5306: the window mode in force. */
	static int readTag(int guard) {
		// Reads only SortContext.windowMode; nothing of the member.
		return SortContext.windowMode;
	}
}

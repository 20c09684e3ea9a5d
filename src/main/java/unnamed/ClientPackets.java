package unnamed;

public class ClientPackets extends PacketConstants {
	/**
	 * The same object as PacketConstants.SET_FRIEND_RANK, not a copy.
	 */
	static final PacketConstants SET_FRIEND_RANK = PacketConstants.SET_FRIEND_RANK;

	ClientPackets() {
		super(0, 0);
	}
}

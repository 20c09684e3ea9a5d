package unnamed;

public class ClientPackets extends PacketConstants {
	static final PacketConstants command = PacketConstants.SET_FRIEND_RANK;

	ClientPackets() {
		super(0, 0);
	}
}

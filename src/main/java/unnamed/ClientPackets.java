package unnamed;

public class ClientPackets extends PacketConstants {
	ClientPackets() {
		super(0, 0);
	}
}

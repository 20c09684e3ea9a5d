package unnamed;

public class PacketFactory {
	/**
	 * Both names make the same call, with guard passed on unchanged.
	 */
	static OutgoingPacket createOutgoingPacket(PacketConstants type, PacketCipher cipher, byte guard) {
		return SceneHelper.createOutgoingPacket(type, cipher, guard);
	}

	static OutgoingPacket create(PacketConstants type, PacketCipher cipher, byte guard) {
		return SceneHelper.createOutgoingPacket(type, cipher, guard);
	}
}

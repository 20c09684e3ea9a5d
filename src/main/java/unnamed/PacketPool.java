package unnamed;

public class PacketPool {
	/**
	 * Returns what SecureRandomProvider.acquireInstance gives, with guard passed on unchanged.
	 */
	static OutgoingPacket acquireInstance(byte guard) {
		return SecureRandomProvider.acquireInstance(guard);
	}
}

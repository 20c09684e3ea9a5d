package unnamed;

/**
 * A client packet being built: its type, its length as the type gives it (-1 for a byte-sized
 * length prefix, -2 for a short one) and the buffer that holds the opcode and the payload.
 */
public class OutgoingPacket {
	/**
	 * Room for 300 packets at most.
	 */
	static OutgoingPacket[] pool = new OutgoingPacket[300];
	static int poolIndex;
	static Archive archive;

	PacketConstants type;
	int length;
	PacketBuffer2 buffer;
	int counter;
}

package unnamed;

public class ByteBuffer extends PacketBuffer {
	/**
	 * Adds nothing to PacketBuffer, so only its type sets it apart.
	 */
	ByteBuffer(byte[] array) {
		super(array);
	}
}

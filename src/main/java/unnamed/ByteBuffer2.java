package unnamed;

public class ByteBuffer2 extends PacketBuffer {
	/**
	 * This is the input type that ByteDecoder.decode is given.
	 */
	ByteBuffer2(byte[] array) {
		super(array);
	}
}

package unnamed;

public class IntegerCodec implements FieldCodec {
	@Override
	public Object read(PacketBuffer buffer, int guard) {
		return buffer.readInt(0);
	}

	@Override
	public void write(Object value, PacketBuffer dest, byte guard) {
		// The cast needs an Integer: null throws NullPointerException, and any other type throws
		// ClassCastException.
		dest.writeInt((Integer) value, (byte) 0);
	}
}

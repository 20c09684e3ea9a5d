package unnamed;

public class StringCodec implements FieldCodec {
	@Override
	public Object read(PacketBuffer buffer, int guard) {
		return buffer.readString(0);
	}

	@Override
	public void write(Object value, PacketBuffer dest, byte guard) {
		// A value that is not a String throws ClassCastException here.
		dest.writeString((String) value, 0);
	}
}

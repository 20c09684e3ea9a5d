package unnamed;

public class LongCodec implements FieldCodec {
	@Override
	public Object read(PacketBuffer buffer, int guard) {
		// The guard argument is unused; the value comes back boxed as a Long.
		return buffer.readLong(0);
	}

	@Override
	public void write(Object value, PacketBuffer dest, byte guard) {
		dest.writeLong((Long) value);
	}
}

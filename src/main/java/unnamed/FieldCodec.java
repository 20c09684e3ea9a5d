package unnamed;

/**
 * Reads and writes the values of one FieldType.
 */
public interface FieldCodec {
	/**
	 * read must take the same layout that write produces, so a written value reads back the same.
	 */
	Object read(PacketBuffer buffer, int guard);

	void write(Object value, PacketBuffer dest, byte guard);
}

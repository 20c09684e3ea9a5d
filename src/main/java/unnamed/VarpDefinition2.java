package unnamed;

/**
 * A varbit: bits startBit to endBit (inclusive) of the base variable baseVar.
 */
public class VarpDefinition2 extends LinkedDualNode {
	public static LruCache cache = new LruCache(64);
	int baseVar;
	int startBit;
	int endBit;

	/**
	 * Reads opcodes until a 0 byte; opcode 1 holds the base variable and the two bit positions.
	 */
	void decode(PacketBuffer buf, int guard) {
		while (true) {
			int opcode = buf.readUnsignedByte(2042929147);
			// The definition ends at the first 0 opcode.
			if (opcode == 0) {
				return;
			}
			// Opcode 1 holds an unsigned short and then two unsigned bytes, so each bit position
			// is 0 to 255.
			if (opcode == 1) {
				this.baseVar = buf.readUnsignedShort(1845610762) * 141267453;
				this.startBit = buf.readUnsignedByte(2042929147) * -876993117;
				this.endBit = buf.readUnsignedByte(2042929147) * 897439115;
			}
		}
	}
}

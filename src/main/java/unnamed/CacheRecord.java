package unnamed;

/**
 * A record of an ArchiveCache: its id and the params decoded from its file.
 */
public class CacheRecord extends CacheEntry {
	final int id;
	NodeHashTable params;

	CacheRecord(int id) {
		this.id = id;
	}

	/**
	 * Opcodes until 0; opcode 249 holds the params.
	 */
	void decode(PacketBuffer buffer, int guard) {
		while (true) {
			int opcode = buffer.readUnsignedByte(1690585026);
			if (opcode == 0) {
				return;
			}
			// Each opcode 249 merges into the same params table, and other opcodes read no bytes.
			if (opcode == 249) {
				params = ItemDef.readParams(buffer, params);
			}
		}
	}
}

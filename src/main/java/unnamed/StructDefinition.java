package unnamed;

/**
 * A struct: a table of params, read from the config archive (group 34) and fetched by script
 * op 6516.
 */
public class StructDefinition extends LinkedDualNode {
	static final LruCache cache = new LruCache(64);

	NodeHashTable params;

	static StructDefinition get(int id) {
		StructDefinition definition = (StructDefinition) cache.get(id);
		if (definition != null) {
			return definition;
		}
		byte[] data = StartSongTask.configArchive.getFile(34, id, (byte) 89);
		definition = new StructDefinition();
		// Missing data still yields an empty definition, and it is cached, so the archive is not
		// asked again while that entry stays in cache.
		if (data != null) {
			PacketBuffer buffer = new PacketBuffer(data);
			// The loop ends at a 0 opcode; only 249 fills params, which stays null without it.
			for (int opcode = buffer.readUnsignedByte(1690585026); opcode != 0; opcode = buffer.readUnsignedByte(1690585026)) {
				if (opcode == 249) {
					definition.params = ItemDef.readParams(buffer, definition.params);
				}
			}
		}
		cache.put(definition, id);
		return definition;
	}

	String fetchString(int key, String defaultValue, int guard) {
		return ItemDef.getStringParam(params, key, defaultValue);
	}

	int fetchInt(int key, int defaultValue, int guard) {
		return ItemDef.getIntParam(params, key, defaultValue);
	}
}

package unnamed;

/**
 * Looks up location (object) types: group 6 of the config archive, cached in BitFlags.definitionCache.
 */
public class ArchiveStore {
	/**
	 * The location type with this id; a missing file gives the default type, which is cached too.
	 */
	public static BitFlags getObjectDefinition(int id, int guard) {
		BitFlags definition = (BitFlags) BitFlags.definitionCache.get(id);
		if (definition != null) {
			return definition;
		}
		byte[] data = StartSongTask.configArchive.getFile(6, id, (byte) 89);
		definition = new BitFlags();
		definition.id = id * 1781519743;
		if (data != null) {
			// Without data the type keeps its defaults, but postDecode still runs.
			definition.decode(new PacketBuffer(data), guard);
		}
		definition.postDecode(guard);
		// Cached even for a missing file, so the archive is read once per id.
		BitFlags.definitionCache.put(definition, id);
		return definition;
	}

	public static BitFlags lookup(int id, int guard) {
		return getObjectDefinition(id, guard);
	}

	public static BitFlags get(int id, int guard) {
		return getObjectDefinition(id, guard);
	}

	public static BitFlags getDefinition(int id, int guard) {
		return getObjectDefinition(id, guard);
	}
}

package unnamed;

/**
 * A client variable definition (config group 19), whose one property says whether the value is
 * kept between sessions; plus the loaders of sprites by name.
 */
public class LogoLoader extends LinkedDualNode {

	static LruCache cache = new LruCache(64);

	/**
	 * Stays false unless opcode 2 appears.
	 */
	boolean persistent = false;

	LogoLoader() {
	}

	/**
	 * Reads opcodes until 0; opcode 2 marks the variable persistent.
	 */
	void decode(PacketBuffer buffer, byte guard) {
		while (true) {
			// Opcodes other than 0 and 2 carry no data here and are passed over.
			int opcode = buffer.readUnsignedByte(1782405027);
			if (opcode == 0) {
				return;
			}
			if (opcode == 2) {
				this.persistent = true;
			}
		}
	}

	/**
	 * The palette sprite stored under the group and file names, or null.
	 */
	static IndexedSprite loadSprite(Archive archive, String group, String file, byte guard) {
		return SpriteLoader.loadSpriteByName(archive, group, file);
	}

	/**
	 * The colour sprite stored under the group and file names, or null.
	 */
	static Sprite load(Archive archive, String group, String file, byte guard) {
		// Checked first so that a missing name returns null instead of going on to the id lookups.
		if (!archive.containsFile(group, file, 2116948175)) {
			return null;
		}
		int groupId = archive.getGroupId(group, (byte) -46);
		int fileId = archive.getFileId(groupId, file, -1097249512);
		return SpriteLoader.decodeSingleSprite(archive, groupId, fileId);
	}

	/**
	 * Whether the colour index exists for the body part's palette.
	 */
	static boolean isColorAvailable(int part, int color, byte guard) {
		// part must already be a valid palette index; only color is range checked.
		return color >= 0 && color < PlayerComposition.colorPalettes[part].length;
	}
}

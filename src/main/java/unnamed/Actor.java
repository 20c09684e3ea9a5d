package unnamed;

/**
 * A player in the scene: name, appearance and the texts of the player update.
 */
public class Actor extends HintRenderer {
	Username nameInfo;
	PlayerComposition definition;
	String[] actions = new String[3];
	int level;
	boolean friendChecked;

	@Override
	boolean isVisible(byte guard) {
		return definition != null;
	}

	/**
	 * Reads an appearance block: gender, skull and prayer icons, twelve equipment slots (0, or
	 * two bytes holding 256 + kit or 512 + item), a short whose bit for each slot says that the
	 * item worn there has its recolour and retexture override next (PlayerCompositionOverride,
	 * in slot order), five colours, seven movement sequences (65535 for none), name, combat
	 * level, skill level and the hidden flag. The icons and the skill level are read past.
	 */
	void applyAppearance(PacketBuffer buffer, int guard) {
		// The block is read from the buffer's start, whatever was read before.
		buffer.offset = 0;
		int gender = buffer.readUByte(0);
		buffer.readUByte(0);
		buffer.readUByte(0);
		int[] equipment = new int[12];
		for (int slot = 0; slot < 12; slot++) {
			int high = buffer.readUByte(0);
			// A zero byte marks an empty slot and takes one byte. Otherwise two bytes make the
			// value: 2 and 16 give 528, which is item 16.
			equipment[slot] = high == 0 ? 0 : (high << 8) + buffer.readUByte(0);
		}
		int overridden = buffer.readUShort(0);
		PlayerCompositionOverride[] overrides = null;
		for (int slot = 0; slot < 12; slot++) {
			// Only item slots (512 and up) carry an override; a set bit on a kit or empty slot
			// reads nothing.
			if ((overridden >> slot & 1) != 0 && equipment[slot] >= 512) {
				if (overrides == null) {
					// Stays null when no slot has an override.
					overrides = new PlayerCompositionOverride[12];
				}
				overrides[slot] = PlayerCompositionOverride.decode(equipment[slot] - 512, (ByteBuffer2) buffer);
			}
		}
		int[] colors = new int[5];
		for (int part = 0; part < 5; part++) {
			colors[part] = buffer.readUByte(0);
		}
		int[] sequences = new int[7];
		for (int i = 0; i < 7; i++) {
			int sequence = buffer.readUShort(0);
			sequences[i] = sequence == 65535 ? -1 : sequence;
		}
		idleSequence = sequences[0] * -88959681;
		turnLeftSequence = sequences[1] * 1468087975;
		turnRightSequence = sequences[2] * -740721451;
		walkSequence = sequences[3] * -827457987;
		walkBackSequence = sequences[4];
		walkLeftSequence = sequences[5];
		runSequence = sequences[6];
		nameInfo = new Username(buffer.readString(0));
		level = buffer.readUByte(0) * 729623331;
		buffer.readUShort(0);
		hidden = buffer.readUByte(0) == 1;
		// The composition is kept across updates and given the new look.
		if (definition == null) {
			definition = new PlayerComposition();
		}
		definition.initAppearance(equipment.clone(), equipment, overrides, false, colors, gender, -1, -1, -2050509235);
	}

	/** The look posed by the animation playing (once its delay is over) and by the movement pose. */
	@Override
	public Model3 getModel() {
		if (definition == null) {
			return null;
		}
		// The animation applies only once animationDelay reads 0; before that, null is passed in
		// its place.
		Caches animation = animationDelay * -1260773255 == 0 ? sequence(animationId * -70627403) : null;
		return definition.getModelChecked(animation, frame, sequence(poseSequence * 431142937), poseFrame * -1588769625, (byte) 0);
	}

	/**
	 * Forgets whether this player was found on the friends list, so the next menu or chat line
	 * looks again.
	 */
	void reset(int guard) {
		friendChecked = false;
	}

	static IndexedSprite loadSprite(Archive archive, int id, int guard) {
		IndexedSprite[] sprites = ArchiveReader.readBuffers(archive, id, 0, (byte) -23);
		return sprites == null ? null : sprites[0];
	}

	static void resetAll(int guard) {
		PlayerComposition.clearCaches();
	}
}

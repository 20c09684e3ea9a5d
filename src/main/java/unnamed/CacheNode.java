package unnamed;

/**
 * An ambient sound area of a location: the tiles it covers (scene units), its plane and range,
 * a looping sound and a list of sounds played at random intervals, and the streams playing them.
 */
public class CacheNode extends LinkableNode {
	static LinkedDeque list = new LinkedDeque();

	int plane;
	int minX;
	int minY;
	int maxX;
	int maxY;
	int range;
	int soundId;
	int[] soundIds;
	int minDelay;
	int maxDelay;
	int delay;
	/**
	 * The location whose transforms choose the sounds; null for a location without transforms.
	 */
	BitFlags object;
	AnimationPlayer mainSound;
	AnimationPlayer randomSound;

	/**
	 * Takes the sounds of the location's current transform. A changed looping sound stops the
	 * stream playing the old one.
	 */
	void initSound(int guard) {
		// The old sound is kept unscaled, so it can be compared after the transform below.
		int previous = soundId * 1194274127;
		// object and its transforms must be non-null, because transform reads transforms.length.
		BitFlags shown = object.transform(-2116073896);
		if (shown != null) {
			soundId = shown.ambientId * -1355178555 * 1740884399;
			// The range in tiles is turned into scene units at 128 per tile. Example: 5 tiles
			// gives 640.
			range = shown.ambientRange * 8576571 * 128 * 375679341;
			minDelay = shown.soundMinDistance * 355962071 * -1924576023;
			maxDelay = shown.soundMaxDistance * 1267525809 * 51413941;
			soundIds = shown.loopSound;
		} else {
			// With no variant the area goes silent: no sound, no range and no delays.
			soundId = -1 * 1740884399;
			range = 0;
			minDelay = 0;
			maxDelay = 0;
			soundIds = null;
		}
		// Only the looping stream is stopped, and randomSound goes on playing.
		if (previous != soundId * 1194274127 && mainSound != null) {
			Context.soundMixer.removeStream(mainSound);
			mainSound = null;
		}
	}

	/**
	 * Adds a menu option as HuffmanCodec.addMenuOption does, its values in the same order (a
	 * component's option: the option's number, the child index, the component, the item).
	 */
	static void insertMenuItem(String option, String target, int opcode, int param0, int param1, int type, int identifier, int guard) {
		HuffmanCodec.addMenuOption(option, target, opcode, param0, param1, type, identifier, false, -1263691568);
	}
}

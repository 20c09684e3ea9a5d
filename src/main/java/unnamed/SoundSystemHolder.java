package unnamed;

/**
 * The client's sound system object, and two statics that other code reaches through this name.
 */
public class SoundSystemHolder {
	static long getUserHash(byte guard) {
		// The hash is masked to 32 unsigned bits, so a username can never give -1, the value for
		// no username.
		return Config.username == null ? -1L : (long)Config.username.toLowerCase().hashCode() & 4294967295L;
	}

	static FrameSet loadArchiveEntry(Archive indexArchive, Archive dataArchive, int groupId, boolean reversed, short guard) {
		return FrameSet.loadFrames(indexArchive, dataArchive, groupId, reversed);
	}
}

package unnamed;

public class ArchiveReader {
	public static IndexedSprite[] readBuffers(Archive archive, int groupId, int fileId, byte guard) {
		// guard is unused; the call goes straight to decodeFrames.
		return SpriteLoader.decodeFrames(archive, groupId, fileId);
	}
}

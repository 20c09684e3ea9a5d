package unnamed;

/**
 * An archive fed by the disk cache and the file server; Cache is the one kind.
 */
public abstract class Archive2 extends Archive {
	/**
	 * The archive may be absent from the server's index; it then counts as loaded and empty.
	 */
	boolean optional;
	/**
	 * The archive's slot lies among the always-present ones, even though it is optional.
	 */
	boolean loaded;

	/**
	 * padding becomes releaseGroups and isSorted becomes releaseFiles. Together they choose
	 * whether unpacked groups and taken files are dropped.
	 */
	Archive2(boolean padding, boolean isSorted) {
		super(padding, isSorted);
	}

	abstract void clearTablesIndexed(int idx);

	abstract void requestArchive(int crcValue, int version, int guard);

	abstract void storeData(int index, byte[] payload, boolean isIndex, boolean cacheData, int guard);

	abstract void processData(SectorArchive disk, int index, byte[] bytes, boolean cacheData, int method);

	public abstract boolean hasEntry(int group, int guard);

	public abstract boolean isValid(int group, int guard);
}

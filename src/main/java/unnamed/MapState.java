package unnamed;

/**
 * The handles are static, so every caller shares the same open files.
 */
public class MapState {
	static BufferedFile dataFile;
	static BufferedFile masterIndexFile;
	static BufferedFile mapData;
}

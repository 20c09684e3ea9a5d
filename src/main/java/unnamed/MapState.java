package unnamed;

public class MapState {
	static BufferedFile mapArchive;
	static BufferedFile mapIndex;
	static BufferedFile mapData;
}

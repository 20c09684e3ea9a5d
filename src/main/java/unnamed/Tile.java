package unnamed;

public class Tile {
	static int cameraY;
}

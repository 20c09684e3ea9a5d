package unnamed;

public class TileHeights {
}

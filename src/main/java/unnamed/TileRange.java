package unnamed;

public class TileRange {
}

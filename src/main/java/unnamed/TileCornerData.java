package unnamed;

public class TileCornerData {
}

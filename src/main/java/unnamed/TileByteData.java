package unnamed;

public class TileByteData {
}

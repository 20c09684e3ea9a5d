package unnamed;

public class TileShapeData {
}

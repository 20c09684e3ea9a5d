package unnamed;

public class TileRotator {
}

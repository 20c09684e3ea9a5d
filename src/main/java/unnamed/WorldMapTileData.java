package unnamed;

public class WorldMapTileData {
}

package unnamed;

public class MapTileLoader {
}

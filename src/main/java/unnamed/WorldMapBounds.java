package unnamed;

public class WorldMapBounds {
}

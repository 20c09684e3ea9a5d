package unnamed;

public class WorldMapRegion2 {
}

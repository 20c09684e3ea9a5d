package unnamed;

public class WorldMapArea2 {
}

package unnamed;

public class WorldMapSectionCircle extends WorldMapSectionImpl {
}

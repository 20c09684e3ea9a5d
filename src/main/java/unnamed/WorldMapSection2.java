package unnamed;

public class WorldMapSection2 {
}

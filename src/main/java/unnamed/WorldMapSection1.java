package unnamed;

public class WorldMapSection1 {
}

package unnamed;

public class WorldMapSectionLine extends WorldMapSection {
}

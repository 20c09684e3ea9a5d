package unnamed;

/**
 * The region bounds of a map area (in 64-tile blocks, both ends included), which every section
 * widens to cover itself.
 */
public class WorldMapBounds {
   int minX;
   int maxX;
   int minY;
   int maxY;
}

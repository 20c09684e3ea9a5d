package unnamed;

/**
 * The area data the map renderer loads and draws from.
 */
public class WorldMapArea2 extends MapDataLoader {
   int getRegionTotal(int check) {
      // With regions still null this gives 0, so callers need no null check.
      return this.regions == null ? 0 : this.regions.size();
   }
}

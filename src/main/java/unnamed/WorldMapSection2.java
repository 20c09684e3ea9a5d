package unnamed;

public class WorldMapSection2 {
   static void clearCache(int check) {
      WorldMapSectionSquare.clearCache(check);
   }
}

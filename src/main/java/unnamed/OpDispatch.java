package unnamed;

/**
 * The ids of the map regions loaded around the player, (regionY << 8) + regionX each.
 */
public class OpDispatch {
   /**
    * regionX 50 and regionY 53 give (53 << 8) + 50 = 13618.
    */
   static int[] regionIds;

   /**
    * Clears the interface components' sprite, model and sprite mask caches when all caches are
    * reset (npcs: ShadeMath.clearCache, sequences: PlayerComposition.clearItemCaches, locs:
    * ValueChild.resetAll).
    */
   static void flushDisplay(int guard) {
      ScriptEvent.spriteCache.clear();
      ScriptEvent.modelCache.clear();
      ScriptEvent.spriteMaskCache.clear();
   }
}

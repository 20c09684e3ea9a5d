package unnamed;

/**
 * The ids of the map regions loaded around the player, (regionY << 8) + regionX each.
 */
public class OpDispatch {
   static int[] scratchBuffer;

   /** Clears the npc definition and sequence caches when all caches are reset. */
   static void flushDisplay(int guard) {
      NpcDefinition.cache.clear();
      NpcDefinition.modelCache.clear();
      Caches.primaryCache.clear();
      Caches.frameSets.clear();
      Caches.modelCache.clear();
   }
}

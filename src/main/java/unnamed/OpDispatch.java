package unnamed;

/**
 * The ids of the map regions loaded around the player, (regionY << 8) + regionX each.
 */
public class OpDispatch {
   static int[] scratchBuffer;
}

/*
 * Linkable node for a tile coordinate and its owner; the constructor stores each coordinate times
 * a fixed constant, so the fields do not simply hold the raw arguments.
 */
package unnamed;

public class TilePosition extends LinkableNode {
   public int tileX;
   public int tileY;
   public int tileLevel;
   public ScriptEvent owner;
   public static final int TYPE_DEFAULT = 1;

   public TilePosition(int tileX, int tileY, int tileLevel, ScriptEvent owner) {
      this.tileX = -2031010129 * tileX;
      this.tileY = tileY * 931122317;
      this.tileLevel = -2139697019 * tileLevel;
      this.owner = owner;
   }
}

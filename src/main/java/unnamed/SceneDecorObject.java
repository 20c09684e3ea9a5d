package unnamed;

/**
 * A free-standing object in the scene, covering the tiles startX..endX by startY..endY: a
 * location of type 9 to 21, or an actor, projectile or spot animation added for one frame.
 */
public class SceneDecorObject {
	long hash;
	Renderable objectA;
	int plane;
	int x;
	int y;
	int height;
	int orientation;
	int startX;
	int endX;
	int startY;
	int endY;
	int flags;
	/**
	 * True for the per-frame actors, projectiles and spot animations; false for locations.
	 */
	boolean temporary;
	int drawCycle = -1;
}

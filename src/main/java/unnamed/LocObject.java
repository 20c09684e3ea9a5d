package unnamed;

/**
 * A location whose model is built on demand: an animated one, or one that changes with its
 * transforms. It keeps its id, type, orientation, level, tile and animation.
 */
public class LocObject extends Renderable {
	static Archive archive;

	final int id;
	final int type;
	final int orientation;
	final int plane;
	final int x;
	final int y;
	final int animationId;
	int frame;
	final Renderable previous;

	LocObject(int id, int type, int orientation, int plane, int x, int y, int animationId, boolean randomStart, Renderable previous) {
		this.id = id;
		this.type = type;
		this.orientation = orientation;
		this.plane = plane;
		this.x = x;
		this.y = y;
		this.animationId = animationId;
		this.previous = previous;
		if (randomStart) {
			// A random start picks a frame from 0 to 9; otherwise the frame starts at 0.
			frame = (int) (Math.random() * 10.0D);
		}
	}

	/**
	 * The model of the location's current form, standing on the ground at its tile.
	 */
	@Override
	public Model3 getModel() {
		BitFlags definition = ArchiveStore.getObjectDefinition(id, -2074111443);
		if (definition == null) {
			return null;
		}
		int[][] heights = LandscapeLoader.tileHeights[plane];
		// The far corner is capped at 104, so a tile at 104 reads its own heights for that corner.
		int x1 = Math.min(x + 1, 104);
		int y1 = Math.min(y + 1, 104);
		// This is the average of the four corners: heights 0, 8, 8 and 16 give 32 >> 2 = 8.
		int height = heights[x][y] + heights[x1][y] + heights[x][y1] + heights[x1][y1] >> 2;
		// These are tile centres in scene units: tile 3 is 3 * 128 + 64 = 448.
		Renderable renderable = definition.getEntity(type, orientation, heights, x * 128 + 64, height, y * 128 + 64, 0);
		return renderable == null ? null : renderable.getModel();
	}

	/**
	 * The tag of a scene entry: tile x in bits 0-6, tile y in bits 7-13, kind (0 player, 1 npc, 2
	 * location, 3 item) in bits 14-15, bit 16 set when it cannot be interacted with, and the id
	 * from bit 17.
	 */
	static long calculateTag(int x, int y, int kind, boolean nonInteractive, int id, byte guard) {
		// x and y keep 7 bits each and kind keeps 2; id is not masked. For x 5, y 2, kind 3, id 1
		// the tag is 5 | 256 | 49152 | 131072 = 180485.
		long tag = (long) (x & 127) | (long) (y & 127) << 7 | (long) (kind & 3) << 14 | (long) id << 17;
		if (nonInteractive) {
			tag |= 65536L;
		}
		return tag;
	}
}

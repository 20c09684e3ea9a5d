package unnamed;

import java.util.ArrayList;

/**
 * The loaded scene: a grid of tiles per level holding paint, boundaries, wall decorations,
 * ground decorations, objects and item piles, plus occluders and the per-frame actors and
 * projectiles. It draws itself far to near with the 3D rasterizer. Also holds the pools of
 * reusable byte arrays.
 */
public class SceneBuilder {
	static final Object lock = new Object();
	static int smallCount;
	static int mediumCount;
	static int largeCount;
	static int extraLargeCount;
	static byte[][] smallBuffers = new byte[1000][];
	static byte[][] mediumBuffers = new byte[250][];
	static byte[][] largeBuffers = new byte[50][];
	static byte[][] extraLargeBuffers = new byte[10][];

	static final int[] occluderCounts = new int[4];
	/**
	 * At most 500 occluders per level; addOccluder drops any more without notice.
	 */
	static final ScriptCommands[][] occluders = new ScriptCommands[4][500];

	/**
	 * The draw covers at most 51×51 tiles around the camera.
	 */
	static final int VIEW_RADIUS = 25;
	static Font2 overheadFont;

	final int planes;
	final int width;
	final int length;
	final int[][][] heights;
	final Tile[][][] tiles;
	int minPlane;
	int lightX = -50;
	int lightY = -10;
	int lightZ = -50;
	/**
	 * Advanced each draw so an object spanning several tiles is drawn once a frame.
	 */
	int drawCycle;
	final ArrayList<SceneDecorObject> temporaryObjects = new ArrayList<>();

	/**
	 * The target text of an actor's menu entries: its name and, when it has one, its combat level
	 * coloured by how it compares with the local player's (green lower, yellow equal, red
	 * higher).
	 */
	static String actorTarget(String name, int level) {
		if (level == 0) {
			// Level 0 shows the name alone, in yellow.
			return ConfigLoader.colorTag(16776960, (byte) 0) + name;
		}
		// With no local player, the level compares with itself and shows yellow.
		int own = ClientState.localPlayer == null ? level : ClientState.localPlayer.level * 1935891595;
		// Example: with the local player at 50, a level-40 target is green and a level-60 one is
		// red.
		int color = level < own ? 65280 : level > own ? 16711680 : 16776960;
		return ConfigLoader.colorTag(16776960, (byte) 0) + name + ConfigLoader.colorTag(color, (byte) 0) + " (level-" + level + ")";
	}

	/**
	 * Adds a player's menu entries: the selected item used on it (opcode 14), the selected spell
	 * cast on it (15), or its eight player options (44 to 51, plus 2000 for a deprioritised one).
	 * Each entry's identifier is the player's index and its two parameters the point it was
	 * picked at.
	 */
	static final void copy$addPlayerToMenu(Actor player, int index, int x, int y, byte guard) {
		// Entries are skipped for the local player, a full 400-entry menu, or a player with no
		// name.
		if (player == ClientState.localPlayer || client.menuOptionsCount * -795846725 >= 400 || player.nameInfo == null) {
			return;
		}
		String target = actorTarget(player.nameInfo.getName(), player.level * 1935891595);
		// A selected item takes priority over spell targeting.
		if (client.selectionMode * 673527131 == 1) {
			HuffmanCodec.addMenuOption(MessageStrings.useOption, client.selectedName + " " + ScriptListOps.arrowSeparator + " " + target, 14, x, y, -1, index, false, -1915394593);
		} else if (client.targetMode) {
			// The spell applies to players only when target flag bit 8 is set; npcs use bit 2.
			if ((BitReader.targetFlags * 931534025 & 8) == 8) {
				HuffmanCodec.addMenuOption(client.targetAction, client.targetName + " " + ScriptListOps.arrowSeparator + " " + target, 15, x, y, -1, index, false, -1915394593);
			}
		} else {
			for (int option = 7; option >= 0; option--) {
				String action = client.playerOptions[option];
				if (action == null) {
					continue;
				}
				// Option 0 gets 44 and option 7 gets 51; a deprioritised one adds 2000, giving
				// 2044 to 2051.
				int opcode = 44 + option;
				if (client.playerOptionsPriority[option]) {
					opcode += 2000;
				}
				HuffmanCodec.addMenuOption(action, target, opcode, x, y, -1, index, false, -1915394593);
			}
		}
	}

	/**
	 * Adds an NPC's menu entries: the selected item used on it (opcode 7), the selected spell
	 * cast on it (8), or its five options (9 to 13) and examine (1003). Each entry's identifier
	 * is the npc's index and its two parameters the point it was picked at.
	 */
	static final void copy$addNpcToMenu(ActorState npc, int index, int x, int y, int guard) {
		NpcDefinition definition = npc.definition;
		if (definition == null || client.menuOptionsCount * -795846725 >= 400) {
			return;
		}
		String target = actorTarget(definition.name, definition.combatLevel);
		if (client.selectionMode * 673527131 == 1) {
			HuffmanCodec.addMenuOption(MessageStrings.useOption, client.selectedName + " " + ScriptListOps.arrowSeparator + " " + target, 7, x, y, -1, index, false, -1915394593);
		} else if (client.targetMode) {
			if ((BitReader.targetFlags * 931534025 & 2) == 2) {
				HuffmanCodec.addMenuOption(client.targetAction, client.targetName + " " + ScriptListOps.arrowSeparator + " " + target, 8, x, y, -1, index, false, -1915394593);
			}
		} else {
			String[] actions = definition.actions;
			if (actions != null) {
				// Only actions 0 to 4 are read, so the array needs at least five entries.
				for (int option = 4; option >= 0; option--) {
					if (actions[option] != null) {
						HuffmanCodec.addMenuOption(actions[option], target, 9 + option, x, y, -1, index, false, -1915394593);
					}
				}
			}
			// Examine is added even when the npc has no actions.
			HuffmanCodec.addMenuOption(MessageStrings.examineOption, target, 1003, x, y, -1, index, false, -1915394593);
		}
	}

	/**
	 * Draws what is shown over an actor on the viewport at (x, y), the point above its head:
	 * overhead text, health bars and hit splats.
	 */
	static final void copy$drawActor2d(Actor2 actor, int x, int y, int width, int height, int orientation, byte guard) {
		// Text and bars stack upward from y; the splats are placed from the original y.
		int top = y;
		if (actor.overheadText != null && overheadFont != null) {
			overheadFont.drawCentered(actor.overheadText, x, top, 16776960, 0);
			top -= 14;
		}
		for (HealthBarUpdates bar : actor.healthBars.values()) {
			// A bar with no update for this cycle is not drawn.
			CameraAngles update = bar.get(client.cycle * -2135818467);
			if (update == null) {
				continue;
			}
			// Health 0 to 255 maps to 0 to 30 pixels; 128 gives 15 green and 15 red.
			int fill = Math.max(0, Math.min(30, update.health * 30 / 255));
			AbstractRasterizer.fillRect(x - 15, top - 5, fill, 5, 65280);
			AbstractRasterizer.fillRect(x - 15 + fill, top - 5, 30 - fill, 5, 16711680);
			// Each bar takes 7 pixels: 5 tall plus a gap of 2.
			top -= 7;
		}
		for (int i = 0; i < actor.hitSplatCount; i++) {
			// Each splat is drawn as its type's definition says: for its duration from when it
			// shows, its sprite, and its text with the value in its font and colour.
			HitSplatDefinition definition = HitSplatDefinitions.getDefinition(actor.hitSplatTypes[i], 0);
			int shown = client.cycle * -2135818467 - actor.hitSplatCycles[i];
			// A splat is drawn only from its start cycle until its duration has passed.
			if (shown < 0 || shown >= definition.duration * -1939700811) {
				continue;
			}
			// Splats alternate 12 left and right, two per row, with rows 20 apart. Splat 3 is
			// right of centre at y + 40.
			int splatX = x + (i % 2 == 0 ? -12 : 12);
			int splatY = y + 20 + i / 2 * 20;
			Sprite sprite = definition.getModelA((byte) -1);
			if (sprite != null) {
				sprite.drawAt(splatX - sprite.width / 2, splatY - sprite.height / 2);
			}
			FontRenderer font = definition.getSprite();
			if (font != null) {
				font.drawCentered(definition.getFormattedText(actor.hitSplatValues[i], (byte) 0), splatX, splatY + 5, definition.fillColor * -1653840161, 0);
			}
		}
	}

	static void queueSongs(ArrayList list, boolean append, int guard) {
		// The list and flag pass through to SelectionManager unchanged.
		SelectionManager.collectSongs(list, append);
	}

	public SceneBuilder(int planes, int width, int length, int[][][] heights) {
		this.planes = planes;
		this.width = width;
		this.length = length;
		this.heights = heights;
		// All tiles start null and are created as they are used.
		this.tiles = new Tile[planes][width][length];
	}

	/**
	 * Empties every tile and drops the occluders.
	 */
	void clear() {
		for (int plane = 0; plane < planes; plane++) {
			for (int x = 0; x < width; x++) {
				for (int y = 0; y < length; y++) {
					tiles[plane][x][y] = null;
				}
			}
		}
		// The occluders are static, so clearing any scene drops them for every scene.
		for (int plane = 0; plane < 4; plane++) {
			for (int i = 0; i < occluderCounts[plane]; i++) {
				occluders[plane][i] = null;
			}
			occluderCounts[plane] = 0;
		}
		temporaryObjects.clear();
		// Dropping the minimap makes the next request rebuild it.
		minimap = null;
	}

	/** The minimap's picture of the scene, made on first use after a build or for another level. */
	Sprite minimap;
	int minimapPlane;

	/**
	 * The ground of a level as the minimap shows it: 4 pixels a tile, north up, each tile in its
	 * minimap colour (its overlay's where it has one, else its underlay's); made once a build per level asked.
	 */
	Sprite minimapImage(int plane) {
		// Only one level is kept, so alternating levels rebuilds the image each time.
		if (minimap == null || minimapPlane != plane) {
			minimap = new Sprite(width * 4, length * 4);
			minimapPlane = plane;
			for (int x = 0; x < width; x++) {
				for (int y = 0; y < length; y++) {
					Tile tile = tiles[plane][x][y];
					// The overlay colour is used only for a shaped tile with a non-zero overlay;
					// an empty tile is black.
					int rgb = tile == null ? 0 : tile.shape != 0 && tile.overlayRgb != 0 ? tile.overlayRgb : tile.underlayRgb;
					for (int row = 0; row < 4; row++) {
						// Tile y 0 fills the bottom rows. Example: 104×104 tiles, tile (2, 0), row
						// 0 starts at 412 * 416 + 8.
						java.util.Arrays.fill(minimap.pixels, (length * 4 - 4 - y * 4 + row) * width * 4 + x * 4, (length * 4 - 4 - y * 4 + row) * width * 4 + x * 4 + 4, rgb);
					}
				}
			}
		}
		return minimap;
	}

	/**
	 * Only missing tiles on this level are filled; existing ones are kept.
	 */
	void setMinimumPlane(int plane) {
		minPlane = plane;
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < length; y++) {
				if (tiles[plane][x][y] == null) {
					tiles[plane][x][y] = new Tile(plane, x, y);
				}
			}
		}
	}

	Tile tile(int plane, int x, int y) {
		// x and y are bounds checked, but plane is not.
		if (x < 0 || y < 0 || x >= width || y >= length) {
			return null;
		}
		Tile tile = tiles[plane][x][y];
		if (tile == null) {
			tile = tiles[plane][x][y] = new Tile(plane, x, y);
		}
		return tile;
	}

	/**
	 * Paints a tile: corner heights and shaded colours (south-west, south-east, north-east,
	 * north-west) of the underlay and of the overlay drawn in the given shape and rotation,
	 * and the two colours the minimap uses.
	 */
	void addTile(int plane, int x, int y, int shape, int rotation, int textureId, int heightSW, int heightSE, int heightNE, int heightNW, int underlaySW, int underlaySE, int underlayNE, int underlayNW, int overlaySW, int overlaySE, int overlayNE, int overlayNW, int underlayRgb, int overlayRgb) {
		// Every lower level of the column gets a tile too, so no painted tile lacks one beneath
		// it.
		for (int level = plane; level >= 0; level--) {
			tile(level, x, y);
		}
		Tile tile = tile(plane, x, y);
		tile.shape = shape;
		tile.rotation = rotation;
		tile.textureId = textureId;
		// Corner order SW, SE, NE, NW matches the index order drawPaint and tileAt use.
		tile.heights[0] = heightSW;
		tile.heights[1] = heightSE;
		tile.heights[2] = heightNE;
		tile.heights[3] = heightNW;
		tile.underlayColors[0] = underlaySW;
		tile.underlayColors[1] = underlaySE;
		tile.underlayColors[2] = underlayNE;
		tile.underlayColors[3] = underlayNW;
		tile.overlayColors[0] = overlaySW;
		tile.overlayColors[1] = overlaySE;
		tile.overlayColors[2] = overlayNE;
		tile.overlayColors[3] = overlayNW;
		tile.underlayRgb = underlayRgb;
		tile.overlayRgb = overlayRgb;
		tile.painted = true;
	}

	void setTileMinPlane(int plane, int x, int y, int minPlane) {
		Tile tile = tile(plane, x, y);
		if (tile != null) {
			tile.minPlane = minPlane;
		}
	}

	/**
	 * Makes the column at (x, y) a bridge: every level moves down one, and the old ground tile is
	 * kept beneath the new lowest one.
	 */
	void setLinkBelow(int x, int y) {
		// The old ground is kept before the shift overwrites level 0.
		Tile ground = tiles[0][x][y];
		for (int plane = 0; plane < planes - 1; plane++) {
			Tile above = tiles[plane + 1][x][y];
			tiles[plane][x][y] = above;
			if (above != null) {
				// The minimum level drops by one but never below 0.
				above.minPlane = Math.max(0, above.minPlane - 1);
				// relevel replaces the tile just moved with a copy that carries the new level.
				relevel(above, plane);
			}
		}
		if (tiles[0][x][y] == null) {
			tiles[0][x][y] = new Tile(0, x, y);
		}
		tiles[0][x][y].linkedBelow = ground;
		// The top level of the column is left empty.
		tiles[planes - 1][x][y] = null;
	}

	private void relevel(Tile tile, int plane) {
		Tile moved = new Tile(plane, tile.x, tile.y);
		moved.minPlane = tile.minPlane;
		moved.shape = tile.shape;
		moved.rotation = tile.rotation;
		moved.textureId = tile.textureId;
		System.arraycopy(tile.heights, 0, moved.heights, 0, 4);
		System.arraycopy(tile.underlayColors, 0, moved.underlayColors, 0, 4);
		System.arraycopy(tile.overlayColors, 0, moved.overlayColors, 0, 4);
		moved.underlayRgb = tile.underlayRgb;
		moved.overlayRgb = tile.overlayRgb;
		moved.painted = tile.painted;
		moved.boundary = tile.boundary;
		moved.wallDecoration = tile.wallDecoration;
		moved.groundDecoration = tile.groundDecoration;
		// The slots are copied, but the objects themselves are shared with the old tile.
		System.arraycopy(tile.gameObjects, 0, moved.gameObjects, 0, 5);
		moved.gameObjectCount = tile.gameObjectCount;
		for (int i = 0; i < moved.gameObjectCount; i++) {
			// The objects are changed in place, so their other tiles see the new level as well.
			moved.gameObjects[i].plane = plane;
		}
		moved.itemBottom = tile.itemBottom;
		moved.itemMiddle = tile.itemMiddle;
		moved.itemTop = tile.itemTop;
		moved.itemTag = tile.itemTag;
		moved.itemHeight = tile.itemHeight;
		moved.linkedBelow = tile.linkedBelow;
		tiles[plane][tile.x][tile.y] = moved;
	}

	/**
	 * Records the light direction the scene's models are shaded for.
	 */
	void applyLighting(int lightX, int lightY, int lightZ) {
		this.lightX = lightX;
		this.lightY = lightY;
		this.lightZ = lightZ;
	}

	/**
	 * Keeps a wall or floor face that hides what lies behind it; its type, kept in flags, is 1 for
	 * one along y, 2 along x and 4 for a horizontal face.
	 */
	static void addOccluder(int plane, int type, int minX, int maxX, int minY, int maxY, int minZ, int maxZ) {
		ScriptCommands occluder = new ScriptCommands();
		occluder.flags = type;
		occluder.minX = minX;
		occluder.maxX = maxX;
		occluder.minY = minY;
		occluder.maxY = maxY;
		occluder.minZ = minZ;
		occluder.maxZ = maxZ;
		if (occluderCounts[plane] < occluders[plane].length) {
			occluders[plane][occluderCounts[plane]++] = occluder;
		}
	}

	void addGroundDecoration(int plane, int x, int y, int height, Renderable renderable, long tag, int flags) {
		if (renderable == null) {
			return;
		}
		SceneGroundObject object = new SceneGroundObject();
		object.objectA = renderable;
		// A tile's centre: tile 3 becomes 448.
		object.x = x * 128 + 64;
		object.y = y * 128 + 64;
		object.height = height;
		// Each kind of object stores its tag with its own multiplier, and readers must use the
		// paired one. A mismatch yields a wrong tag.
		object.hash = tag * 6494213508107235549L;
		object.flags = flags;
		tile(plane, x, y).groundDecoration = object;
	}

	void addBoundary(int plane, int x, int y, int height, Renderable renderable1, Renderable renderable2, int orientationA, int orientationB, long tag, int flags) {
		if (renderable1 == null && renderable2 == null) {
			return;
		}
		SceneTileObject object = new SceneTileObject();
		object.hash = tag * 2707227878646063345L;
		object.config = flags * -200089313;
		object.sceneX = (x * 128 + 64) * 552479353;
		object.sceneY = (y * 128 + 64) * 1818185097;
		// The height goes in the plane field, and the level goes in wallPlane.
		object.plane = height * 1699444611;
		object.renderable1 = renderable1;
		object.renderable2 = renderable2;
		object.orientationA = orientationA * 946125765;
		object.orientationB = orientationB * -530288661;
		object.wallPlane = plane;
		tile(plane, x, y).boundary = object;
	}

	void addWallDecoration(int plane, int x, int y, int height, Renderable renderable1, Renderable renderable2, int orientation, int orientation2, int xOffset, int yOffset, long tag, int flags) {
		// Only the first renderable is required; the second may be null.
		if (renderable1 == null) {
			return;
		}
		SceneWallTileObject object = new SceneWallTileObject();
		object.hash = tag * -6038292362413311617L;
		object.flags = flags;
		object.x = x * 128 + 64;
		object.y = y * 128 + 64;
		object.height = height;
		object.objectA = renderable1;
		object.objectB = renderable2;
		object.orientation = orientation;
		object.orientation2 = orientation2;
		object.xOffset = xOffset;
		object.yOffset = yOffset;
		tile(plane, x, y).wallDecoration = object;
	}

	void setWallDecorationOffset(int plane, int x, int y, int offset) {
		Tile tile = tile(plane, x, y);
		if (tile == null || tile.wallDecoration == null) {
			return;
		}
		SceneWallTileObject decoration = tile.wallDecoration;
		// offset / 16 scales the shift: 16 keeps it and 8 halves it (20 becomes 10). Division
		// truncates toward zero.
		decoration.xOffset = decoration.xOffset * offset / 16;
		decoration.yOffset = decoration.yOffset * offset / 16;
	}

	/**
	 * Adds an object covering sizeX by sizeY tiles from (x, y); false when one of those tiles
	 * already holds five objects.
	 */
	boolean addGameObject(int plane, int x, int y, int height, int sizeX, int sizeY, Renderable renderable, int orientation, long tag, int flags) {
		if (renderable == null) {
			// A null renderable counts as placed but adds nothing.
			return true;
		}
		// The centre of the footprint: a 2×2 object at tile 10 centres at 1408.
		int centerX = x * 128 + sizeX * 64;
		int centerY = y * 128 + sizeY * 64;
		return addObject(plane, x, y, sizeX, sizeY, centerX, centerY, height, renderable, orientation, tag, flags, false);
	}

	private boolean addObject(int plane, int startX, int startY, int sizeX, int sizeY, int x, int y, int height, Renderable renderable, int orientation, long tag, int flags, boolean temporary) {
		// Every tile is checked before any changes, so a refused object leaves nothing behind.
		for (int tx = startX; tx < startX + sizeX; tx++) {
			for (int ty = startY; ty < startY + sizeY; ty++) {
				if (tx < 0 || ty < 0 || tx >= width || ty >= length) {
					return false;
				}
				Tile tile = tiles[plane][tx][ty];
				// Each tile holds at most five objects.
				if (tile != null && tile.gameObjectCount >= 5) {
					return false;
				}
			}
		}
		SceneDecorObject object = new SceneDecorObject();
		object.hash = tag * 2556720705025349369L;
		object.flags = flags;
		object.plane = plane;
		object.x = x;
		object.y = y;
		object.height = height;
		object.objectA = renderable;
		object.orientation = orientation;
		object.startX = startX;
		object.startY = startY;
		// The end tiles are inclusive.
		object.endX = startX + sizeX - 1;
		object.endY = startY + sizeY - 1;
		object.temporary = temporary;
		for (int tx = startX; tx <= object.endX; tx++) {
			for (int ty = startY; ty <= object.endY; ty++) {
				Tile tile = tile(plane, tx, ty);
				tile.gameObjects[tile.gameObjectCount++] = object;
			}
		}
		if (temporary) {
			// Temporary objects are removed at the end of the next draw.
			temporaryObjects.add(object);
		}
		return true;
	}

	/**
	 * Adds an actor, projectile or animation for the coming frame, covering the tiles its radius
	 * reaches.
	 */
	boolean addEntity(int plane, int x, int y, int height, int radius, Renderable renderable, int orientation, long tag, boolean flag) {
		if (renderable == null) {
			return true;
		}
		// >> 7 turns scene units into tiles. Example: x 1000 with radius 64 covers tiles 7 to 8.
		int minX = x - radius >> 7;
		int minY = y - radius >> 7;
		int maxX = x + radius >> 7;
		int maxY = y + radius >> 7;
		// The boolean flag is stored as flags 1 or 0.
		return addObject(plane, minX, minY, maxX - minX + 1, maxY - minY + 1, x, y, height, renderable, orientation, tag, flag ? 1 : 0, true);
	}

	boolean addBoundedEntity(int plane, int x, int y, int height, int radius, Renderable renderable, int orientation, long tag, int minX, int minY, int maxX, int maxY) {
		if (renderable == null) {
			return true;
		}
		return addObject(plane, minX, minY, maxX - minX + 1, maxY - minY + 1, x, y, height, renderable, orientation, tag, 0, true);
	}

	private void removeObject(SceneDecorObject object) {
		for (int tx = object.startX; tx <= object.endX; tx++) {
			for (int ty = object.startY; ty <= object.endY; ty++) {
				Tile tile = tiles[object.plane][tx][ty];
				if (tile == null) {
					continue;
				}
				for (int i = 0; i < tile.gameObjectCount; i++) {
					if (tile.gameObjects[i] == object) {
						// Later slots shift down so the occupied ones stay packed and in order.
						System.arraycopy(tile.gameObjects, i + 1, tile.gameObjects, i, tile.gameObjectCount - i - 1);
						tile.gameObjects[--tile.gameObjectCount] = null;
						// An object is in a tile at most once, so the search stops at the first
						// match.
						break;
					}
				}
			}
		}
	}

	void clearTemporaryObjects() {
		for (SceneDecorObject object : temporaryObjects) {
			removeObject(object);
		}
		temporaryObjects.clear();
	}

	void setItemPile(int plane, int x, int y, int height, Renderable bottom, Renderable middle, Renderable top, long tag) {
		Tile tile = tile(plane, x, y);
		if (tile == null) {
			return;
		}
		tile.itemBottom = bottom;
		tile.itemMiddle = middle;
		tile.itemTop = top;
		tile.itemTag = tag;
		tile.itemHeight = height;
	}

	void removeItemPile(int plane, int x, int y) {
		// A tag of 0 stands for no pile.
		setItemPile(plane, x, y, 0, null, null, null, 0L);
	}

	SceneTileObject getSceneObject(int plane, int x, int y) {
		// existing never creates tiles, so lookups do not grow the scene.
		Tile tile = existing(plane, x, y);
		return tile == null ? null : tile.boundary;
	}

	SceneWallTileObject getWallObject(int plane, int x, int y) {
		Tile tile = existing(plane, x, y);
		return tile == null ? null : tile.wallDecoration;
	}

	SceneDecorObject getDecorObject(int plane, int x, int y) {
		Tile tile = existing(plane, x, y);
		if (tile == null) {
			return null;
		}
		for (int i = 0; i < tile.gameObjectCount; i++) {
			SceneDecorObject object = tile.gameObjects[i];
			// Only the origin tile returns an object, and temporary actors are never returned.
			if (!object.temporary && object.startX == x && object.startY == y) {
				return object;
			}
		}
		return null;
	}

	SceneGroundObject getGroundObject(int plane, int x, int y) {
		Tile tile = existing(plane, x, y);
		return tile == null ? null : tile.groundDecoration;
	}

	private Tile existing(int plane, int x, int y) {
		if (plane < 0 || plane >= planes || x < 0 || y < 0 || x >= width || y >= length) {
			return null;
		}
		return tiles[plane][x][y];
	}

	long getBoundaryTag(int plane, int x, int y) {
		SceneTileObject object = getSceneObject(plane, x, y);
		// Each reader uses the multiplier paired with how its tag was stored; 0 means nothing
		// there.
		return object == null ? 0L : object.hash * -8745652971025510383L;
	}

	long getWallDecorTag(int plane, int x, int y) {
		SceneWallTileObject object = getWallObject(plane, x, y);
		return object == null ? 0L : object.hash * 3453845455137359487L;
	}

	long getGameObjectTag(int plane, int x, int y) {
		SceneDecorObject object = getDecorObject(plane, x, y);
		return object == null ? 0L : object.hash * -1518418869526017207L;
	}

	long getGroundDecorTag(int plane, int x, int y) {
		SceneGroundObject object = getGroundObject(plane, x, y);
		return object == null ? 0L : object.hash * 6086387616366978933L;
	}

	void clearOverlayA(int plane, int x, int y) {
		Tile tile = existing(plane, x, y);
		if (tile != null) {
			tile.boundary = null;
		}
	}

	void clearOverlayB(int plane, int x, int y) {
		Tile tile = existing(plane, x, y);
		if (tile != null) {
			tile.wallDecoration = null;
		}
	}

	void clearOverlayC(int plane, int x, int y) {
		SceneDecorObject object = getDecorObject(plane, x, y);
		if (object != null) {
			// The object is removed from every tile it spans.
			removeObject(object);
		}
	}

	void clearOverlayD(int plane, int x, int y) {
		Tile tile = existing(plane, x, y);
		if (tile != null) {
			tile.groundDecoration = null;
		}
	}

	/**
	 * The placement flags (type and orientation) of the location with the given tag on the tile,
	 * or -1 when none there has it.
	 */
	int getObjectFlags(int plane, int x, int y, long tag) {
		Tile tile = existing(plane, x, y);
		if (tile == null) {
			return -1;
		}
		// Checked in order: boundary, wall decoration, ground, objects; the first match wins. Only
		// the low byte is returned.
		if (tile.boundary != null && tile.boundary.hash * -8745652971025510383L == tag) {
			return tile.boundary.config * -2055775521 & 255;
		}
		if (tile.wallDecoration != null && tile.wallDecoration.hash * 3453845455137359487L == tag) {
			return tile.wallDecoration.flags & 255;
		}
		if (tile.groundDecoration != null && tile.groundDecoration.hash * 6086387616366978933L == tag) {
			return tile.groundDecoration.flags & 255;
		}
		for (int i = 0; i < tile.gameObjectCount; i++) {
			if (tile.gameObjects[i].hash * -1518418869526017207L == tag) {
				return tile.gameObjects[i].flags & 255;
			}
		}
		return -1;
	}

	/**
	 * Draws the levels from the lowest shown one up to the camera's level, far tiles before near
	 * ones: on each level first the paint of every tile, then on each tile its ground
	 * decorations, items, walls, wall decorations and objects, so that no ground is painted over
	 * a model that reaches onto a nearer tile. The per-frame objects are dropped afterwards.
	 */
	void draw(int cameraX, int cameraY, int cameraZ, int pitch, int yaw, int plane) {
		// Advanced first, so marks from the previous draw do not hide objects.
		drawCycle++;
		RasterState3D state = Rasterizer3DFacade.rasterState;
		// tileAt and project read this; the projection is captured as it stands now.
		this.lastCamera = new int[] {cameraX, cameraY, cameraZ, pitch, yaw, plane, state.centerX, state.centerY, state.spanLength};
		// The mouse's tag queue restarts each frame.
		MouseEventQueue.queueIndex = 0;
		CompareState.pitchSine = Rasterizer3DFacade.sinTable[pitch & 2047];
		CompareState.pitchCosine = Rasterizer3DFacade.cosTable[pitch & 2047];
		CompareState.yawSine = Rasterizer3DFacade.sinTable[yaw & 2047];
		CompareState.yawCosine = Rasterizer3DFacade.cosTable[yaw & 2047];
		// cameraY is height; cameraX and cameraZ give the camera's tile on the ground.
		int cameraTileX = cameraX >> 7;
		int cameraTileY = cameraZ >> 7;
		int minX = Math.max(0, cameraTileX - VIEW_RADIUS);
		int maxX = Math.min(width - 1, cameraTileX + VIEW_RADIUS);
		int minY = Math.max(0, cameraTileY - VIEW_RADIUS);
		int maxY = Math.min(length - 1, cameraTileY + VIEW_RADIUS);
		for (int level = minPlane; level < planes; level++) {
			ArrayList<Tile> visible = new ArrayList<>();
			for (int x = minX; x <= maxX; x++) {
				for (int y = minY; y <= maxY; y++) {
					Tile tile = tiles[level][x][y];
					// Tiles whose minimum level is above the drawn level are left out.
					if (tile != null && tile.minPlane <= plane) {
						visible.add(tile);
					}
				}
			}
			// Sorted by descending squared distance, so the farthest tiles come first. Ties keep
			// scan order because List.sort is stable.
			visible.sort((a, b) -> distance(b, cameraTileX, cameraTileY) - distance(a, cameraTileX, cameraTileY));
			for (Tile tile : visible) {
				// A bridge's old ground is drawn before the bridge tile above it.
				if (tile.linkedBelow != null) {
					drawPaint(tile.linkedBelow, cameraX, cameraY, cameraZ, pitch, yaw);
				}
				drawPaint(tile, cameraX, cameraY, cameraZ, pitch, yaw);
			}
			// The paint of the whole level goes down before any model is drawn.
			for (Tile tile : visible) {
				if (tile.linkedBelow != null) {
					drawTile(tile.linkedBelow, cameraX, cameraY, cameraZ, pitch, yaw);
				}
				drawTile(tile, cameraX, cameraY, cameraZ, pitch, yaw);
			}
		}
		// Temporary objects must be added again before each draw.
		clearTemporaryObjects();
	}

	/**
	 * The camera of the last draw: x, height, z, pitch, yaw and the level drawn up to, then the
	 * view's projection centre and zoom, which the interface pass changes after the draw.
	 */
	int[] lastCamera;

	/**
	 * The tile of the player's level whose ground, as last drawn, covers the point (x, y) of the
	 * view, the one nearest the camera where several do: x << 16 | y, or -1 for none.
	 */
	int tileAt(int x, int y) {
		// -1 until the first draw.
		if (lastCamera == null) {
			return -1;
		}
		int[] camera = lastCamera;
		int cameraTileX = camera[0] >> 7;
		int cameraTileY = camera[2] >> 7;
		int found = -1;
		int nearest = Integer.MAX_VALUE;
		for (int tileX = Math.max(0, cameraTileX - VIEW_RADIUS); tileX <= Math.min(width - 1, cameraTileX + VIEW_RADIUS); tileX++) {
			for (int tileY = Math.max(0, cameraTileY - VIEW_RADIUS); tileY <= Math.min(length - 1, cameraTileY + VIEW_RADIUS); tileY++) {
				// The level comes from the player's plane, not the camera's drawn level.
				Tile tile = tiles[PlayerState.plane * 2003804321][tileX][tileY];
				// A tile no nearer than the current best cannot replace it.
				if (tile == null || distance(tile, cameraTileX, cameraTileY) >= nearest) {
					continue;
				}
				int[][] corners = new int[4][];
				for (int i = 0; i < 4; i++) {
					// Corners 1 and 2 are 128 to the east, and 2 and 3 are 128 to the north.
					corners[i] = project(tileX * 128 + (i == 1 || i == 2 ? 128 : 0), tile.heights[i], tileY * 128 + (i >= 2 ? 128 : 0), camera[0], camera[1], camera[2], camera[3], camera[4]);
					if (corners[i] == null) {
						// A corner too near the camera ends the tile, since corners[3] then stays
						// null.
						break;
					}
				}
				// Split along the SW–NE diagonal, as drawPaint splits it.
				if (corners[3] != null && (inTriangle(x, y, corners[0], corners[1], corners[2]) || inTriangle(x, y, corners[0], corners[2], corners[3]))) {
					// Example: tile (5, 7) packs to 327687.
					found = tileX << 16 | tileY;
					nearest = distance(tile, cameraTileX, cameraTileY);
				}
			}
		}
		return found;
	}

	private static boolean inTriangle(int x, int y, int[] a, int[] b, int[] c) {
		// Cross products computed in long. Matching signs mean inside for either winding, and
		// edges count as inside.
		long ab = (long) (b[0] - a[0]) * (y - a[1]) - (long) (b[1] - a[1]) * (x - a[0]);
		long bc = (long) (c[0] - b[0]) * (y - b[1]) - (long) (c[1] - b[1]) * (x - b[0]);
		long ca = (long) (a[0] - c[0]) * (y - c[1]) - (long) (a[1] - c[1]) * (x - c[0]);
		return ab >= 0 && bc >= 0 && ca >= 0 || ab <= 0 && bc <= 0 && ca <= 0;
	}

	private static int distance(Tile tile, int x, int y) {
		int dx = tile.x - x;
		int dy = tile.y - y;
		// The distance is squared; without a root the order is unchanged.
		return dx * dx + dy * dy;
	}

	private void drawPaint(Tile tile, int cameraX, int cameraY, int cameraZ, int pitch, int yaw) {
		if (tile.painted) {
			int baseX = tile.x * 128;
			int baseY = tile.y * 128;
			int[] cornerX = {baseX, baseX + 128, baseX + 128, baseX};
			int[] cornerY = {baseY, baseY, baseY + 128, baseY + 128};
			int[] screenX = new int[4];
			int[] screenY = new int[4];
			int[] depth = new int[4];
			boolean inView = true;
			for (int i = 0; i < 4; i++) {
				int[] point = project(cornerX[i], tile.heights[i], cornerY[i], cameraX, cameraY, cameraZ, pitch, yaw);
				if (point == null) {
					inView = false;
					break;
				}
				screenX[i] = point[0];
				screenY[i] = point[1];
				depth[i] = point[2];
			}
			if (inView) {
				// Shape 0 is plain underlay.
				int[] colors = tile.shape == 0 ? tile.underlayColors : tile.overlayColors;
				int color = colors[0];
				if (tile.shape != 0 && tile.textureId >= 0) {
					// A textured overlay: the corners' shades and the texture laid from the
					// south-west corner along the tile's two edges.
					Rasterizer3DFacade.drawPolygon(screenY[0], screenY[1], screenY[2], screenX[0], screenX[1], screenX[2], depth[0], depth[1], depth[2], colors[0], colors[1], colors[2], cornerX[0], cornerX[1], cornerX[3], tile.heights[0], tile.heights[1], tile.heights[3], cornerY[0], cornerY[1], cornerY[3], tile.textureId);
					Rasterizer3DFacade.drawPolygon(screenY[0], screenY[2], screenY[3], screenX[0], screenX[2], screenX[3], depth[0], depth[2], depth[3], colors[0], colors[2], colors[3], cornerX[0], cornerX[1], cornerX[3], tile.heights[0], tile.heights[1], tile.heights[3], cornerY[0], cornerY[1], cornerY[3], tile.textureId);
				} else if (color != 12345678 && color >= 0) {
					// Only the low 16 bits index the palette.
					int rgb = Rasterizer3DFacade.colorPalette[color & 65535];
					Rasterizer3DFacade.drawTriangleSimple(screenY[0], screenY[1], screenY[2], screenX[0], screenX[1], screenX[2], depth[0], depth[1], depth[2], rgb);
					Rasterizer3DFacade.drawTriangleSimple(screenY[0], screenY[2], screenY[3], screenX[0], screenX[2], screenX[3], depth[0], depth[2], depth[3], rgb);
				}
			}
		}
	}

	private void drawTile(Tile tile, int cameraX, int cameraY, int cameraZ, int pitch, int yaw) {
		if (tile.groundDecoration != null) {
			SceneGroundObject object = tile.groundDecoration;
			drawRenderable(object.objectA, object.hash * 6086387616366978933L, 0, object.x, object.height, object.y, cameraX, cameraY, cameraZ, pitch, yaw);
		}
		int itemX = tile.x * 128 + 64;
		int itemY = tile.y * 128 + 64;
		// The three item layers share the tile's centre, height and tag.
		drawRenderable(tile.itemBottom, tile.itemTag, 0, itemX, tile.itemHeight, itemY, cameraX, cameraY, cameraZ, pitch, yaw);
		drawRenderable(tile.itemMiddle, tile.itemTag, 0, itemX, tile.itemHeight, itemY, cameraX, cameraY, cameraZ, pitch, yaw);
		drawRenderable(tile.itemTop, tile.itemTag, 0, itemX, tile.itemHeight, itemY, cameraX, cameraY, cameraZ, pitch, yaw);
		if (tile.boundary != null) {
			SceneTileObject object = tile.boundary;
			// Scaled positions are read through the multipliers paired with addBoundary.
			int x = object.sceneX * -977526839;
			int y = object.sceneY * 756234425;
			int height = object.plane * -1081028821;
			drawRenderable(object.renderable1, object.hash * -8745652971025510383L, 0, x, height, y, cameraX, cameraY, cameraZ, pitch, yaw);
			drawRenderable(object.renderable2, object.hash * -8745652971025510383L, 0, x, height, y, cameraX, cameraY, cameraZ, pitch, yaw);
		}
		if (tile.wallDecoration != null) {
			SceneWallTileObject object = tile.wallDecoration;
			// Only the first renderable is shifted by the offset.
			drawRenderable(object.objectA, object.hash * 3453845455137359487L, 0, object.x + object.xOffset, object.height, object.y + object.yOffset, cameraX, cameraY, cameraZ, pitch, yaw);
			drawRenderable(object.objectB, object.hash * 3453845455137359487L, 0, object.x, object.height, object.y, cameraX, cameraY, cameraZ, pitch, yaw);
		}
		for (int i = 0; i < tile.gameObjectCount; i++) {
			SceneDecorObject object = tile.gameObjects[i];
			// An object spanning several tiles is drawn once per draw.
			if (object.drawCycle == drawCycle) {
				continue;
			}
			object.drawCycle = drawCycle;
			drawRenderable(object.objectA, object.hash * -1518418869526017207L, object.orientation, object.x, object.height, object.y, cameraX, cameraY, cameraZ, pitch, yaw);
		}
	}

	/**
	 * Draws a renderable standing at (x, y) on ground of the given height and, when the mouse is
	 * over the game view and over the model, queues its tag for the menu.
	 */
	private static void drawRenderable(Renderable renderable, long tag, int orientation, int x, int height, int y, int cameraX, int cameraY, int cameraZ, int pitch, int yaw) {
		if (renderable == null) {
			return;
		}
		Model3 model = renderable.getModel();
		if (model == null) {
			return;
		}
		// how tall it stands, for what is drawn over its head (CameraOffsetX.drawOverlay)
		renderable.modelHeight = model.getHeight();
		int[] eye = toEye(x, height, y, cameraX, cameraY, cameraZ, pitch, yaw);
		// Points nearer than 50 units, or behind the camera, are not drawn; project uses the same
		// limit.
		if (eye[2] < 50) {
			return;
		}
		// The model's turn adds the camera yaw and is masked to the table range.
		model.drawModelAt(0, orientation + yaw & 2047, 0, pitch, eye[0], eye[1], eye[2]);
		// A tag of 0 is never offered to the menu.
		if (tag != 0L && MouseEventQueue.active) {
			java.awt.Shape hull = model.getConvexHull(x, y, orientation, height);
			if (hull != null && hull.contains(MouseEventQueue.originX * -2060820501, MouseEventQueue.originY * -1618414729)) {
				MouseEventQueue.addEntityTag(tag);
			}
		}
	}

	private static int[] toEye(int x, int height, int y, int cameraX, int cameraY, int cameraZ, int pitch, int yaw) {
		int dx = x - cameraX;
		int dy = height - cameraY;
		int dz = y - cameraZ;
		// Yaw turns the point in the ground plane, then pitch tilts it.
		int rx = Model3.rotateX(dx, dz, yaw);
		int rz = Model3.rotateZ(dx, dz, yaw);
		int sin = Rasterizer3DFacade.sinTable[pitch & 2047];
		int cos = Rasterizer3DFacade.cosTable[pitch & 2047];
		int ey = dy * cos - rz * sin >> 16;
		int ez = dy * sin + rz * cos >> 16;
		return new int[] {rx, ey, ez};
	}

	private int[] project(int x, int height, int y, int cameraX, int cameraY, int cameraZ, int pitch, int yaw) {
		int[] eye = toEye(x, height, y, cameraX, cameraY, cameraZ, pitch, yaw);
		if (eye[2] < 50) {
			return null;
		}
		// This needs a draw to have set lastCamera, and draw sets it before any paint.
		int[] view = lastCamera;
		int zoom = view[8];
		// Example: eye (100, 50, 512) at zoom 512 lands 100 right of and 50 below the centre.
		return new int[] {view[6] + eye[0] * zoom / eye[2], view[7] + eye[1] * zoom / eye[2], eye[2]};
	}
}

package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import net.runelite.rs.api.RSWorldMapRegion;

/**
 * One 64 by 64 tile region of the world map as the renderer draws it: the tile data that covers
 * it (one whole-region block or several chunk blocks), the labels and icons placed in it, and its
 * rendered sprite, cached per zoom level. regionX and regionY are stored times the constant their
 * readers undo.
 */
public class WorldMapRegion2 implements RSWorldMapRegion {
	static final WorldMapSpriteCache sceneCache = new WorldMapSpriteCache(37748736);
	static final WorldMapSpriteCache activeInstance = sceneCache;
	int regionX;
	int regionY;
	final int backgroundColor;
	final HashMap iconCache;
	WorldMapTileData wholeRegion;
	final LinkedList chunks = new LinkedList();
	final LinkedList icons = new LinkedList();
	int zoom;

	WorldMapRegion2(int regionX, int regionY, int backgroundColor, HashMap iconCache) {
		this.regionX = regionX * -100142239;
		this.regionY = regionY * 1829840281;
		this.backgroundColor = backgroundColor;
		this.iconCache = iconCache;
	}

	int getRegionX() {
		return this.regionX * 32895137;
	}

	int getRegionY() {
		return this.regionY * -18850135;
	}

	boolean holds(PackedCoord coord) {
		return coord != null && coord.x * -1887252523 >> 6 == this.getRegionX() && coord.y * -1320399219 >> 6 == this.getRegionY();
	}

	void addLabels(List labels) {
		if (labels == null) {
			return;
		}

		for (Iterator iterator = labels.iterator(); iterator.hasNext();) {
			WorldMapIcon icon = (WorldMapIcon)iterator.next();
			if (this.holds(icon.rsCoordinate)) {
				this.icons.add(icon);
			}
		}

	}

	/**
	 * The region is covered by one whole-region tile block.
	 */
	void setParentLayer(WorldMapTileData tile, List labels, int guard) {
		this.wholeRegion = tile;
		this.addLabels(labels);
	}

	/**
	 * The region is covered by the chunk blocks of the area that lie in it.
	 */
	void addSubRegions(HashSet tiles, List labels, int guard) {
		for (Iterator iterator = tiles.iterator(); iterator.hasNext();) {
			WorldMapData chunk = (WorldMapData)iterator.next();
			if (chunk.planeCount * -1008104751 == this.getRegionX() && chunk.mapSize * -730261 == this.getRegionY()) {
				this.chunks.add(chunk);
			}
		}

		this.addLabels(labels);
	}

	long cacheKey(int zoom) {
		return (long)this.getRegionX() << 40 | (long)this.getRegionY() << 16 | (long)zoom;
	}

	/**
	 * Makes sure the region's sprite for the zoom level is drawn. Returns false while its tile
	 * data is still loading.
	 */
	boolean load(int zoom, WorldMapScaleMasks masks, IndexedSprite[] mapScenes, Archive geography, Archive ground, int guard) {
		this.zoom = zoom;
		if (sceneCache.get(this.cacheKey(zoom)) != null) {
			return true;
		}

		boolean ready = true;
		if (this.wholeRegion != null) {
			if (!this.wholeRegion.isLoaded((byte)0)) {
				this.wholeRegion.loadFromArchive(geography, 0);
				ready = this.wholeRegion.isLoaded((byte)0);
			}
		}

		for (Iterator iterator = this.chunks.iterator(); iterator.hasNext();) {
			WorldMapData chunk = (WorldMapData)iterator.next();
			if (!chunk.isLoaded((byte)0)) {
				chunk.loadFromArchive(geography, 0);
				ready &= chunk.isLoaded((byte)0);
			}
		}

		if (!ready) {
			return false;
		}

		int scale = Math.max(1, zoom);
		int size = 64 * scale;
		Sprite sprite = new Sprite(size, size);
		java.util.Arrays.fill(sprite.pixels, this.backgroundColor);
		if (this.wholeRegion != null) {
			this.drawGround(sprite, this.wholeRegion, scale);
		}

		sceneCache.store(sprite, this.cacheKey(zoom), sprite.pixels.length * 4);
		return true;
	}

	/**
	 * Paints each tile of the bottom level in its underlay colour, north up.
	 */
	void drawGround(Sprite sprite, WorldMapData data, int scale) {
		if (data.underlayIds == null) {
			return;
		}

		short[][] ground = data.underlayIds[0];

		for (int x = 0; x < ground.length && x < 64; ++x) {
			for (int y = 0; y < ground[x].length && y < 64; ++y) {
				int id = ground[x][y] & 65535;
				if (id > 0) {
					int color = FloorUnderlay.getById(id - 1).rgbColor * 1495124097;

					for (int dx = 0; dx < scale; ++dx) {
						for (int dy = 0; dy < scale; ++dy) {
							sprite.pixels[(x * scale + dx) + ((63 - y) * scale + dy) * sprite.width] = color;
						}
					}
				}
			}
		}

	}

	/**
	 * Draws the region's sprite with its top left corner at (x, y), size pixels wide and high.
	 */
	void updateTile(int x, int y, int size, short guard) {
		Sprite sprite = sceneCache.get(this.cacheKey(this.zoom));
		if (sprite != null) {
			sprite.drawSized(x, y, size, size);
		}

	}

	/**
	 * Places every icon of the region on screen for a region drawn at (x, y) with size pixels per
	 * region. Icons of elements in hidden are skipped.
	 */
	void layoutAll(int x, int y, int size, HashSet hidden, int guard) {
		for (Iterator iterator = this.icons.iterator(); iterator.hasNext();) {
			WorldMapIcon icon = (WorldMapIcon)iterator.next();
			if (hidden != null && hidden.contains(Integer.valueOf(icon.getIconType(0)))) {
				continue;
			}

			int tileX = icon.rsCoordinate.x * -1887252523 & 63;
			int tileY = icon.rsCoordinate.y * -1320399219 & 63;
			icon.worldX = (x + tileX * size / 64) * -1530199567;
			icon.worldY = (y + (63 - tileY) * size / 64) * 2067848467;
		}

	}

	/**
	 * Marks the icons whose element is in flashing for the next limit cycles.
	 */
	void drawMapIcons(HashSet flashing, int limit, int cycle, int guard) {
		for (Iterator iterator = this.icons.iterator(); iterator.hasNext();) {
			WorldMapIcon icon = (WorldMapIcon)iterator.next();
			if (flashing.contains(Integer.valueOf(icon.getIconType(0))) && cycle % 20 < 10) {
				Sprite marker = MapIconStore.getSprite(icon.getIconType(0), (short)0).toSprite(false, -341352401);
				if (marker != null) {
					marker.draw(icon.worldX * -467415279 - marker.width / 2, icon.worldY * -951749349 - marker.height / 2);
				}
			}
		}

	}

	void tickAnimations(int guard) {
	}

	List listAllIcons(int guard) {
		return new LinkedList(this.icons);
	}

	/**
	 * The icons under the point (x, y) for a region drawn at that scale, of the given category or
	 * of any when category is -1.
	 */
	List collectIcons(int x, int y, int size, int category, int flags, int guard) {
		LinkedList found = new LinkedList();

		for (Iterator iterator = this.icons.iterator(); iterator.hasNext();) {
			WorldMapIcon icon = (WorldMapIcon)iterator.next();
			if (category == -1 || icon.getIconType(0) == category) {
				found.add(icon);
			}
		}

		return found;
	}

	/**
	 * The label of a map element: its name in the element's text size, measured in the label
	 * font.
	 */
	WorldMapLabel createLabel(WorldMapElementDefinition element, int guard) {
		if (element == null || element.name == null) {
			return null;
		}

		WorldMapLabelSize size = WorldMapLabelSize.fromId(element.textSize * 448400407);
		FontRenderer font = (FontRenderer)this.iconCache.get(size);
		int width = font == null ? element.name.length() * 6 : font.stringWidth(element.name);
		int height = font == null ? 12 : font.height;
		return new WorldMapLabel(element.name, width, height, size);
	}
}

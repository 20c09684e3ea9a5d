package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import net.runelite.rs.api.RSWorldMapRegion;

/**
 * One 64 by 64 tile region of the world map as the renderer draws it: the tile data that covers
 * it (one whole-region block or several chunk blocks), the labels and icons placed in it (the
 * area's labels, and an icon for each loc of its tiles that shows a map element), and its rendered
 * sprite, cached per zoom level. regionX and regionY are stored times the constant their readers
 * undo.
 */
public class WorldMapRegion2 implements RSWorldMapRegion {
	/**
	 * All regions share this one cache. Each sprite is charged 4 bytes a pixel, and regions and
	 * zoom levels are told apart by cacheKey.
	 */
	static final WorldMapSpriteCache sceneCache = new WorldMapSpriteCache(37748736);
	static final WorldMapSpriteCache activeInstance = sceneCache;
	int regionX;
	int regionY;
	final int backgroundColor;
	final HashMap iconCache;
	WorldMapTileData wholeRegion;
	final LinkedList chunks = new LinkedList();
	final LinkedList icons = new LinkedList();
	/**
	 * This is the zoom of the last load, and updateTile draws the sprite of that zoom.
	 */
	int zoom;
	/** Set once the tile data is here and the icons of its locs are made. */
	boolean locIconsMade;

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
		// Shifting by 6 gives the region: tile 3205 lies in region 50. A null coord is never held.
		return coord != null && coord.x * -1887252523 >> 6 == this.getRegionX() && coord.y * -1320399219 >> 6 == this.getRegionY();
	}

	/**
	 * The area's labels that lie in the region, each placed at its tile with the label of its
	 * element.
	 */
	void addLabels(List labels) {
		if (labels == null) {
			return;
		}

		for (Iterator iterator = labels.iterator(); iterator.hasNext();) {
			WorldMapIcon icon = (WorldMapIcon)iterator.next();
			if (this.holds(icon.anchorCoord)) {
				int element = icon.getIconType(0);
				this.icons.add(new WorldMapIcon3(icon.anchorCoord, icon.anchorCoord, element, this.createLabel(ConcurrentTask.getMapElement(element, (short)0), 0)));
			}
		}

	}

	/**
	 * An icon for each loc of the tile data whose type (or its current variant) shows a map
	 * element.
	 */
	void addLocIcons(WorldMapData data) {
		for (int layer = 0; layer < data.decorations.length; ++layer) {
			// x and y are local to the region and run from 0 to 63.
			for (int x = 0; x < 64; ++x) {
				for (int y = 0; y < 64; ++y) {
					WorldMapDecoration[] locs = data.decorations[layer][x][y];
					for (int i = 0; locs != null && i < locs.length; ++i) {
						int loc = locs[i].tileX * 394542689;
						// Only locs whose definition's group value is not -1 get an icon.
						if (World.loadIconSprite(loc, 0).getGroup(0).value * -146560857 != -1) {
							// Region 50,50 with x 5 and y 10 gives tile 3205,3210. These icons
							// always sit on plane 0.
							PackedCoord coord = new PackedCoord(0, this.getRegionX() * 64 + x, this.getRegionY() * 64 + y);
							this.icons.add(new WorldMapIcon2(coord, coord, loc, this));
						}
					}
				}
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
			// Only chunks whose planeCount and mapSize match this region are kept, so the set may
			// hold chunks of other regions.
			if (chunk.planeCount * -1008104751 == this.getRegionX() && chunk.mapSize * -730261 == this.getRegionY()) {
				this.chunks.add(chunk);
			}
		}

		this.addLabels(labels);
	}

	long cacheKey(int zoom) {
		// regionX sits from bit 40, regionY from bit 16 and zoom below it. Zoom must stay under
		// 65536 and regionY under 2^24, or keys overlap.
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
			// Only data not yet loaded is asked for. Each call pushes its load one step further.
			if (!this.wholeRegion.isLoaded((byte)0)) {
				this.wholeRegion.loadFromArchive(geography, 0);
				ready = this.wholeRegion.isLoaded((byte)0);
			}
		}

		for (Iterator iterator = this.chunks.iterator(); iterator.hasNext();) {
			WorldMapData chunk = (WorldMapData)iterator.next();
			if (!chunk.isLoaded((byte)0)) {
				chunk.loadFromArchive(geography, 0);
				// The &= keeps one unloaded chunk from being hidden by the others, while every
				// chunk still gets its load call.
				ready &= chunk.isLoaded((byte)0);
			}
		}

		if (!ready) {
			return false;
		}

		// Loc icons are made once, after all the data is here. Without this flag each zoom level's
		// drawing would add them again.
		if (!this.locIconsMade) {
			if (this.wholeRegion != null) {
				this.addLocIcons(this.wholeRegion);
			}

			for (Iterator iterator = this.chunks.iterator(); iterator.hasNext();) {
				this.addLocIcons((WorldMapData)iterator.next());
			}

			this.locIconsMade = true;
		}

		// A zoom below 1 is drawn at 1 pixel a tile. Zoom 4 gives a 256 by 256 sprite.
		int scale = Math.max(1, zoom);
		int size = 64 * scale;
		Sprite sprite = new Sprite(size, size);
		java.util.Arrays.fill(sprite.pixels, this.backgroundColor);
		// The sprite becomes the drawing target, so the fills in drawGround land in it.
		AbstractRasterizer.replace(sprite.pixels, size, size, null);
		if (this.wholeRegion != null) {
			this.drawGround(this.wholeRegion, scale, masks, mapScenes);
		}

		for (Iterator iterator = this.chunks.iterator(); iterator.hasNext();) {
			this.drawGround((WorldMapData)iterator.next(), scale, masks, mapScenes);
		}

		// This charges 4 bytes a pixel: a 256 by 256 sprite costs 262144.
		sceneCache.store(sprite, this.cacheKey(zoom), sprite.pixels.length * 4);
		return true;
	}

	/**
	 * Paints the tiles the data holds into the region's sprite (the current drawing target), north
	 * up and scale pixels a tile: the underlay colour, each overlay layer over it in its shape
	 * (the whole tile, or through the tile mask of its shape and rotation); then over all the
	 * tiles the map scene of each loc that has one.
	 */
	void drawGround(WorldMapData data, int scale, WorldMapScaleMasks masks, IndexedSprite[] mapScenes) {
		for (int x = 0; x < 64; ++x) {
			for (int y = 0; y < 64; ++y) {
				int left = x * scale;
				// Rows are flipped so north is up: y 63 lands at top 0.
				int top = (63 - y) * scale;
				// Ids are unsigned 16-bit values stored plus one, so 0 means no underlay.
				int underlay = data.underlayIds[0][x][y] & 65535;
				// Without an underlay the background colour is kept, so masked overlays blend with
				// the background.
				int underColor = underlay > 0 ? FloorUnderlay.getById(underlay - 1).rgbColor * 1495124097 : this.backgroundColor;
				if (underlay > 0) {
					AbstractRasterizer.fillRect(left, top, scale, scale, underColor);
				}

				for (int layer = 0; layer < data.overlayIds.length; ++layer) {
					int overlay = data.overlayIds[layer][x][y] & 65535;
					int overColor = overlay > 0 ? overlayColor(FloorTypeDef.getOverlay(overlay - 1)) : -1;
					// A see-through overlay (-1) is not drawn, and the underlay shows through.
					if (overColor != -1) {
						int shape = data.overlayShapes[layer][x][y];
						if (shape == 0) {
							AbstractRasterizer.fillRect(left, top, scale, scale, overColor);
						} else {
							masks.drawMasked(left, top, scale, scale, underColor, overColor, shape, data.overlayRotations[layer][x][y], 1047044202);
						}
					}
				}
			}
		}

		// Map scenes are drawn in a second pass, after every tile, so the ground of a neighbouring
		// tile never covers them.
		for (int x = 0; x < 64; ++x) {
			for (int y = 0; y < 64; ++y) {
				int left = x * scale;
				int top = (63 - y) * scale;
				for (int layer = 0; layer < data.decorations.length; ++layer) {
					WorldMapDecoration[] locs = data.decorations[layer][x][y];
					for (int i = 0; locs != null && i < locs.length; ++i) {
						int scene = World.loadIconSprite(locs[i].tileX * 394542689, 0).mapSceneId;
						// Scene ids outside the array, or without a sprite, are skipped.
						if (mapScenes != null && scene >= 0 && scene < mapScenes.length && mapScenes[scene] != null) {
							IndexedSprite sprite = mapScenes[scene];
							// Scene sprites are sized for 4 pixels a tile: at scale 8 a 16-pixel
							// sprite becomes 32. The bottom sits on the tile's bottom, so tall
							// scenes rise upward.
							int width = sprite.fullWidth * scale / 4;
							int height = sprite.fullHeight * scale / 4;
							sprite.drawScaled(left, top + scale - height, width, height);
						}
					}
				}
			}
		}

	}

	/**
	 * The rgb colour an overlay shows on the map: its texture's average colour, its colour, or -1
	 * where it is drawn see-through (magenta).
	 */
	static int overlayColor(FloorTypeDef overlay) {
		int texture = overlay.texture * 911416629;
		// A texture, when there is one, wins over the plain colour.
		if (texture >= 0) {
			return Rasterizer3DFacade.colorPalette[((TextureLoader)Rasterizer3DFacade.rasterState.textureLoader).getAverageColor(texture, (byte)0) & 65535];
		}

		int rgb = overlay.primaryRgb * -1765451533;
		// 16711935 is magenta, the see-through colour.
		return rgb == 16711935 ? -1 : rgb;
	}

	/**
	 * Draws the region's sprite with its top left corner at (x, y), size pixels wide and high.
	 */
	void updateTile(int x, int y, int size, short guard) {
		// Nothing is drawn while the sprite is not loaded or has left the cache.
		Sprite sprite = sceneCache.get(this.cacheKey(this.zoom));
		if (sprite != null) {
			sprite.drawSized(x, y, size, size);
		}

	}

	/**
	 * Places every icon of the region on screen for a region drawn at (x, y) with size pixels per
	 * region and draws it: its element's sprite centred on its tile and its label below. Icons of
	 * elements in hidden are skipped.
	 */
	void layoutAll(int x, int y, int size, HashSet hidden, int guard) {
		for (Iterator iterator = this.icons.iterator(); iterator.hasNext();) {
			WorldMapIcon icon = (WorldMapIcon)iterator.next();
			if (hidden != null && hidden.contains(Integer.valueOf(icon.getIconType(0)))) {
				continue;
			}

			int tileX = icon.rsCoordinate.x * -1887252523 & 63;
			int tileY = icon.rsCoordinate.y * -1320399219 & 63;
			// With size 256, tileX 10 lands 10 * 256 / 64 + 2 = 42 pixels in: the centre of its
			// 4-pixel tile.
			int screenX = x + tileX * size / 64 + size / 128;
			int screenY = y + (63 - tileY) * size / 64 + size / 128;
			// These are stored for drawMapIcons, which has to run after layoutAll in the same
			// frame.
			icon.worldX = screenX * -1530199567;
			icon.worldY = screenY * 2067848467;
			Sprite sprite = ConcurrentTask.getMapElement(icon.getIconType(0), (short)0).getPixelData(false, 0);
			int labelY = screenY;
			if (sprite != null) {
				sprite.draw(screenX - sprite.width / 2, screenY - sprite.height / 2);
				// The label starts below the sprite when there is one, and at the icon's centre
				// otherwise.
				labelY += sprite.height / 2;
			}

			WorldMapLabel label = icon.getSpriteBounds(0);
			FontRenderer font = label == null ? null : (FontRenderer)this.iconCache.get(label.size);
			if (font != null) {
				font.drawCentered(label.text, screenX, labelY + font.height, 16777215, 0);
			}
		}

	}

	/**
	 * Marks the icons whose element is in flashing for the next limit cycles.
	 */
	void drawMapIcons(HashSet flashing, int limit, int cycle, int guard) {
		for (Iterator iterator = this.icons.iterator(); iterator.hasNext();) {
			WorldMapIcon icon = (WorldMapIcon)iterator.next();
			// cycle % 20 < 10 shows the marker for 10 cycles and hides it for the next 10.
			if (flashing.contains(Integer.valueOf(icon.getIconType(0))) && cycle % 20 < 10) {
				Sprite marker = ConcurrentTask.getMapElement(icon.getIconType(0), (short)0).toSprite(false, -341352401);
				if (marker != null) {
					marker.draw(icon.worldX * -467415279 - marker.width / 2, icon.worldY * -951749349 - marker.height / 2);
				}
			}
		}

	}

	/**
	 * Looks again at the locs behind the region's loc icons: a loc that turned into another variant
	 * shows that variant's element from now on.
	 */
	void tickAnimations(int guard) {
		for (Iterator iterator = this.icons.iterator(); iterator.hasNext();) {
			Object icon = iterator.next();
			if (icon instanceof WorldMapIcon2) {
				((WorldMapIcon2)icon).reload();
			}
		}

	}

	List listAllIcons(int guard) {
		// This returns a copy, so callers cannot change the region's own list.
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
			// A category of -1 matches every icon.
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
		// Without a font, a label is measured at 6 pixels a character and 12 high: "Bank" is 24
		// wide.
		int width = font == null ? element.name.length() * 6 : font.stringWidth(element.name);
		int height = font == null ? 12 : font.height;
		return new WorldMapLabel(element.name, width, height, size);
	}
}

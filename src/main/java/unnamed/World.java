package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import net.runelite.rs.api.RSWorldMap;

/**
 * The world map (OfferPriceComparator.worldMap): it keeps the map areas, the shown area, the
 * view position and zoom, flashing and disabled map elements, and the walk over the map icons, and
 * draws the shown area through its renderer into the components of types 1400 and 1401.
 */
public class World extends SortConfig implements RSWorldMap {
	final HashMap areas = new HashMap();
	WorldMapArea currentArea;
	boolean loaded;
	int plane;
	int displayX;
	int displayY;
	/**
	 * -1 means no jump is under way. stepView then leaves the view alone and getTargetCoord
	 * returns null.
	 */
	int targetX = -1;
	int targetY = -1;
	/**
	 * This is a percentage. The default of 100 draws 4 pixels a tile.
	 */
	int zoom = 100;
	int width;
	int height;
	/**
	 * -1 in either flash field means nothing of that kind flashes.
	 */
	int flashElement = -1;
	int flashCategory = -1;
	boolean perpetualFlash;
	/**
	 * This counts down once per stepView. flashElement and flashCategory both start it at 200.
	 */
	int flashCycles;
	boolean elementsDisabled;
	final HashSet disabledElements = new HashSet();
	final HashSet disabledCategories = new HashSet();
	final ArrayList icons = new ArrayList();
	/**
	 * This stays null until firstIcon runs, and nextIcon returns null until then.
	 */
	Iterator iconWalk;
	/** The archive of the areas' details, composite maps, composite textures and labels. */
	final Archive archive;
	/** What the renderer hands its regions: the map scene sprites, the label fonts by size, the tile data. */
	final IndexedSprite[] mapScenes;
	final HashMap fonts;
	final Archive geography;
	final Archive ground;
	/** The renderer of the shown area, made and loaded when the area is first drawn. */
	WorldMapRendererImpl renderer;
	WorldMapArea rendererArea;
	/** Polls the shown area's composite map, composite texture and labels until they have come. */
	final ArchiveLoader archiveLoader;

	World(Archive archive, Archive geography, Archive ground, IndexedSprite[] mapScenes, HashMap fonts) {
		this.archive = archive;
		this.archiveLoader = new ArchiveLoader(archive);
		this.geography = geography;
		this.ground = ground;
		this.mapScenes = mapScenes;
		this.fonts = fonts;
	}

	/**
	 * The loc definition of a map icon's loc.
	 */
	static BitFlags loadIconSprite(int id, int guard) {
		return ArchiveStore.getObjectDefinition(id, -2074111443);
	}

	/**
	 * Reads every area of the map's details group. False while the group is not here yet.
	 */
	boolean loadAreas(Archive archive) {
		// A negative group means the details name is not in the archive. A false loadGroup means
		// the group has not come yet.
		int group = archive.getGroupId(WorldMapCacheName.DETAILS.name, (byte)0);
		if (group < 0 || !archive.loadGroup(group)) {
			return false;
		}

		int count = archive.getGroupFileCount(group, 0);

		for (int file = 0; file < count; ++file) {
			byte[] data = archive.getFile(group, file, (byte)0);
			// Files without data are skipped and make no area.
			if (data != null) {
				WorldMapArea area = new WorldMapArea();
				area.read(new PacketBuffer(data), file, 1968567326);
				// Areas are keyed by their own id, so a later file with the same id replaces the
				// earlier area.
				this.areas.put(Integer.valueOf(area.getId(0)), area);
			}
		}

		// This is set only once every file of the group has been read.
		this.loaded = true;
		return true;
	}

	/**
	 * Makes the renderer of the shown area when the area changed, loading its composite map and
	 * texture, once the archive loader has them (and the labels). False while there is no area to
	 * show or its data hasn't come.
	 */
	boolean prepareRenderer() {
		if (this.currentArea == null) {
			return false;
		}

		this.archiveLoader.setAreaName(this.currentArea.getName((byte)0));
		if (!this.archiveLoader.isDone()) {
			// The loader takes one step per call. The second isDone check lets data finished in
			// that step be used in the same frame.
			this.archiveLoader.stepState((byte)3);
			if (!this.archiveLoader.isDone()) {
				return false;
			}
		}

		// A renderer is built only when the shown area changes, so one area's map is loaded once
		// and not on every frame.
		if (this.rendererArea != this.currentArea) {
			this.renderer = new WorldMapRendererImpl(this.mapScenes, this.fonts, this.geography, this.ground);
			this.renderer.loadMap(this.archive, this.currentArea.getName((byte)0), true, 0);
			this.rendererArea = this.currentArea;
		}

		return this.renderer.isReady();
	}

	/**
	 * Draws the view of the shown area into the box (x, y, width, height), centred on the view
	 * position at the zoom's pixels per tile: the area's background, the regions, then the icons
	 * and labels, ticking the regions' icons and marking the flashing elements.
	 */
	@Override
	void setBoundsAndScroll(int x, int y, int width, int height, int cycle, byte guard) {
		// The size is kept before the ready check, so getWidth and getHeight give the last box
		// even while data is loading.
		this.width = width;
		this.height = height;
		if (!this.prepareRenderer()) {
			return;
		}

		// This runs only once the renderer is ready, so the eased jump and the flash countdown
		// both wait while data loads.
		this.stepView();
		float scale = this.getWorldMapZoom();
		// At zoom 100 the scale is 4, so a 512 by 334 box spans 128 by 84 tiles (334 / 4 = 83.5,
		// rounded up).
		int tilesWide = (int)Math.ceil((double)((float)width / scale));
		int tilesHigh = (int)Math.ceil((double)((float)height / scale));
		int left = this.displayX - tilesWide / 2 - this.renderer.getSurfaceOffsetX();
		int bottom = this.displayY - tilesHigh / 2 - this.renderer.getSurfaceOffsetY();
		int[] clip = new int[4];
		// The caller's clip is saved here and restored below, so the map's clip rectangle does not
		// stay in force after drawing.
		AbstractRasterizer.saveClip(clip);
		AbstractRasterizer.setClipRect(x, y, x + width, y + height);
		AbstractRasterizer.fillRect(x, y, width, height, this.currentArea.getDefaultLayer(0));
		this.renderer.drawMap(left, bottom, left + tilesWide, bottom + tilesHigh, x, y, x + width, y + height, 0);
		// This works on a copy, so the per-frame additions below never reach disabledElements.
		HashSet hidden = new HashSet(this.disabledElements);
		// The loop runs only when everything is disabled or some category is. Disabling everything
		// hides every defined element.
		for (int id = 0; (this.elementsDisabled || !this.disabledCategories.isEmpty()) && WorldMapElementDefinition.definitions != null && id < WorldMapElementDefinition.definitions.length; ++id) {
			WorldMapElementDefinition element = WorldMapElementDefinition.definitions[id];
			if (element != null && (this.elementsDisabled || this.disabledCategories.contains(Integer.valueOf(element.category * -2068448285)))) {
				hidden.add(Integer.valueOf(id));
			}
		}
		this.renderer.applyOverlays(left, bottom, left + tilesWide, bottom + tilesHigh, x, y, x + width, y + height, hidden, this.flashing(), this.flashCycles > 0 || this.perpetualFlash ? 1 : 0, cycle, true, 0);
		AbstractRasterizer.restoreClip(clip);
	}

	/**
	 * Draws the overview of the shown area into the box: its composite texture, with a marker on
	 * each icon of the flashing elements in every other half second.
	 */
	@Override
	void setBoundsAlt(int x, int y, int width, int height, int guard) {
		if (this.prepareRenderer()) {
			this.renderer.drawOverview(x, y, width, height, this.flashing(), this.flashCycles > 0 || this.perpetualFlash ? client.cycle * -2135818467 : 0, 50, (byte)1);
		}

	}

	/** The flashing elements: the one element, or every element of the flashing category. */
	HashSet flashing() {
		HashSet flashing = new HashSet();
		if (this.flashElement != -1) {
			flashing.add(Integer.valueOf(this.flashElement));
		}

		if (this.flashCategory != -1 && WorldMapElementDefinition.definitions != null) {
			for (int id = 0; id < WorldMapElementDefinition.definitions.length; ++id) {
				WorldMapElementDefinition element = WorldMapElementDefinition.definitions[id];
				if (element != null && element.category * -2068448285 == this.flashCategory) {
					flashing.add(Integer.valueOf(id));
				}
			}
		}

		return flashing;
	}

	WorldMapArea getArea(int id, int guard) {
		return (WorldMapArea)this.areas.get(Integer.valueOf(id));
	}

	WorldMapArea getCurrentArea(byte guard) {
		return this.currentArea;
	}

	int getCurrentAreaId(int guard) {
		return this.currentArea == null ? -1 : this.currentArea.getId(guard);
	}

	void setCurrentArea(int id, int guard) {
		WorldMapArea area = this.getArea(id, guard);
		// Choosing the area already shown leaves the view where it is.
		if (area != null && area != this.currentArea) {
			this.currentArea = area;
			this.plane = area.getOriginPlane(0);
			// A new area opens on its origin plane and position at once, with no eased jump.
			this.jumpToDisplayInstant(area.getOriginX((byte)0), area.getOriginY(0), (byte)0);
		}

	}

	/**
	 * The area holding the tile, preferring the shown one.
	 */
	WorldMapArea findAreaAt(int plane, int x, int y, int guard) {
		// The shown area wins even when another area also holds the tile. Among the others, the
		// first hit in HashMap order is taken.
		if (this.currentArea != null && this.currentArea.containsAnyTile(plane, x, y)) {
			return this.currentArea;
		}

		Iterator iterator = this.areas.values().iterator();
		while (iterator.hasNext()) {
			WorldMapArea area = (WorldMapArea)iterator.next();
			if (area.containsAnyTile(plane, x, y)) {
				return area;
			}
		}

		return null;
	}

	/**
	 * Shows the area holding the tile and centres the view on it.
	 */
	void setPosition(int plane, int x, int y, boolean instant, byte guard) {
		WorldMapArea area = this.findAreaAt(plane, x, y, 0);
		if (area == null) {
			return;
		}

		// The area and plane change even when the tile has no local coordinates; the view then
		// stays where it was.
		this.currentArea = area;
		this.plane = plane;
		int[] display = area.getLocalCoordsAt(plane, x, y, (byte)0);
		if (display == null) {
			return;
		}

		if (instant) {
			this.jumpToDisplayInstant(display[0], display[1], (byte)0);
		} else {
			this.jumpToDisplay(display[0], display[1], 0);
		}

	}

	void jumpToDisplay(int x, int y, int guard) {
		this.targetX = x;
		this.targetY = y;
	}

	void jumpToDisplayInstant(int x, int y, byte guard) {
		this.displayX = x;
		this.displayY = y;
		this.targetX = -1;
		this.targetY = -1;
	}

	void jumpToSource(int plane, int x, int y, byte guard) {
		this.setPosition(plane, x, y, false, guard);
	}

	void jumpToSourceInstant(int plane, int x, int y, int guard) {
		this.setPosition(plane, x, y, true, (byte)0);
	}

	/**
	 * Moves the view a quarter of the way to its jump target; called once a frame.
	 */
	void stepView() {
		if (this.targetX != -1) {
			// Integer division: moving from 0 toward 100 gives 25, 43, 57, 67, and so on.
			this.displayX += (this.targetX - this.displayX) / 4;
			this.displayY += (this.targetY - this.displayY) / 4;
			// A gap under 4 would divide to a step of 0 and never close, so the view snaps to the
			// target instead.
			if (Math.abs(this.targetX - this.displayX) < 4 && Math.abs(this.targetY - this.displayY) < 4) {
				this.jumpToDisplayInstant(this.targetX, this.targetY, (byte)0);
			}
		}

		if (this.flashCycles > 0) {
			--this.flashCycles;
		}

	}

	int getDisplayX(int guard) {
		return this.displayX;
	}

	int getDisplayY(int guard) {
		return this.displayY;
	}

	LocCheck getTargetCoord(byte guard) {
		return this.targetX == -1 ? null : new LocCheck(this.plane, this.targetX, this.targetY);
	}

	int getZoom(byte guard) {
		return this.zoom;
	}

	/**
	 * Zoom is a percentage; only the steps the map draws at are taken.
	 */
	void setZoom(int zoom, int guard) {
		// Any other value is ignored and the zoom stays as it was.
		if (zoom == 25 || zoom == 37 || zoom == 50 || zoom == 75 || zoom == 100 || zoom == 150 || zoom == 200) {
			this.zoom = zoom;
		}

	}

	/**
	 * The zoom as pixels a tile: 4 at 100 percent, so that the steps run from 1 to 8 and the tile
	 * masks the renderer builds for each have room for their shapes.
	 */
	@Override
	public float getWorldMapZoom() {
		// 25 gives 1, 150 gives 6 and 200 gives 8 pixels a tile. 37 gives 1.48, which is not a
		// whole number.
		return this.zoom / 25.0F;
	}

	boolean isLoaded(short guard) {
		return this.loaded;
	}

	int getWidth(short guard) {
		return this.width;
	}

	int getHeight(byte guard) {
		return this.height;
	}

	void setFlashElement(int element, byte guard) {
		this.flashElement = element;
	}

	void clearFlashElement(short guard) {
		this.flashElement = -1;
	}

	void setFlashCategory(int category, byte guard) {
		this.flashCategory = category;
	}

	void clearFlashCategory(byte guard) {
		this.flashCategory = -1;
	}

	void setPerpetualFlash(boolean perpetual, int guard) {
		this.perpetualFlash = perpetual;
	}

	/**
	 * Flashing one element clears the category, and flashCategory clears the element. Only one of
	 * the two flashes at a time.
	 */
	void flashElement(int element, int guard) {
		this.flashElement = element;
		this.flashCategory = -1;
		this.flashCycles = 200;
	}

	void flashCategory(int category, int guard) {
		this.flashCategory = category;
		this.flashElement = -1;
		this.flashCycles = 200;
	}

	/**
	 * perpetualFlash is not cleared here.
	 */
	void stopFlashing(short guard) {
		this.flashElement = -1;
		this.flashCategory = -1;
		this.flashCycles = 0;
	}

	void setElementsDisabled(boolean disabled, byte guard) {
		this.elementsDisabled = disabled;
	}

	boolean areElementsDisabled(int guard) {
		return this.elementsDisabled;
	}

	/**
	 * Element ids and category ids live in separate sets, so the same number can be disabled in
	 * one and not the other.
	 */
	void setElementDisabled(int element, boolean disabled, int guard) {
		if (disabled) {
			this.disabledElements.add(Integer.valueOf(element));
		} else {
			this.disabledElements.remove(Integer.valueOf(element));
		}

	}

	boolean isElementDisabled(int element, int guard) {
		return this.disabledElements.contains(Integer.valueOf(element));
	}

	void setCategoryDisabled(int category, boolean disabled, int guard) {
		if (disabled) {
			this.disabledCategories.add(Integer.valueOf(category));
		} else {
			this.disabledCategories.remove(Integer.valueOf(category));
		}

	}

	boolean isCategoryDisabled(int category, int guard) {
		return this.disabledCategories.contains(Integer.valueOf(category));
	}

	/**
	 * The icon of the element nearest to the tile, on the tile's plane.
	 */
	LocCheck findNearestElement(int element, LocCheck from, int guard) {
		LocCheck nearest = null;
		// The comparison uses squared distances, so no square root is needed. On a tie the earlier
		// icon is kept. from must not be null.
		int best = Integer.MAX_VALUE;

		for (int i = 0; i < this.icons.size(); ++i) {
			MapIcon icon = (MapIcon)this.icons.get(i);
			// Icons on other planes never match, however close they are.
			if (icon.elementId == element && icon.coord.plane == from.plane) {
				int dx = icon.coord.x * -1887252523 - from.x * -1887252523;
				int dy = icon.coord.y * -1320399219 - from.y * -1320399219;
				int distance = dx * dx + dy * dy;
				if (distance < best) {
					best = distance;
					nearest = icon.coord;
				}
			}
		}

		return nearest;
	}

	MapIcon firstIcon(byte guard) {
		// This starts a new walk. Changing icons while a walk is open makes the next nextIcon
		// throw ConcurrentModificationException.
		this.iconWalk = this.icons.iterator();
		return this.nextIcon(0);
	}

	MapIcon nextIcon(int guard) {
		return this.iconWalk != null && this.iconWalk.hasNext() ? (MapIcon)this.iconWalk.next() : null;
	}
}

/*
 * Loads one world map area from a cache archive into a grid of regions that spans its bounds, then
 * serves draws and icon queries over whatever part of that grid a pixel view covers. The load
 * methods run once per instance. They fill the region grid, the encoded origin and size, and an
 * optional composite texture. Each draw, overlay and search method turns its view into a clamped
 * index range through computeTileRange and walks that range. Zoom is read from the client's world
 * map, scale masks are cached per rounded-up zoom, and the overview methods build the icon index
 * lazily while the reset methods drop it.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSWorldMapRegion;
import net.runelite.rs.api.RSWorldMapRenderer;

/**
 * Renders a world map area region by region from the cached map data. Scale masks per level of
 * detail and the icon index are kept between frames.
 * 
 * Several int fields are stored in encoded form and are always read and written through the
 * multipliers used below.
 */
public final class WorldMapRendererImpl implements RSWorldMapRenderer
{
    static final String BUILD_CHANNEL = "beta";

    // ---------------------------------------------------------------------------------------------------------------------------

    /**
     * Whether the map data has been fully loaded.
     */
    boolean loaded = false;

    /**
     * Set once loading has started; later load calls return at once.
     */
    boolean loadStarted = false;

    /**
     * The loaded map area data.
     */
    WorldMapArea2 mapData;

    /**
     * The regions of the map area, indexed from its lower bounds.
     */
    WorldMapRegion2[][] regions;

    /**
     * Archive handed to the regions when they load.
     */
    final Archive spriteStore;

    /**
     * Sprite array handed unchanged to each region's load call in the draw methods, together with
     * both archives.
     */
    IndexedSprite[] floorDefinitions;

    /**
     * Second archive handed to the regions when they load.
     */
    final Archive textureStore;

    /**
     * Decoded composite texture of the area, if the archive has one.
     */
    Sprite compositeTexture;

    /**
     * Shared map handed to every region.
     */
    final HashMap iconCache;

    /**
     * Encoded level of detail last used for drawing.
     */
    public int zoomFactor;

    /**
     * Scale masks by level of detail.
     */
    HashMap zoomCaches = new HashMap();

    /**
     * Encoded origin of the map area.
     */
    int surfaceOffsetX;

    /**
     * Encoded y origin, set beside surfaceOffsetX during load; once decoded, it is added to view y
     * values to make them absolute.
     */
    int surfaceOffsetY;

    /**
     * Encoded size of the map area.
     */
    int widthInTiles;

    /**
     * Encoded count of region rows, the same count as the second dimension of regions; once
     * decoded, it is the divisor of the overview y projection.
     */
    int heightInTiles;

    /**
     * Map icons grouped by icon type; built lazily.
     */
    HashMap objectIndex;

    // ---------------------------------------------------------------------------------------------------------------------------

    /**
     * Constructs a renderer, but doesn't yet load the map area.
     */
    public WorldMapRendererImpl(IndexedSprite[] floorDefinitions, HashMap iconCache, Archive sprites, Archive textures)
    {
        // Only references are stored here; regions, mapData and the texture stay null until a load
        // method runs, so isReady reports false and the find methods return empty lists until
        // then.
        this.floorDefinitions = floorDefinitions;
        this.iconCache = iconCache;
        this.spriteStore = sprites;
        this.textureStore = textures;
    }

    /**
     * Returns true if the map was loaded.
     */
    public boolean isReady()
    {
        // loaded is set only as the last step of a completed load, so true means the grid and the
        // optional texture are already in place.
        return this.loaded;
    }

    /**
     * Loads the named map area from the archive and builds its regions.
     */
    public void loadMap(Archive store, String areaName, boolean populateIcons, int guard)
    {
        // Any RuntimeException, including the IllegalStateException thrown below when guard equals
        // -16777216, reaches the catch at the end and is rethrown wrapped by ErrorHandler.
        try
        {
            // Only the first call loads anything
            if (loadStarted)
            { return; }

            // loadStarted is set before any parsing, so a load that ends in the parse-failure
            // return below leaves loaded false, and every later call still returns at once without
            // trying again.
            loaded = false;
            loadStarted = true;

            System.nanoTime();

            // Group id of the details file, needed to look up the file id that the parser takes as
            // baseSection.
            int baseGroup = store.getGroupId(WorldMapCacheName.DETAILS.name, (byte) -95);

            // Loads the base region data
            int baseSection = store.getFileId(baseGroup, areaName, -413866974);
            // Both buffers wrap raw file bytes named by areaName, one from the details file and
            // one from the composite map file, and both go to the parser together.
            PacketBuffer baseStream = new PacketBuffer(store.getFileData(WorldMapCacheName.DETAILS.name, areaName, 1659635689));
            PacketBuffer pathfinderStream = new PacketBuffer(store.getFileData(WorldMapCacheName.COMPOSITE_MAP.name, areaName, 1498452111));

            System.nanoTime();
            System.nanoTime();

            // We create new map data
            this.mapData = new WorldMapArea2();

            // Only an IllegalStateException from parsing is caught here; the method then returns
            // with a new mapData but no region grid, and this instance never loads again.
            try
            {
                mapData.loadRegionDataChecked(baseStream, pathfinderStream, baseSection, populateIcons, 990990632);
            }
            catch (final IllegalStateException e)
            {
                return;
            }
            // The bounds read below are taken only after these three steps have run on the parsed
            // data.
            mapData.prepare((byte) -122);
            mapData.normalize(-543157203);
            mapData.computeBounds(-1825495568);

            // Origin and size of the area
            surfaceOffsetX = this.mapData.getMinX((byte) -70) * 1999422656;
            surfaceOffsetY = this.mapData.getMinY(1063580899) * -140589120;
            // Width and height count both end regions: with minX 40 and maxX 45 the area is 6
            // columns wide. Both counts are kept encoded for the overview projection.
            widthInTiles = (this.mapData.getMaxX(1605275765) - this.mapData.getMinX((byte) -93) + 1) * 851650112;
            heightInTiles = (this.mapData.getMaxY(1487952028) - this.mapData.getMinY(1183555413) + 1) * 2073828160;

            // Plain copies of the same counts size the grid; every cell from 0 to xSize-1 and 0 to
            // ySize-1 gets a region by the end of the two passes below.
            int xSize = this.mapData.getMaxX(1605275765) - this.mapData.getMinX((byte) -48) + 1;
            int ySize = this.mapData.getMaxY(-161388663) - this.mapData.getMinY(1584083066) + 1;

            System.nanoTime();
            System.nanoTime();
            LabelledOption.resetState(880024876);
            this.regions = new WorldMapRegion2[xSize][ySize];
            // First pass: each parsed region entry gets its own region object at its own
            // coordinates.
            Iterator itParts = this.mapData.regions.iterator();

            while (itParts.hasNext())
            {
                if (guard == -16777216)
                { throw new IllegalStateException(); }

                WorldMapTileData tile = (WorldMapTileData) itParts.next();

                int xCoord = -1008104751 * tile.planeCount;
                int yCoord = tile.mapSize * -730261;

                // Grid index is the coordinate minus the area minimum, so with minX 40 an entry at
                // x 42 goes to column 2. An entry outside the bounds would raise
                // ArrayIndexOutOfBoundsException, which the outer catch wraps.
                int xIndex = xCoord - (this.mapData.getMinX((byte) -32));
                int yIndex = yCoord - (this.mapData.getMinY(-807679968));

                this.regions[xIndex][yIndex] = new WorldMapRegion2(xCoord, yCoord, this.mapData.getDefaultLayer(-1309784879), iconCache);
                // setParentLayer fills the new region from its own entry and the area's shared
                // label data.
                this.regions[xIndex][yIndex].setParentLayer(tile, this.mapData.labels, -1586624663);
            }

            // Fill the remaining regions
            for (int i = 0; i < xSize; i++)
            {
                if (guard == -16777216)
                { throw new IllegalStateException(); }

                for (int j = 0; j < ySize; j++)
                {
                    // Cells filled by the first pass are kept, so an entry's own data is never
                    // replaced by the generic fill.
                    if (this.regions[i][j] != null)
                    { continue; }
                    if (guard == -16777216)
                    { throw new IllegalStateException(); }

                    // We have to create this region from scratch.
                    this.regions[i][j] = new WorldMapRegion2(this.mapData.getMinX((byte) -11) + i, this.mapData.getMinY(33115510) + j,
                            this.mapData.getDefaultLayer(-1309784879), iconCache);
                    // A generic cell is built at min plus index and filled through addSubRegions
                    // from the area's whole tile and label collections.
                    this.regions[i][j].addSubRegions(this.mapData.tiles, this.mapData.labels, -673677418);
                }
            }

            System.nanoTime();
            System.nanoTime();

            // The composite texture is optional. Without it the field stays null, and the icon
            // drawing methods return at once.
            if (store.fileExists(WorldMapCacheName.COMPOSITE_TEXTURE.name, areaName, 1523637307))
            {
                if (guard == -16777216)
                { throw new IllegalStateException(); }

                // decodeImage turns the stored bytes into the Sprite that the overview methods
                // scale with drawSized.
                this.compositeTexture = ImageDecoder.decodeImage(store.getFileData(WorldMapCacheName.COMPOSITE_TEXTURE.name, areaName, 899356239));
            }

            System.nanoTime();
            // The archive is flushed and released only after its last read; loaded is set after
            // that, so isReady turns true only with the grid complete.
            store.flush(1886170840);
            store.release((byte) -36);
            loaded = true;
        }
        catch (RuntimeException e)
        {
            throw ErrorHandler.wrap(e, "jj.am()");
        }
    }

    /**
     * Returns true if the map was loaded.
     */
    public boolean checkLoaded(int guard)
    {
        try
        {
            // Same flag that isReady returns; the guard argument plays no part.
            return this.loaded;
        }
        catch (RuntimeException e)
        {
            throw ErrorHandler.wrap(e, "jj.ao()");
        }
    }

    /**
     * Loads the named map area from the archive and builds its regions.
     */
    public void loadMapAlt(Archive store, String areaName, boolean populateIcons)
    {
        // Only the first call loads anything
        if (this.loadStarted)
        { return; }

        // Same sequence as loadMap, but without the guard checks and without wrapping, so runtime
        // exceptions reach the caller unchanged.
        this.loaded = false;
        this.loadStarted = true;

        System.nanoTime();

        int baseGroup = store.getGroupId(WorldMapCacheName.DETAILS.name, (byte) -94);

        // Loads the base region data
        int baseSection = store.getFileId(baseGroup, areaName, 1252190109);
        PacketBuffer baseStream = new PacketBuffer(store.getFileData(WorldMapCacheName.DETAILS.name, areaName, 1736915398));
        PacketBuffer pathfinderStream = new PacketBuffer(store.getFileData(WorldMapCacheName.COMPOSITE_MAP.name, areaName, 586433695));

        System.nanoTime();
        System.nanoTime();

        this.mapData = new WorldMapArea2();

        try
        {
            // A parse that throws IllegalStateException ends the load quietly; loadStarted is
            // already set, so this instance will not load again.
            mapData.loadRegionDataChecked(baseStream, pathfinderStream, baseSection, populateIcons, 702162863);
        }
        catch (final IllegalStateException e)
        {
            return;
        }
        mapData.prepare((byte) -34);
        mapData.normalize(-543157203);
        mapData.computeBounds(-2081656674);

        // Origin and size of the area
        this.surfaceOffsetX = this.mapData.getMinX((byte) -106) * 1999422656;
        this.surfaceOffsetY = this.mapData.getMinY(1007543277) * -140589120;
        this.widthInTiles = (this.mapData.getMaxX(1605275765) - this.mapData.getMinX((byte) -24) + 1) * 851650112;
        this.heightInTiles = (this.mapData.getMaxY(2072368396) - this.mapData.getMinY(-1703929042) + 1) * 2073828160;

        // Grid dimensions; widthInTiles and heightInTiles above hold the same counts in encoded
        // form.
        int xSize = this.mapData.getMaxX(1605275765) - this.mapData.getMinX((byte) -122) + 1;
        int ySize = this.mapData.getMaxY(1987517254) - this.mapData.getMinY(2034533999) + 1;

        System.nanoTime();
        System.nanoTime();
        LabelledOption.resetState(2133930348);
        this.regions = new WorldMapRegion2[xSize][ySize];
        Iterator itParts = this.mapData.regions.iterator();

        while (itParts.hasNext())
        {
            WorldMapTileData tile = (WorldMapTileData) itParts.next();

            int xCoord = -1008104751 * tile.planeCount;
            int yCoord = tile.mapSize * -730261;

            // Example: with minY 50, an entry at y 53 lands in row 3.
            int xIndex = xCoord - (this.mapData.getMinX((byte) -120));
            int yIndex = yCoord - (this.mapData.getMinY(-174701047));

            this.regions[xIndex][yIndex] = new WorldMapRegion2(xCoord, yCoord, this.mapData.getDefaultLayer(-1309784879), iconCache);
            this.regions[xIndex][yIndex].setParentLayer(tile, this.mapData.labels, -1586624663);
        }

        // Fill the remaining regions
        for (int i = 0; i < xSize; i++)
        {
            for (int j = 0; j < ySize; j++)
            {
                // Only cells left null by the first pass are built here.
                if (this.regions[i][j] != null)
                { continue; }

                // We have to create this region from scratch.
                this.regions[i][j] = new WorldMapRegion2(this.mapData.getMinX((byte) -51) + i, this.mapData.getMinY(-1810510628) + j,
                        this.mapData.getDefaultLayer(-1309784879), iconCache);

                this.regions[i][j].addSubRegions(this.mapData.tiles, this.mapData.labels, 13141109);
            }
        }

        System.nanoTime();
        System.nanoTime();

        // Without this file, compositeTexture stays null and the overview methods draw nothing at
        // all.
        if (store.fileExists(WorldMapCacheName.COMPOSITE_TEXTURE.name, areaName, 1499071074))
        {
            this.compositeTexture = ImageDecoder.decodeImage(store.getFileData(WorldMapCacheName.COMPOSITE_TEXTURE.name, areaName, 1458704191));
        }

        System.nanoTime();
        // Release comes after the texture read, the last use of the archive in this method.
        store.flush(1530823690);
        store.release((byte) 11);
        this.loaded = true;
    }

    /**
     * Draws the specified area of the map. The rasterizer state is saved before the regions
     * load and restored before they are drawn.
     */
    public final void drawMap(int viewportLeft, int viewportTop, int viewportRight, int viewportBottom, int viewport2Left, int viewport2Bottom,
                              int viewport2Right, int viewport2Top, int guard)
    {
        // Frame order: back up the rasterizer, compute the view range, pick the level of detail,
        // make sure its masks exist, load every visible region, restore the rasterizer, then place
        // each visible region on screen. Loading everything first means every region has data for
        // this level before updateTile runs.
        try
        {
            // Backup bounds of the current rasterizer for later.
            int[] originRgbArray = AbstractRasterizer.pixels;
            int originRgbStart = AbstractRasterizer.width;
            int originScanlineStride = AbstractRasterizer.height;
            float[] zBuffer = AbstractRasterizer.depthBuffer;
            // saveClip writes the four current clip values into this array so that restoreClip can
            // put them back after loading.
            int[] backupVars = new int[4];
            AbstractRasterizer.saveClip(backupVars);

            // Compute viewport indices
            WorldMapRectangle viewingRegion = computeTileRange(viewportLeft, viewportTop, viewportRight, viewportBottom, (byte) -31);

            // 1. Decide on the zoom level.
            float mapZoom = getMapZoom(viewport2Right - viewport2Left, viewportRight - viewportLeft, (byte) -28);

            // Level of detail rounds the zoom up: 1.5 gives 2 and 3.0 stays 3, so a fractional
            // zoom shares masks with the next whole level.
            int levelOfDetail = (int) Math.ceil(mapZoom);
            // Kept encoded; it records the level used by the latest frame.
            this.zoomFactor = 262341059 * levelOfDetail;

            // 2. Load scale mask for the given zoom.
            if (!zoomCaches.containsKey(levelOfDetail))
            {
                // A guard at or below -2135818467 throws IllegalStateException, which the outer
                // catch wraps; the same check repeats inside the loops.
                if (guard <= -2135818467)
                { throw new IllegalStateException(); }

                // Masks are built once per level and kept in zoomCaches for every later frame at
                // that level, keyed by the boxed int level.
                WorldMapScaleMasks masks = new WorldMapScaleMasks(levelOfDetail);
                masks.initMasks(706136167);
                this.zoomCaches.put(levelOfDetail, masks);
            }

            // 3. Load the visible regions.
            int viewWindowAbsXHi = 2084419831 * viewingRegion.countX + viewingRegion.startX * -213602905 - 1;
            int viewWindowAbsYHi = viewingRegion.countY * 1215993933 + viewingRegion.startY * 762996225 - 1;
            for (int xpos = viewingRegion.startX * -213602905; xpos <= viewWindowAbsXHi; xpos++)
            {
                if (guard <= -2135818467)
                { throw new IllegalStateException(); }

                for (int ypos = 762996225 * viewingRegion.startY; ypos <= viewWindowAbsYHi; ypos++)
                {
                    if (guard <= -2135818467)
                    { throw new IllegalStateException(); }

                    // Each visible region loads with this level's masks, the floor sprites and
                    // both archives before any region is drawn.
                    regions[xpos][ypos].load(levelOfDetail, (WorldMapScaleMasks) this.zoomCaches.get(levelOfDetail), this.floorDefinitions, this.spriteStore,
                            this.textureStore, -1103158966);
                }
            }

            // 4. Restore the rasterizer.
            Rasterizer3DFacade.blitPixelsAlt2(originRgbArray, originRgbStart, originScanlineStride, zBuffer);
            AbstractRasterizer.restoreClip(backupVars);

            // Placement size is zoom times 64, truncated: zoom 1.5 gives 96 and 2.0 gives 128.
            int zoomAdjusted = (int) (mapZoom * 64.0F);
            // ox and oy are the view's top-left in absolute map units: viewport position plus
            // decoded area origin.
            int ox = viewportLeft + -331804901 * this.surfaceOffsetX;
            int oy = 1261781215 * this.surfaceOffsetY + viewportTop;

            // 5. Draw the visible regions.
            for (int xpos = -213602905 * viewingRegion.startX; xpos < viewingRegion.countX * 2084419831 + viewingRegion.startX * -213602905; xpos++)
            {
                if (guard <= -2135818467)
                { return; }

                for (int ypos = viewingRegion.startY * 762996225; ypos < 762996225 * viewingRegion.startY + 1215993933 * viewingRegion.countY; ypos++)
                {
                    if (guard <= -2135818467)
                    { throw new IllegalStateException(); }

                    // Screen x grows with the region's decoded x minus ox, scaled by
                    // zoomAdjusted/64; screen y starts at viewport2Top and subtracts, and the +64
                    // shifts by one region's 64 units first, so a larger map y sits higher.
                    // Example: zoomAdjusted 128 and a region 64 units right of ox gives x =
                    // viewport2Left + 128.
                    regions[xpos][ypos].updateTile(viewport2Left + (2105288768 * regions[xpos][ypos].regionX - ox) * zoomAdjusted / 64,
                            viewport2Top - zoomAdjusted * (-1206408640 * regions[xpos][ypos].regionY - oy + 64) / 64, zoomAdjusted, (short) -5025);
                }
            }
        }
        catch (RuntimeException e)
        {
            throw ErrorHandler.wrap(e, "jj.af()");
        }
    }

    /**
     * Collects the map icons of the regions in the given view. An empty list is returned while
     * the map isn't loaded.
     */
    public List findObjectsAt(int leftPixel, int topPixel, int rightPixel, int bottomPixel, int leftCoord, int topCoord,
                              int surfaceWidth, int surfaceHeight, int categoryFilter, int flags)
    {
        // A new list is returned each call; it stays empty before a load, which also keeps the
        // null region grid from being touched.
        List foundMarkers = new LinkedList();
        if (!this.loaded)
            return foundMarkers;

        // Same clamped range as the draw path, so only cells inside the grid are asked for icons.
        WorldMapRectangle worldViewport = this.computeTileRange(leftPixel, topPixel, rightPixel, bottomPixel, (byte) -39);
        // getMapZoom ignores its first two arguments; the size is the client zoom times 64,
        // truncated.
        int pixelsPerTile = (int) (getMapZoom(surfaceWidth, rightPixel - leftPixel, (byte) -55) * 64.0F);
        // From here leftPixel and topPixel hold absolute values, view position plus decoded area
        // origin, matching ox and oy in drawMap.
        leftPixel += -331804901 * this.surfaceOffsetX;
        topPixel += this.surfaceOffsetY * 1261781215;

        for (int xPos = -213602905 * worldViewport.startX; xPos < -213602905 * worldViewport.startX + 2084419831 * worldViewport.countX; xPos++)
        {
            for (int yPos = worldViewport.startY * 762996225; yPos < worldViewport.countY * 1215993933 + worldViewport.startY * 762996225; yPos++)
            {
                // Each region gets its own screen origin, computed as in drawMap but from
                // leftCoord and from topCoord + surfaceHeight on y, along with the filter and
                // flags, and returns the icons it reports for that placement.
                List filteredMarkers = regions[xPos][yPos].collectIcons(
                        leftCoord + (this.regions[xPos][yPos].regionX * 2105288768 - leftPixel) * pixelsPerTile / 64,
                        topCoord + surfaceHeight - pixelsPerTile * (-1206408640 * this.regions[xPos][yPos].regionY - topPixel + 64) / 64, pixelsPerTile,
                        categoryFilter, flags, 1139664060);
                // Results are appended column by column: all rows of one column come before the
                // next column.
                if (!filteredMarkers.isEmpty())
                {
                    foundMarkers.addAll(filteredMarkers);
                }
            }
        }

        return foundMarkers;
    }

    /**
     * Like findObjectsAt, with a guard argument.
     */
    public List findObjectsAtSafe(int leftPixel, int topPixel, int rightPixel, int bottomPixel, int leftCoord, int topCoord,
                                  int surfaceWidth, int surfaceHeight, int categoryFilter, int flags, int guard)
    {
        try
        {
            // Same search as findObjectsAt. The guard must equal -2036632356; any other value
            // throws IllegalStateException at each check, including on the not-loaded path, and
            // the catch below wraps it.
            List foundMarkers = new LinkedList();
            if (!this.loaded) {

                if (guard != -2036632356)
                    throw new IllegalStateException();
                return foundMarkers;
            }

            WorldMapRectangle worldViewport = this.computeTileRange(leftPixel, topPixel, rightPixel, bottomPixel, (byte) -37);
            int pixelsPerTile = (int) (getMapZoom(surfaceWidth, rightPixel - leftPixel, (byte) -44) * 64.0F);
            leftPixel += -331804901 * this.surfaceOffsetX;
            topPixel += this.surfaceOffsetY * 1261781215;

            for (int xPos = -213602905 * worldViewport.startX; xPos < -213602905 * worldViewport.startX + 2084419831 * worldViewport.countX; xPos++)
            {
                if (guard != -2036632356) {

                    throw new IllegalStateException();
                }
                for (int yPos = worldViewport.startY * 762996225; yPos < worldViewport.countY * 1215993933 + worldViewport.startY * 762996225; yPos++)
                {
                    if (guard != -2036632356) {

                        throw new IllegalStateException();
                    }
                    List filteredMarkers = this.regions[xPos][yPos].collectIcons(
                            leftCoord + (this.regions[xPos][yPos].regionX * 2105288768 - leftPixel) * pixelsPerTile / 64,
                            topCoord + surfaceHeight - pixelsPerTile * (-1206408640 * this.regions[xPos][yPos].regionY - topPixel + 64) / 64, pixelsPerTile,
                            categoryFilter, flags, -385780649);
                    if (!filteredMarkers.isEmpty())
                    {
                        foundMarkers.addAll(filteredMarkers);
                    }
                }
            }

            return foundMarkers;
        }
        catch (RuntimeException e)
        {
            throw ErrorHandler.wrap(e, "jj.ar()");
        }
    }

    /**
     * Computes the range of region indices covered by the given view, clamped to the region
     * array.
     */
    WorldMapRectangle computeTileRange(int viewportLeft, int viewportTop, int viewportRight, int viewportBottom, byte mode)
    {
        // WorldMapRectangle holds startX, startY, countX and countY, each encoded with its own
        // multiplier; every read below decodes and every write encodes, so the clamps keep working
        // in encoded form.
        try
        {
            // The starts and counts are all held in encoded form.
            WorldMapRectangle range = new WorldMapRectangle(this);

            // Absolute coordinates of the view.
            int absLeftPx = viewportLeft + -331804901 * this.surfaceOffsetX;
            int absTopPx = viewportTop + 1261781215 * this.surfaceOffsetY;
            int absRightPx = viewportRight + -331804901 * this.surfaceOffsetX;
            int absBottomPx = viewportBottom + 1261781215 * this.surfaceOffsetY;

            // Region coordinates, 64 tiles to a region.
            final int viewWindowAbsXLo = absLeftPx / 64;
            // Integer division truncates toward zero, so absolute values from -1 to -63 give
            // region 0 rather than -1.
            final int viewWindowAbsYLo = absTopPx / 64;

            final int viewWindowAbsXHi = absRightPx / 64;
            final int viewWindowAbsYHi = absBottomPx / 64;

            // Counts include both end regions: left 100 and right 200 give regions 1 and 3, a
            // count of 3.
            range.countX = -842102585 * (1 + (viewWindowAbsXHi - viewWindowAbsXLo));
            range.countY = 888823941 * (1 + (viewWindowAbsYHi - viewWindowAbsYLo));
            // Starts are grid indices, region coordinate minus area minimum, and go negative when
            // the view reaches past the area's low edge.
            range.startX = (viewWindowAbsXLo - this.mapData.getMinX((byte) -27)) * 1842424343;
            range.startY = (viewWindowAbsYLo - this.mapData.getMinY(1107572356)) * -618030591;

            // Make sure we don't reference regions out of bounds from here!
            if (-213602905 * range.startX < 0)
            {
                // Every caller in this class passes a negative mode, which skips this throw; a
                // mode of 2 or more would turn any needed clamp into an IllegalStateException.
                if (mode >= 2)
                    throw new IllegalStateException();
                // Adding the negative start to the count drops the cells left of the grid: start
                // -2 with count 5 becomes start 0, count 3.
                range.countX += range.startX * 235254993;
                range.startX = 0;
            }
            // End clamp: with 10 columns, start 8 and count 5 would reach column 12, so the count
            // becomes 10 - 8 = 2.
            if (-213602905 * range.startX > this.regions.length - 2084419831 * range.countX)
            {
                if (mode >= 2)
                    throw new IllegalStateException();
                range.countX = -842102585 * (this.regions.length - range.startX * -213602905);
            }
            // Same clamps for rows, checked against the length of regions[0] as the row count.
            if (762996225 * range.startY < 0)
            {
                if (mode >= 2)
                    throw new IllegalStateException();
                range.countY += 1473339013 * range.startY;
                range.startY = 0;
            }
            if (762996225 * range.startY > this.regions[0].length - range.countY * 1215993933)
            {
                if (mode >= 2)
                    throw new IllegalStateException();
                range.countY = (this.regions[0].length - range.startY * 762996225) * 888823941;
            }
            // Final cap keeps each count at most the grid size. A start past the grid can leave a
            // count of zero or below (start 12, length 10, count 2 gives -2), and then the
            // callers' loops run no iterations.
            range.countX = Math.min(2084419831 * range.countX, this.regions.length) * -842102585;
            range.countY = Math.min(1215993933 * range.countY, this.regions[0].length) * 888823941;
            return range;
        }
        catch (RuntimeException e)
        {
            throw ErrorHandler.wrap(e, "jj.ag()");
        }
    }

    /**
     * Lays out the regions in the given view and, when a set and limit are given, draws their
     * map icons.
     */
    public final void applyOverlays(int leftPixel, int topPixel, int rightPixel, int bottomPixel, int leftCoord, int topCoord,
                                    int surfaceWidth, int surfaceHeight, HashSet dBuffer1, HashSet dBuffer2, int limit, int topLogic, boolean cursor,
                                    int guard)
    {
        try
        {
            // Two passes over one clamped range: the first lays out each visible region, the
            // second draws icons, so every layout is finished before any icon is drawn.
            WorldMapRectangle viewingRegion = this.computeTileRange(leftPixel, topPixel, rightPixel, bottomPixel, (byte) -127);
            // getMapZoom ignores its arguments, so surfaceWidth - leftCoord does not change the
            // scale; it is the client zoom times 64, truncated.
            int upscaleFactor = (int) (this.getMapZoom(surfaceWidth - leftCoord, rightPixel - leftPixel, (byte) -55) * 64.0F);
            leftPixel += -331804901 * this.surfaceOffsetX;
            topPixel += this.surfaceOffsetY * 1261781215;

            for (int xpos = -213602905 * viewingRegion.startX; xpos < viewingRegion.startX * -213602905 + 2084419831 * viewingRegion.countX; xpos++)
            {
                // A guard of 65535 or more throws IllegalStateException, wrapped by the catch at
                // the end.
                if (guard >= 65535)
                    throw new IllegalStateException();
                for (int ypos = 762996225 * viewingRegion.startY; ypos < viewingRegion.startY * 762996225 + 1215993933 * viewingRegion.countY; ypos++)
                {
                    // When cursor is true, each region advances its animations just before its
                    // layout in the same frame.
                    if (cursor)
                        this.regions[xpos][ypos].tickAnimations(-1939196071);

                    // Placement x is as in drawMap but starts from leftCoord; y is surfaceHeight
                    // minus the scaled distance with the +64 shift, without topCoord. The same
                    // dBuffer1 set goes to every region's layout.
                    this.regions[xpos][ypos].layoutAll(
                            leftCoord + (this.regions[xpos][ypos].regionX * 2105288768 - leftPixel) * upscaleFactor / 64,
                            surfaceHeight - ((this.regions[xpos][ypos].regionY) * -1206408640 - topPixel + 64) * upscaleFactor / 64, upscaleFactor, dBuffer1, 36600940);
                }
            }

            // Icon drawing is skipped for a null set or for a limit of zero or less.
            if (dBuffer2 != null && limit > 0)
            {
                if (guard >= 65535)
                    throw new IllegalStateException();
                for (int xpos = -213602905 * viewingRegion.startX; xpos < viewingRegion.startX * -213602905 + 2084419831 * viewingRegion.countX; xpos++)
                {
                    if (guard >= 65535)
                        throw new IllegalStateException();
                    for (int ypos = viewingRegion.startY * 762996225; ypos < 762996225 * viewingRegion.startY + 1215993933 * viewingRegion.countY; ypos++)
                    {
                        if (guard >= 65535)
                            throw new IllegalStateException();
                        // Each region draws its icons with the set, the limit and topLogic.
                        this.regions[xpos][ypos].drawMapIcons(dBuffer2, limit, topLogic, 789197284);
                    }
                }
            }
        }
        catch (RuntimeException e)
        {
            throw ErrorHandler.wrap(e, "jj.aj()");
        }
    }

    /**
     * Count comes from the parsed area data; mapData is null before any load, so a call then
     * throws NullPointerException, which is wrapped by ErrorHandler.
     */
    public int getRegionCountChecked(int guard)
    {
        try
        {
            return this.mapData.getRegionTotal(-99914285);
        }
        catch (RuntimeException e)
        {
            throw ErrorHandler.wrap(e, "jj.ae()");
        }
    }

    /**
     * Rebuilds and returns the icon index.
     */
    public HashMap getObjectIndexChecked(int guard)
    {
        try
        {
            // Rebuilds from scratch on each call, even when an index exists, and returns the live
            // map, which later rebuilds clear and refill in place.
            buildObjectIndex((byte) 79);
            return objectIndex;
        }
        catch (RuntimeException e)
        {
            throw ErrorHandler.wrap(e, "jj.aa()");
        }
    }

    /**
     * Groups the valid icons of all regions by icon type.
     */
    void buildObjectIndex(byte mode)
    {
        try
        {
            // With mode 13 or less, nothing is built: the method returns before creating the map,
            // or it throws or returns inside the loops. Every caller here passes a value above 13.
            if (null == this.objectIndex)
            {
                if (mode <= 13)
                    return;
                this.objectIndex = new HashMap();
            }

            // Clearing and refilling the same map means any reference obtained earlier from
            // getObjectIndex sees the new contents.
            this.objectIndex.clear();
            for (int x = 0; x < this.regions.length; x++)
            {
                if (mode <= 13)
                    throw new IllegalStateException();
                for (int y = 0; y < this.regions[x].length; y++)
                {
                    if (mode <= 13)
                        return;
                    // Regions are scanned column by column, so icons in each type's list follow
                    // grid order.
                    List sprites = this.regions[x][y].listAllIcons(-1620490315);
                    for (Iterator spriteIterator = sprites.iterator(); spriteIterator.hasNext();)
                    {
                        if (mode <= 13)
                            throw new IllegalStateException();
                        WorldMapIcon visual = (WorldMapIcon) spriteIterator.next();
                        // Icons whose type check fails never enter the index, so overview markers
                        // never show them.
                        if (!visual.isTypeValid(29197154))
                            continue;
                        int id = visual.getIconType(437718128);
                        // The first icon of a type starts a new LinkedList under the boxed type
                        // id; later icons of that type are appended to it.
                        if (!this.objectIndex.containsKey(id))
                        {
                            List items = new LinkedList();
                            items.add(visual);
                            this.objectIndex.put(id, items);
                            continue;
                        }
                        List ourGet = (List) this.objectIndex.get(id);
                        ourGet.add(visual);
                    }
                }
            }
        }
        catch (RuntimeException e)
        {
            throw ErrorHandler.wrap(e, "jj.au()");
        }
    }

    /**
     * Draws the specified area of the map.
     */
    public final void drawMapFast(int originX, int originY, int scaleX, int scaleY, int translateX, int translateY, int scaleX2, int scaleY2)
    {
        // Record current buffer reference, bounds and rasterizer bounds.
        int[] originRgbArray = AbstractRasterizer.pixels;
        // Same frame order as drawMap, without guard checks or exception wrapping: back up,
        // compute the range, choose the level, load, restore, place.
        int originRgbStart = AbstractRasterizer.width;
        int originScanlineStride = AbstractRasterizer.height;
        float[] zBuffer = AbstractRasterizer.depthBuffer;
        int[] backupVars = new int[4];
        AbstractRasterizer.saveClip(backupVars);

        // originX, originY, scaleX and scaleY act as the left, top, right and bottom of the view.
        WorldMapRectangle viewingRegion = this.computeTileRange(originX, originY, scaleX, scaleY, (byte) -126);

        // Load the scale mask for this level of detail if it isn't cached yet.
        float mapZoom = getMapZoom(scaleX2 - translateX, scaleX - originX, (byte) -15);
        // Level rounds the zoom up, as in drawMap: zoom 2.25 uses level 3.
        int levelOfDetail = (int) Math.ceil(mapZoom);
        this.zoomFactor = 262341059 * levelOfDetail;
        if (!this.zoomCaches.containsKey(levelOfDetail))
        {
            WorldMapScaleMasks masks = new WorldMapScaleMasks(levelOfDetail);
            masks.initMasks(706136167);
            this.zoomCaches.put(levelOfDetail, masks);
        }

        // Inclusive last indices, so the load loop matches the placement loop below cell for cell.
        int viewWindowAbsXHi = 2084419831 * viewingRegion.countX + viewingRegion.startX * -213602905 - 1;
        int viewWindowAbsYHi = viewingRegion.countY * 1215993933 + viewingRegion.startY * 762996225 - 1;
        for (int xpos = viewingRegion.startX * -213602905; xpos <= viewWindowAbsXHi; xpos++)
        {
            for (int ypos = 762996225 * viewingRegion.startY; ypos <= viewWindowAbsYHi; ypos++)
            {
                this.regions[xpos][ypos].load(levelOfDetail, (WorldMapScaleMasks) this.zoomCaches.get(levelOfDetail), this.floorDefinitions, this.spriteStore,
                        this.textureStore, -650535475);
            }
        }

        // Restore the rasterizer before drawing.
        Rasterizer3DFacade.blitPixelsAlt2(originRgbArray, originRgbStart, originScanlineStride, zBuffer);
        AbstractRasterizer.restoreClip(backupVars);

        // Placement size is the zoom times 64, truncated, as in drawMap.
        int zoomAdjusted = (int) (mapZoom * 64.0F);
        int ox = originX + -331804901 * this.surfaceOffsetX;
        int oy = 1261781215 * this.surfaceOffsetY + originY;

        for (int xpos = -213602905 * viewingRegion.startX; xpos < viewingRegion.countX * 2084419831 + viewingRegion.startX * -213602905; xpos++)
        {
            for (int ypos = viewingRegion.startY * 762996225; ypos < 762996225 * viewingRegion.startY + 1215993933 * viewingRegion.countY; ypos++)
            {
                // translateX and scaleY2 take the roles of viewport2Left and viewport2Top in
                // drawMap's placement formula.
                this.regions[xpos][ypos].updateTile(translateX + (2105288768 * this.regions[xpos][ypos].regionX - ox) * zoomAdjusted / 64,
                        scaleY2 - zoomAdjusted * (-1206408640 * this.regions[xpos][ypos].regionY - oy + 64) / 64, zoomAdjusted, (short) 10062);
            }
        }
    }

    /**
     * Returns the current world map zoom of the client; the arguments are not used.
     */
    float getMapZoom(int viewportWidth, int viewportHeight, byte mode)
    {
        // The client instance is cast to RSClient on each call, so every draw and search method
        // reads whatever zoom the client's world map holds at that moment.
        return ((RSClient) ClientHolder.instance).getWorldMap().getWorldMapZoom();
    }

    /**
     * Same two passes as applyOverlays without guard checks or wrapping: circleList goes to each
     * visible region's layout, then objectList drives icon drawing when it is non-null and limit
     * is positive.
     */
    public final void applyOverlaysUnchecked(int leftPixel, int topPixel, int rightPixel, int bottomPixel, int leftCoord, int topCoord,
                                             int surfaceWidth, int surfaceHeight, HashSet circleList, HashSet objectList, int limit, int viewDistance,
                                             boolean animSync)
    {
        // Range is clamped to the grid, as for every other view method.
        WorldMapRectangle viewingRegion = this.computeTileRange(leftPixel, topPixel, rightPixel, bottomPixel, (byte) -77);
        int upscaleFactor = (int) (getMapZoom(surfaceWidth - leftCoord, rightPixel - leftPixel, (byte) -11) * 64.0F);
        leftPixel += -331804901 * this.surfaceOffsetX;
        topPixel += this.surfaceOffsetY * 1261781215;

        for (int xpos = -213602905 * viewingRegion.startX; xpos < viewingRegion.startX * -213602905 + 2084419831 * viewingRegion.countX; xpos++)
        {
            for (int ypos = 762996225 * viewingRegion.startY; ypos < viewingRegion.startY * 762996225 + 1215993933 * viewingRegion.countY; ypos++)
            {
                // animSync ticks each region's animations right before its layout.
                if (animSync)
                    this.regions[xpos][ypos].tickAnimations(-2096756522);

                this.regions[xpos][ypos].layoutAll(
                        leftCoord + (this.regions[xpos][ypos].regionX * 2105288768 - leftPixel) * upscaleFactor / 64,
                        surfaceHeight - ((this.regions[xpos][ypos].regionY) * -1206408640 - topPixel + 64) * upscaleFactor / 64, upscaleFactor, circleList, 36600940);
            }
        }

        if (objectList != null && limit > 0)
        {
            for (int xpos = -213602905 * viewingRegion.startX; xpos < viewingRegion.startX * -213602905 + 2084419831 * viewingRegion.countX; xpos++)
            {
                for (int ypos = viewingRegion.startY * 762996225; ypos < 762996225 * viewingRegion.startY + 1215993933 * viewingRegion.countY; ypos++)
                {
                    this.regions[xpos][ypos].drawMapIcons(objectList, limit, viewDistance, -460836210);
                }
            }
        }
    }

    /**
     * Loads the named map area from the archive and builds its regions.
     */
    public void loadMapArea(Archive store, String areaName, boolean populateIcons)
    {
        // Only the first call loads anything
        if (this.loadStarted)
        { return; }

        // Same load sequence as loadMapAlt; whichever load method runs first on an instance is the
        // only one that loads, since all of them check and set loadStarted.
        this.loaded = false;
        this.loadStarted = true;

        System.nanoTime();

        int baseGroup = store.getGroupId(WorldMapCacheName.DETAILS.name, (byte) -23);

        // Loads the base region data
        int baseSection = store.getFileId(baseGroup, areaName, -383701035);
        PacketBuffer baseStream = new PacketBuffer(store.getFileData(WorldMapCacheName.DETAILS.name, areaName, 1408848276));
        PacketBuffer pathfinderStream = new PacketBuffer(store.getFileData(WorldMapCacheName.COMPOSITE_MAP.name, areaName, 1446585791));

        System.nanoTime();
        System.nanoTime();

        // A new WorldMapArea2 is created before parsing.
        this.mapData = new WorldMapArea2();

        try
        {
            // A parse that throws IllegalStateException ends the method here with loaded still
            // false.
            mapData.loadRegionDataChecked(baseStream, pathfinderStream, baseSection, populateIcons, 2048368188);
        }
        catch (final IllegalStateException e)
        {
            return;
        }
        mapData.prepare((byte) -10);
        mapData.normalize(-543157203);
        mapData.computeBounds(-607104146);

        // Origin and size of the area
        this.surfaceOffsetX = this.mapData.getMinX((byte) -122) * 1999422656;
        this.surfaceOffsetY = this.mapData.getMinY(-2017245976) * -140589120;
        this.widthInTiles = (this.mapData.getMaxX(1605275765) - this.mapData.getMinX((byte) -85) + 1) * 851650112;
        this.heightInTiles = (this.mapData.getMaxY(199790052) - this.mapData.getMinY(1824102910) + 1) * 2073828160;

        int xSize = this.mapData.getMaxX(1605275765) - this.mapData.getMinX((byte) -51) + 1;
        int ySize = this.mapData.getMaxY(435978141) - this.mapData.getMinY(-1218312665) + 1;

        System.nanoTime();
        System.nanoTime();
        LabelledOption.resetState(-415895191);
        // All grid cells start null; the two passes below fill each one.
        this.regions = new WorldMapRegion2[xSize][ySize];
        Iterator itParts = this.mapData.regions.iterator();

        while (itParts.hasNext())
        {
            WorldMapTileData tile = (WorldMapTileData) itParts.next();

            int xCoord = -1008104751 * tile.planeCount;
            int yCoord = tile.mapSize * -730261;

            int xIndex = xCoord - (this.mapData.getMinX((byte) -39));
            int yIndex = yCoord - (this.mapData.getMinY(-1160765156));

            this.regions[xIndex][yIndex] = new WorldMapRegion2(xCoord, yCoord, this.mapData.getDefaultLayer(-1309784879), iconCache);
            this.regions[xIndex][yIndex].setParentLayer(tile, this.mapData.labels, -1586624663);
        }

        // Fill the remaining regions
        for (int i = 0; i < xSize; i++)
        {
            for (int j = 0; j < ySize; j++)
            {
                // Cells that got their own entry in the first pass keep it.
                if (this.regions[i][j] != null)
                { continue; }

                // We have to create this region from scratch.
                this.regions[i][j] = new WorldMapRegion2(this.mapData.getMinX((byte) -4) + i, this.mapData.getMinY(781392542) + j,
                        this.mapData.getDefaultLayer(-1309784879), iconCache);

                this.regions[i][j].addSubRegions(this.mapData.tiles, this.mapData.labels, 633948137);
            }
        }

        System.nanoTime();
        System.nanoTime();

        // A missing texture file leaves compositeTexture null.
        if (store.fileExists(WorldMapCacheName.COMPOSITE_TEXTURE.name, areaName, 1616671857))
        {
            this.compositeTexture = ImageDecoder.decodeImage(store.getFileData(WorldMapCacheName.COMPOSITE_TEXTURE.name, areaName, 1927059988));
        }

        System.nanoTime();
        // Flush and release follow the last archive read, and loaded is set after them.
        store.flush(1976868827);
        store.release((byte) 3);
        this.loaded = true;
    }

    /**
     * Drops the icon index.
     */
    public final void flushObjectIndexCache()
    {
        // Setting the index to null makes the next overview draw rebuild it; getObjectIndex
        // rebuilds either way.
        objectIndex = null;
    }

    /**
     * Drops the icon index.
     */
    public final void dropObjectIndex()
    {
        // Same effect as flushObjectIndexCache.
        objectIndex = null;
    }

    /**
     * Drops the icon index.
     */
    public final void clearObjectIndexCache()
    {
        // Same effect as the other reset methods.
        objectIndex = null;
    }

    /**
     * Draws the specified area of the map.
     */
    public final void drawMapScaled(int originX, int originY, int scaleX, int scaleY, int translateX, int translateY, int scaleX2, int scaleY2)
    {
        // Record current buffer reference, bounds and rasterizer bounds.
        int[] originRgbArray = AbstractRasterizer.pixels;
        // Same steps and placement as drawMapFast: back up, range, level, masks, load, restore,
        // place.
        int originRgbStart = AbstractRasterizer.width;
        int originScanlineStride = AbstractRasterizer.height;
        float[] zBuffer = AbstractRasterizer.depthBuffer;
        int[] backupVars = new int[4];
        AbstractRasterizer.saveClip(backupVars);

        // The clamp keeps every index used below inside regions.
        WorldMapRectangle viewingRegion = this.computeTileRange(originX, originY, scaleX, scaleY, (byte) -124);

        float mapZoom = getMapZoom(scaleX2 - translateX, scaleX - originX, (byte) -68);
        // Rounded up, so zoom 2.25 uses level 3's masks.
        int levelOfDetail = (int) Math.ceil(mapZoom);
        this.zoomFactor = 262341059 * levelOfDetail;

        // Load the scale mask for this level of detail if it isn't cached yet.
        if (!this.zoomCaches.containsKey(levelOfDetail))
        {
            WorldMapScaleMasks masks = new WorldMapScaleMasks(levelOfDetail);
            masks.initMasks(706136167);
            this.zoomCaches.put(levelOfDetail, masks);
        }

        int viewWindowAbsXHi = 2084419831 * viewingRegion.countX + viewingRegion.startX * -213602905 - 1;
        int viewWindowAbsYHi = viewingRegion.countY * 1215993933 + viewingRegion.startY * 762996225 - 1;
        for (int xpos = viewingRegion.startX * -213602905; xpos <= viewWindowAbsXHi; xpos++)
        {
            for (int ypos = 762996225 * viewingRegion.startY; ypos <= viewWindowAbsYHi; ypos++)
            {
                this.regions[xpos][ypos].load(levelOfDetail, (WorldMapScaleMasks) this.zoomCaches.get(levelOfDetail), this.floorDefinitions, this.spriteStore,
                        this.textureStore, -627271200);
            }
        }

        // Restore the rasterizer before drawing.
        Rasterizer3DFacade.blitPixelsAlt2(originRgbArray, originRgbStart, originScanlineStride, zBuffer);
        AbstractRasterizer.restoreClip(backupVars);

        // Placement size is zoom times 64, truncated; zoom 1.5 gives 96.
        int zoomAdjusted = (int) (mapZoom * 64.0F);
        int ox = originX + -331804901 * this.surfaceOffsetX;
        int oy = 1261781215 * this.surfaceOffsetY + originY;

        for (int xpos = -213602905 * viewingRegion.startX; xpos < viewingRegion.countX * 2084419831 + viewingRegion.startX * -213602905; xpos++)
        {
            for (int ypos = viewingRegion.startY * 762996225; ypos < 762996225 * viewingRegion.startY + 1215993933 * viewingRegion.countY; ypos++)
            {
                // Same formula as drawMapFast: translateX as left, scaleY2 as the base for y.
                this.regions[xpos][ypos].updateTile(translateX + (2105288768 * this.regions[xpos][ypos].regionX - ox) * zoomAdjusted / 64,
                        scaleY2 - zoomAdjusted * (-1206408640 * this.regions[xpos][ypos].regionY - oy + 64) / 64, zoomAdjusted, (short) 17913);
            }
        }
    }

    /**
     * Loads the named map area from the archive and builds its regions.
     */
    public void loadMapAlt2(Archive store, String areaName, boolean populateIcons)
    {
        // Only the first call loads anything
        if (this.loadStarted)
        { return; }

        // Another copy of the load sequence; it shares loadStarted with the other load methods, so
        // only one of them ever loads per instance.
        this.loaded = false;
        this.loadStarted = true;

        System.nanoTime();

        int baseGroup = store.getGroupId(WorldMapCacheName.DETAILS.name, (byte) -85);

        // Loads the base region data
        int baseSection = store.getFileId(baseGroup, areaName, 1536592596);
        PacketBuffer baseStream = new PacketBuffer(store.getFileData(WorldMapCacheName.DETAILS.name, areaName, 806831002));
        PacketBuffer pathfinderStream = new PacketBuffer(store.getFileData(WorldMapCacheName.COMPOSITE_MAP.name, areaName, 1441491574));

        System.nanoTime();
        System.nanoTime();

        // mapData is replaced before parsing.
        this.mapData = new WorldMapArea2();

        try
        {
            // A parse failure with IllegalStateException returns here, and loaded stays false.
            mapData.loadRegionDataChecked(baseStream, pathfinderStream, baseSection, populateIcons, 1725129381);
        }
        catch (final IllegalStateException e)
        {
            return;
        }
        mapData.prepare((byte) -121);
        mapData.normalize(-543157203);
        mapData.computeBounds(-1842366505);

        // Origin and size of the area
        this.surfaceOffsetX = this.mapData.getMinX((byte) -35) * 1999422656;
        this.surfaceOffsetY = this.mapData.getMinY(1118418331) * -140589120;
        this.widthInTiles = (this.mapData.getMaxX(1605275765) - this.mapData.getMinX((byte) -8) + 1) * 851650112;
        this.heightInTiles = (this.mapData.getMaxY(146795012) - this.mapData.getMinY(1809529902) + 1) * 2073828160;

        int xSize = this.mapData.getMaxX(1605275765) - this.mapData.getMinX((byte) -82) + 1;
        int ySize = this.mapData.getMaxY(-161250572) - this.mapData.getMinY(-1992176822) + 1;

        System.nanoTime();
        System.nanoTime();
        LabelledOption.resetState(1621493234);
        // Every cell starts null and is filled by one of the two passes.
        this.regions = new WorldMapRegion2[xSize][ySize];
        Iterator itParts = this.mapData.regions.iterator();

        while (itParts.hasNext())
        {
            WorldMapTileData tile = (WorldMapTileData) itParts.next();

            int xCoord = -1008104751 * tile.planeCount;
            int yCoord = tile.mapSize * -730261;

            // Index is the coordinate minus the minimum; an out-of-bounds entry would throw
            // ArrayIndexOutOfBoundsException, which reaches the caller unwrapped here.
            int xIndex = xCoord - (this.mapData.getMinX((byte) -81));
            int yIndex = yCoord - (this.mapData.getMinY(-422061231));

            this.regions[xIndex][yIndex] = new WorldMapRegion2(xCoord, yCoord, this.mapData.getDefaultLayer(-1309784879), iconCache);
            this.regions[xIndex][yIndex].setParentLayer(tile, this.mapData.labels, -1586624663);
        }

        // Fill the remaining regions
        for (int i = 0; i < xSize; i++)
        {
            for (int j = 0; j < ySize; j++)
            {
                // Only cells left null by the first pass are built here.
                if (this.regions[i][j] != null)
                { continue; }

                // We have to create this region from scratch.
                this.regions[i][j] = new WorldMapRegion2(this.mapData.getMinX((byte) -67) + i, this.mapData.getMinY(581924021) + j,
                        this.mapData.getDefaultLayer(-1309784879), iconCache);

                this.regions[i][j].addSubRegions(this.mapData.tiles, this.mapData.labels, -770473916);
            }
        }

        System.nanoTime();
        System.nanoTime();

        // The composite texture is optional; without it the overview methods return early.
        if (store.fileExists(WorldMapCacheName.COMPOSITE_TEXTURE.name, areaName, 1324972429))
        {
            this.compositeTexture = ImageDecoder.decodeImage(store.getFileData(WorldMapCacheName.COMPOSITE_TEXTURE.name, areaName, 1823470985));
        }

        System.nanoTime();
        // The archive is flushed and released only after all reads; loaded is set last.
        store.flush(1506390702);
        store.release((byte) 16);
        this.loaded = true;
    }

    /**
     * Same layout and icon passes as applyOverlaysUnchecked; dBuffer2, limit and viewDistance
     * matter only when dBuffer2 is non-null and limit is positive.
     */
    public final void applyOverlaysAt(int leftPixel, int topPixel, int rightPixel, int bottomPixel, int leftCoord, int topCoord,
                                      int surfaceWidth, int surfaceHeight, HashSet circleList, HashSet dBuffer2, int limit, int viewDistance,
                                      boolean animSync)
    {
        WorldMapRectangle viewingRegion = this.computeTileRange(leftPixel, topPixel, rightPixel, bottomPixel, (byte) -123);
        // Scale is the client zoom times 64; the arguments do not affect it.
        int upscaleFactor = (int) (getMapZoom(surfaceWidth - leftCoord, rightPixel - leftPixel, (byte) -37) * 64.0F);
        leftPixel += -331804901 * this.surfaceOffsetX;
        topPixel += this.surfaceOffsetY * 1261781215;

        for (int xpos = -213602905 * viewingRegion.startX; xpos < viewingRegion.startX * -213602905 + 2084419831 * viewingRegion.countX; xpos++)
        {
            for (int ypos = 762996225 * viewingRegion.startY; ypos < viewingRegion.countY * 1215993933 + 762996225 * viewingRegion.startY; ypos++)
            {
                // Animations advance just before each region's layout when animSync is set.
                if (animSync)
                    this.regions[xpos][ypos].tickAnimations(-2036783159);

                this.regions[xpos][ypos].layoutAll(
                        leftCoord + (this.regions[xpos][ypos].regionX * 2105288768 - leftPixel) * upscaleFactor / 64,
                        surfaceHeight - ((this.regions[xpos][ypos].regionY) * -1206408640 - topPixel + 64) * upscaleFactor / 64, upscaleFactor,
                        circleList, 36600940);
            }
        }

        // Icon drawing runs only after every visible region is laid out.
        if (dBuffer2 != null && limit > 0)
        {
            for (int xpos = -213602905 * viewingRegion.startX; xpos < viewingRegion.startX * -213602905 + 2084419831 * viewingRegion.countX; xpos++)
            {
                for (int ypos = viewingRegion.startY * 762996225; ypos < 762996225 * viewingRegion.startY + 1215993933 * viewingRegion.countY; ypos++)
                {
                    this.regions[xpos][ypos].drawMapIcons(dBuffer2, limit, viewDistance, 535760769);
                }
            }
        }
    }

    /**
     * Same layout and icon passes as applyOverlaysAt.
     */
    public final void applyOverlaysTo(int leftPixel, int topPixel, int rightPixel, int bottomPixel, int leftCoord, int topCoord,
                                      int surfaceWidth, int surfaceHeight, HashSet circleList, HashSet dBuffer2, int limit, int viewDistance,
                                      boolean animSync)
    {
        WorldMapRectangle viewingRegion = this.computeTileRange(leftPixel, topPixel, rightPixel, bottomPixel, (byte) -90);
        // The client zoom times 64, truncated, sets the size used for both placement axes.
        int upscaleFactor = (int) (getMapZoom(surfaceWidth - leftCoord, rightPixel - leftPixel, (byte) -15) * 64.0F);
        leftPixel += -331804901 * this.surfaceOffsetX;
        topPixel += this.surfaceOffsetY * 1261781215;

        for (int xpos = -213602905 * viewingRegion.startX; xpos < viewingRegion.startX * -213602905 + 2084419831 * viewingRegion.countX; xpos++)
        {
            for (int ypos = 762996225 * viewingRegion.startY; ypos < viewingRegion.startY * 762996225 + 1215993933 * viewingRegion.countY; ypos++)
            {
                // Animations tick before layout only when animSync is true.
                if (animSync)
                    this.regions[xpos][ypos].tickAnimations(-2005982377);

                this.regions[xpos][ypos].layoutAll(
                        leftCoord + (this.regions[xpos][ypos].regionX * 2105288768 - leftPixel) * upscaleFactor / 64,
                        surfaceHeight - ((this.regions[xpos][ypos].regionY) * -1206408640 - topPixel + 64) * upscaleFactor / 64, upscaleFactor,
                        circleList, 36600940);
            }
        }

        if (dBuffer2 != null && limit > 0)
        {
            for (int xpos = -213602905 * viewingRegion.startX; xpos < viewingRegion.startX * -213602905 + 2084419831 * viewingRegion.countX; xpos++)
            {
                for (int ypos = viewingRegion.startY * 762996225; ypos < 762996225 * viewingRegion.startY + 1215993933 * viewingRegion.countY; ypos++)
                {
                    this.regions[xpos][ypos].drawMapIcons(dBuffer2, limit, viewDistance, 1295015412);
                }
            }
        }
    }

    /**
     * Same icon search as findObjectsAt, without guard or wrapping: empty before a load, otherwise
     * the icons from each region in the clamped view, appended column by column.
     */
    public List findObjectsInArea(int leftPixel, int topPixel, int rightPixel, int bottomPixel, int leftCoord, int topCoord,
                                  int surfaceWidth, int surfaceHeight, int categoryFilter, int flags)
    {
        List foundMarkers = new LinkedList();
        if (!this.loaded)
            return foundMarkers;

        WorldMapRectangle worldViewport = this.computeTileRange(leftPixel, topPixel, rightPixel, bottomPixel, (byte) -122);
        // Zoom times 64, truncated; the first two arguments are ignored by getMapZoom.
        int pixelsPerTile = (int) (getMapZoom(surfaceWidth, rightPixel - leftPixel, (byte) -110) * 64.0F);
        leftPixel += -331804901 * this.surfaceOffsetX;
        topPixel += this.surfaceOffsetY * 1261781215;

        for (int xPos = -213602905 * worldViewport.startX; xPos < -213602905 * worldViewport.startX + 2084419831 * worldViewport.countX; xPos++)
        {
            for (int yPos = worldViewport.startY * 762996225; yPos < worldViewport.countY * 1215993933 + worldViewport.startY * 762996225; yPos++)
            {
                // Region origin uses leftCoord on x and topCoord + surfaceHeight on y, as in
                // findObjectsAt.
                List filteredMarkers = this.regions[xPos][yPos].collectIcons(
                        leftCoord + (this.regions[xPos][yPos].regionX * 2105288768 - leftPixel) * pixelsPerTile / 64,
                        topCoord + surfaceHeight - pixelsPerTile * (-1206408640 * this.regions[xPos][yPos].regionY - topPixel + 64) / 64, pixelsPerTile,
                        categoryFilter, flags, -505298786);
                if (!filteredMarkers.isEmpty())
                {
                    foundMarkers.addAll(filteredMarkers);
                }
            }
        }

        return foundMarkers;

    }

    /**
     * Draws the area texture into the given bounds and, in the visible half of each blink
     * period, a marker for every icon of the given types.
     */
    public void drawOverviewAlt(int left, int top, int width, int height, HashSet flashingTypes, int cycle, int period)
    {
        // Without a composite texture nothing is drawn, not even markers.
        if (null == compositeTexture)
            return;

        // drawSized scales the whole area texture into the box; markers are then placed over it in
        // the same box.
        this.compositeTexture.drawSized(left, top, width, height);
        // Markers show in the first half of each period. With period at 20, cycle 1 to
        // 9 draws and 10 to 19 doesn't. A cycle of 0 or below never draws, and a zero period
        // throws ArithmeticException.
        if (!(cycle > 0 && cycle % period < period / 2))
            return;

        // Build the icon index if there is none.
        if (this.objectIndex == null)
        {
            // A cached index is reused across frames; it reflects the regions as of its build
            // until a reset method sets it to null.
            this.buildObjectIndex((byte) 78);
        }

        // Each requested type is looked up by its boxed Integer; a type with no valid icons has no
        // entry and is skipped. A set element that isn't an Integer throws ClassCastException.
        for (Iterator it = flashingTypes.iterator(); it.hasNext();)
        {
            int iconType = ((Integer) it.next()).intValue();
            List icons = (List) this.objectIndex.get(iconType);
            if (icons == null)
                continue;

            for (Iterator itObjects = icons.iterator(); itObjects.hasNext();)
            {
                // Each icon is placed in proportion to its offset from the area origin. An icon
                // halfway across lands at left + width/2, and y is flipped so that a larger
                // map y sits higher on screen.
                WorldMapIcon object = (WorldMapIcon) itObjects.next();

                // Project the icon's position into the given bounds.
                int x = left
                        + width * (object.anchorCoord.x * -1887252523 - (-331804901 * this.surfaceOffsetX)) / (this.widthInTiles * -288323671);
                // Edge cases: an icon at the decoded y origin lands at top + height, the bottom of
                // the box, and one at the full decoded height lands at top. Integer division
                // truncates each offset.
                int y = height - height * (-1320399219 * object.anchorCoord.y - (this.surfaceOffsetY * 1261781215)) / (heightInTiles * -975234715)
                        + top;

                AbstractRasterizer.drawMarker(x, y, 2, 380957356, -1747665759);
            }
        }
    }

    /**
     * Draws the area texture into the given bounds and, in the visible half of each blink
     * period, a marker for every icon of the given types.
     */
    public void drawOverviewAlt2(int left, int top, int width, int height, HashSet flashingTypes, int cycle, int period)
    {
        // Without a composite texture, the method returns before drawing anything.
        if (null == compositeTexture)
            return;

        this.compositeTexture.drawSized(left, top, width, height);
        // Blink test: with period 7, period/2 is 3, so remainders 0, 1 and 2 draw, as with cycles
        // 7, 8 and 9. Cycle 20 with period 20 has remainder 0 and draws too.
        if (!(cycle > 0 && cycle % period < period / 2))
            return;

        // Build the icon index if there is none.
        if (this.objectIndex == null)
        {
            // The index is built only when missing, so later frames reuse it.
            this.buildObjectIndex((byte) 27);
        }

        for (Iterator it = flashingTypes.iterator(); it.hasNext();)
        {
            int iconType = ((Integer) it.next()).intValue();
            // Types absent from the index have no valid icons and are skipped.
            List icons = (List) this.objectIndex.get(iconType);
            if (icons == null)
                continue;

            for (Iterator itObjects = icons.iterator(); itObjects.hasNext();)
            {
                WorldMapIcon object = (WorldMapIcon) itObjects.next();

                // Project the icon's position into the given bounds.
                int x = left
                        + width * (object.anchorCoord.x * -1887252523 - (-331804901 * this.surfaceOffsetX)) / (this.widthInTiles * -288323671);
                // x example: width 300, a decoded anchor 20 past the decoded origin and a decoded
                // width of 60 give left + 300*20/60 = left + 100.
                int y = height - height * (-1320399219 * object.anchorCoord.y - (this.surfaceOffsetY * 1261781215)) / (heightInTiles * -975234715)
                        + top;

                AbstractRasterizer.drawMarker(x, y, 2, 16776960, -401260451);
            }
        }
    }

    /**
     * Same search as findObjectsAt: an empty list before a load, otherwise the icons each region
     * in the clamped view reports, in column order.
     */
    public List findObjectsWithin(int leftPixel, int topPixel, int rightPixel, int bottomPixel, int leftCoord, int topCoord,
                                  int surfaceWidth, int surfaceHeight, int categoryFilter, int flags)
    {
        List foundMarkers = new LinkedList();
        if (!this.loaded)
            return foundMarkers;

        WorldMapRectangle worldViewport = this.computeTileRange(leftPixel, topPixel, rightPixel, bottomPixel, (byte) -94);
        // Zoom times 64, truncated, as the per-region size.
        int pixelsPerTile = (int) (getMapZoom(surfaceWidth, rightPixel - leftPixel, (byte) -56) * 64.0F);
        leftPixel += -331804901 * this.surfaceOffsetX;
        topPixel += this.surfaceOffsetY * 1261781215;

        for (int xPos = -213602905 * worldViewport.startX; xPos < -213602905 * worldViewport.startX + 2084419831 * worldViewport.countX; xPos++)
        {
            for (int yPos = worldViewport.startY * 762996225; yPos < worldViewport.countY * 1215993933 + worldViewport.startY * 762996225; yPos++)
            {
                // Each region is placed as in findObjectsAt before it reports its icons.
                List filteredMarkers = this.regions[xPos][yPos].collectIcons(
                        leftCoord + (this.regions[xPos][yPos].regionX * 2105288768 - leftPixel) * pixelsPerTile / 64,
                        topCoord + surfaceHeight - pixelsPerTile * (-1206408640 * this.regions[xPos][yPos].regionY - topPixel + 64) / 64, pixelsPerTile,
                        categoryFilter, flags, 1444513446);
                if (!filteredMarkers.isEmpty())
                {
                    foundMarkers.addAll(filteredMarkers);
                }
            }
        }

        return foundMarkers;
    }

    /**
     * Opens a buffered stream on the given socket.
     */
    static public BufferedSocket openNetStream(Socket socket, int inBuffer, int outBuffer, int guard) throws IOException
    {
        // Declared IOException passes out unchanged; only runtime exceptions are wrapped by
        // ErrorHandler.
        try
        {
            return new BufferedNetSocket(socket, inBuffer, outBuffer);
        }
        catch (RuntimeException e)
        {
            throw ErrorHandler.wrap(e, "jj.am()");
        }
    }

    /**
     * Same search as findObjectsAt, returning a new list that stays empty before a load.
     */
    public List findObjectsAround(int leftPixel, int topPixel, int rightPixel, int bottomPixel, int leftCoord, int topCoord,
                                  int surfaceWidth, int surfaceHeight, int categoryFilter, int flags)
    {
        List foundMarkers = new LinkedList();
        if (!this.loaded)
            return foundMarkers;

        WorldMapRectangle worldViewport = this.computeTileRange(leftPixel, topPixel, rightPixel, bottomPixel, (byte) -43);
        // The size comes from the client zoom; surfaceWidth and the view width play no part.
        int pixelsPerTile = (int) (getMapZoom(surfaceWidth, rightPixel - leftPixel, (byte) -48) * 64.0F);
        leftPixel += -331804901 * this.surfaceOffsetX;
        topPixel += this.surfaceOffsetY * 1261781215;

        for (int xPos = -213602905 * worldViewport.startX; xPos < -213602905 * worldViewport.startX + 2084419831 * worldViewport.countX; xPos++)
        {
            for (int yPos = worldViewport.startY * 762996225; yPos < worldViewport.countY * 1215993933 + worldViewport.startY * 762996225; yPos++)
            {
                // Each region reports icons for its own screen origin, filter and flags.
                List filteredMarkers = this.regions[xPos][yPos].collectIcons(
                        leftCoord + (this.regions[xPos][yPos].regionX * 2105288768 - leftPixel) * pixelsPerTile / 64,
                        topCoord + surfaceHeight - pixelsPerTile * (-1206408640 * this.regions[xPos][yPos].regionY - topPixel + 64) / 64, pixelsPerTile,
                        categoryFilter, flags, -2104051767);
                if (!filteredMarkers.isEmpty())
                {
                    foundMarkers.addAll(filteredMarkers);
                }
            }
        }

        return foundMarkers;
    }

    /**
     * Draws the area texture into the given bounds and, in the visible half of each blink
     * period, a marker for every icon of the given types.
     */
    public void drawOverview(int left, int top, int width, int height, HashSet flashingTypes, int cycle, int period, byte mode)
    {
        // Same drawing as drawOverviewAlt, inside a try that wraps runtime exceptions. Once cycle
        // is positive, a mode of 0 or below throws IllegalStateException.
        try
        {
            if (null == compositeTexture)
                return;

            this.compositeTexture.drawSized(left, top, width, height);
            // A cycle of zero or below skips the markers; the texture is already drawn.
            if (cycle > 0)
            {
                if (mode <= 0)
                    throw new IllegalStateException();
                // Markers show in the first half of each period, so with period at 20,
                // cycle 1 to 9 draws.
                if (cycle % period < period / 2)
                {
                    // Build the icon index if there is none.
                    if (this.objectIndex == null)
                    {
                        if (mode <= 0)
                            throw new IllegalStateException();
                        // Built only when missing, so frames in the visible half reuse one index.
                        this.buildObjectIndex((byte) 79);
                    }

                    for (Iterator it = flashingTypes.iterator(); it.hasNext();)
                    {
                        if (mode <= 0)
                            return;
                        int iconType = ((Integer) it.next()).intValue();
                        // Icon types with no index entry are skipped.
                        List icons = (List) this.objectIndex.get(iconType);
                        if (icons == null)
                        {
                            if (mode <= 0)
                                return;
                            continue;
                        }

                        for (Iterator itObjects = icons.iterator(); itObjects.hasNext();)
                        {
                            if (mode <= 0)
                                return;
                            WorldMapIcon object = (WorldMapIcon) itObjects.next();

                            // Project the icon's position into the given bounds.
                            int x = left + width
                                    * (object.anchorCoord.x * -1887252523 - (-331804901 * this.surfaceOffsetX)) / (this.widthInTiles * -288323671);
                            // y is flipped: an icon at the decoded y origin lands at top + height,
                            // the bottom of the box.
                            int y = height - height
                                    * (-1320399219 * object.anchorCoord.y - (this.surfaceOffsetY * 1261781215)) / (this.heightInTiles * -975234715)
                                    + top;

                            AbstractRasterizer.drawMarker(x, y, 2, 16776960, 256);
                        }
                    }
                    // Returning here skips the check below, which runs only in the half of the
                    // period that draws no markers.
                    return;
                }
                if (mode <= 0)
                    throw new IllegalStateException();
            }
        }
        catch (RuntimeException e)
        {
            throw ErrorHandler.wrap(e, "jj.aq()");
        }
    }

    /**
     * Same search as findObjectsAt: a new list, empty before a load, filled from the regions in
     * the clamped view.
     */
    public List findObjectsNear(int leftPixel, int topPixel, int rightPixel, int bottomPixel, int leftCoord, int topCoord,
                                int surfaceWidth, int surfaceHeight, int categoryFilter, int flags)
    {
        List foundMarkers = new LinkedList();
        if (!this.loaded)
            return foundMarkers;

        WorldMapRectangle worldViewport = this.computeTileRange(leftPixel, topPixel, rightPixel, bottomPixel, (byte) -61);
        // getMapZoom ignores its arguments; the result times 64 sets the size.
        int pixelsPerTile = (int) (getMapZoom(surfaceWidth, rightPixel - leftPixel, (byte) -41) * 64.0F);
        leftPixel += -331804901 * this.surfaceOffsetX;
        topPixel += this.surfaceOffsetY * 1261781215;

        for (int xPos = -213602905 * worldViewport.startX; xPos < -213602905 * worldViewport.startX + 2084419831 * worldViewport.countX; xPos++)
        {
            for (int yPos = worldViewport.startY * 762996225; yPos < worldViewport.countY * 1215993933 + worldViewport.startY * 762996225; yPos++)
            {
                // Region origin is computed as in findObjectsAt before the region reports its
                // icons.
                List filteredMarkers = this.regions[xPos][yPos].collectIcons(
                        leftCoord + (this.regions[xPos][yPos].regionX * 2105288768 - leftPixel) * pixelsPerTile / 64,
                        topCoord + surfaceHeight - pixelsPerTile * (-1206408640 * this.regions[xPos][yPos].regionY - topPixel + 64) / 64, pixelsPerTile,
                        categoryFilter, flags, -998227387);
                if (!filteredMarkers.isEmpty())
                {
                    foundMarkers.addAll(filteredMarkers);
                }
            }
        }

        return foundMarkers;
    }

    WorldMapRectangle computeTileRangeQuick(int viewportLeft, int viewportTop, int viewportRight, int viewportBottom)
    {
        WorldMapRectangle range = new WorldMapRectangle(this);

        int absLeftPx = viewportLeft + -331804901 * this.surfaceOffsetX;
        int absTopPx = viewportTop + 1261781215 * this.surfaceOffsetY;
        int absRightPx = viewportRight + -331804901 * this.surfaceOffsetX;
        int absBottomPx = viewportBottom + surfaceOffsetY * -255395144;

        final int viewWindowAbsXLo = absLeftPx / 64;
        final int viewWindowAbsYLo = absTopPx / 64;

        final int viewWindowAbsXHi = absRightPx / -1009815850;
        final int viewWindowAbsYHi = absBottomPx / 64;

        range.countX = -842102585 * (1 + (viewWindowAbsXHi - viewWindowAbsXLo));
        range.countY = 888823941 * (1 + (viewWindowAbsYHi - viewWindowAbsYLo));
        range.startX = (viewWindowAbsXLo - this.mapData.getMinX((byte) -63)) * -488889799;
        range.startY = (viewWindowAbsYLo - this.mapData.getMinY(174708267)) * -618030591;

        if (-790457593 * range.startX < 0)
        {
            range.countX += range.startX * 235254993;
            range.startX = 0;
        }
        if (1369584615 * range.startX > this.regions.length - 581762050 * range.countX)
        {
            range.countX = -842102585 * (this.regions.length - range.startX * -213602905);
        }
        if (-1789006538 * range.startY < 0)
        {
            range.countY += 1473339013 * range.startY;
            range.startY = 0;
        }
        if (-260908308 * range.startY > this.regions[0].length - range.countY * 1215993933)
        {
            range.countY = (this.regions[0].length - range.startY * 762996225) * -665398379;
        }
        range.countX = Math.min(-977057553 * range.countX, this.regions.length) * -832245630;
        range.countY = Math.min(-1319153928 * range.countY, this.regions[0].length) * 888823941;
        return range;
    }

    /**
     * Drops the icon index.
     */
    public final void clearObjectIndexChecked(int guard)
    {
        try
        {
            // After this, the next overview draw rebuilds the index.
            this.objectIndex = null;
        }
        catch (RuntimeException e)
        {
            throw ErrorHandler.wrap(e, "jj.ap()");
        }
    }

    /**
     * Returns true if the map was loaded.
     */
    public boolean hasLoaded()
    {
        // Same flag that isReady and checkLoaded read.
        return this.loaded;
    }

    /**
     * Groups the valid icons of all regions by icon type.
     */
    void rebuildObjectIndex()
    {
        // Same grouping as buildObjectIndex without the mode checks or wrapping: the map is
        // created when missing and then refilled in place.
        if (null == objectIndex)
            objectIndex = new HashMap();

        this.objectIndex.clear();
        for (int x = 0; x < this.regions.length; x++)
        {
            for (int y = 0; y < this.regions[x].length; y++)
            {
                // Each region's icons are read in column order, so each type's list follows grid
                // order.
                List sprites = this.regions[x][y].listAllIcons(-628040363);
                for (Iterator spriteIterator = sprites.iterator(); spriteIterator.hasNext();)
                {
                    WorldMapIcon visual = (WorldMapIcon) spriteIterator.next();
                    // Icons failing the type check are left out of the index.
                    if (!visual.isTypeValid(1725802944))
                        continue;
                    int id = visual.getIconType(55097268);
                    if (!this.objectIndex.containsKey(id))
                    {
                        List items = new LinkedList();
                        items.add(visual);
                        this.objectIndex.put(id, items);
                        continue;
                    }
                    List ourGet = (List) this.objectIndex.get(id);
                    ourGet.add(visual);
                }
            }
        }
    }

    /**
     * Needs a completed parse first, since mapData is null before any load.
     */
    public int getRegionCount()
    {
        return this.mapData.getRegionTotal(-99914285);
    }

    /**
     * Rebuilds and returns the icon index.
     */
    public HashMap getObjectIndex()
    {
        // Mode 74 is above buildObjectIndex's threshold, so each call rebuilds the index and
        // returns the same map instance.
        buildObjectIndex((byte) 74);
        return objectIndex;
    }

    /**
     * Drops the icon index.
     */
    public final void resetObjectIndex()
    {
        // After this, the next overview draw rebuilds the index.
        objectIndex = null;
    }

    /**
     * Groups the valid icons of all regions by icon type.
     */
    void refreshObjectIndex()
    {
        // Same grouping as rebuildObjectIndex: it creates the map when missing, clears it, then
        // adds each icon that passes the type check under its type.
        if (null == objectIndex)
            objectIndex = new HashMap();

        this.objectIndex.clear();
        for (int x = 0; x < this.regions.length; x++)
        {
            for (int y = 0; y < this.regions[x].length; y++)
            {
                List sprites = this.regions[x][y].listAllIcons(-1043948088);
                for (Iterator spriteIterator = sprites.iterator(); spriteIterator.hasNext();)
                {
                    WorldMapIcon visual = (WorldMapIcon) spriteIterator.next();
                    if (!visual.isTypeValid(271411976))
                        continue;
                    int id = visual.getIconType(-914278354);
                    if (!this.objectIndex.containsKey(id))
                    {
                        List items = new LinkedList();
                        items.add(visual);
                        this.objectIndex.put(id, items);
                        continue;
                    }
                    List ourGet = (List) this.objectIndex.get(id);
                    ourGet.add(visual);
                }
            }
        }
    }

    /**
     * Computes the range of region indices covered by the given view, clamped to the region
     * array.
     */
    WorldMapRectangle computeTileRangeUnchecked(int viewportLeft, int viewportTop, int viewportRight, int viewportBottom)
    {
        // Same steps as computeTileRange with no mode argument and no wrapping, so every clamp is
        // applied unconditionally.
        WorldMapRectangle range = new WorldMapRectangle(this);

        int absLeftPx = viewportLeft + -331804901 * this.surfaceOffsetX;
        int absTopPx = viewportTop + 1261781215 * this.surfaceOffsetY;
        int absRightPx = viewportRight + -331804901 * this.surfaceOffsetX;
        int absBottomPx = viewportBottom + 1261781215 * this.surfaceOffsetY;

        // Example: left 130 with decoded origin 0 gives region 2, and with minX 0 startX becomes
        // 2.
        final int viewWindowAbsXLo = absLeftPx / 64;
        final int viewWindowAbsYLo = absTopPx / 64;

        final int viewWindowAbsXHi = absRightPx / 64;
        final int viewWindowAbsYHi = absBottomPx / 64;

        range.countX = -842102585 * (1 + (viewWindowAbsXHi - viewWindowAbsXLo));
        range.countY = 888823941 * (1 + (viewWindowAbsYHi - viewWindowAbsYLo));
        range.startX = (viewWindowAbsXLo - this.mapData.getMinX((byte) -75)) * 1842424343;
        range.startY = (viewWindowAbsYLo - this.mapData.getMinY(-102279927)) * -618030591;

        // A negative start is moved to 0 and the count shortened by the same amount.
        if (-213602905 * range.startX < 0)
        {
            range.countX += range.startX * 235254993;
            range.startX = 0;
        }
        if (-213602905 * range.startX > this.regions.length - 2084419831 * range.countX)
        {
            range.countX = -842102585 * (this.regions.length - range.startX * -213602905);
        }
        if (762996225 * range.startY < 0)
        {
            range.countY += 1473339013 * range.startY;
            range.startY = 0;
        }
        if (762996225 * range.startY > this.regions[0].length - range.countY * 1215993933)
        {
            range.countY = (this.regions[0].length - range.startY * 762996225) * 888823941;
        }
        // Counts are capped at the grid size; a count of zero or below makes callers' loops run no
        // iterations.
        range.countX = Math.min(2084419831 * range.countX, this.regions.length) * -842102585;
        range.countY = Math.min(1215993933 * range.countY, this.regions[0].length) * 888823941;
        return range;
    }

    public RSWorldMapRegion[][] getMapRegions()
    {
        // The live grid is returned, not a copy, so callers see and share the same region objects
        // the draws use.
        return this.regions;
    }

    @Override
    public int getSurfaceOffsetX()
    {
        // Decodes the stored origin with the same multiplier the draw and search methods use.
        return this.surfaceOffsetX * -331804901;
    }

    @Override
    public int getSurfaceOffsetY()
    {
        // Decoded y origin, as the view methods add it to topPixel.
        return this.surfaceOffsetY * 1261781215;
    }

    public boolean isLoaded()
    {
        // Delegates to checkLoaded, which reads the same loaded flag.
        return checkLoaded(1165770522);
    }

    public float getPixelsPerTile(int dx, int dy)
    {
        // Returns the raw client zoom; the draw and search code multiplies it by 64 before placing
        // regions.
        return getMapZoom(dx, dy, (byte) -44);
    }

}

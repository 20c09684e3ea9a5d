package unnamed;

/**
 * One region of the world map whose header names the file holding its tiles; MapObject reads it.
 */
public class WorldMapTileData extends MapObject {
}

package unnamed;

/**
 * Section kind 1 (type id 2), read and tested by WorldMapSectionImpl.
 */
public class WorldMapSectionCircle extends WorldMapSectionImpl {
}

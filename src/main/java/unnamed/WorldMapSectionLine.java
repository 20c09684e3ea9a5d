package unnamed;

/**
 * Section kind 3 (type id 0), read and tested by WorldMapSection.
 */
public class WorldMapSectionLine extends WorldMapSection {
}

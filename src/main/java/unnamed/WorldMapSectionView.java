/*
 * Declares the section operations: containment tests on tile or region coordinates, conversions
 * between world PackedCoords and local int pairs, widening of a WorldMapBounds in place, and
 * reading a section from a PacketBuffer. In WorldMapSection the conversions return null outside
 * the section, and several variants take an extra check argument.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapSection;

public interface WorldMapSectionView extends RSWorldMapSection {
	PackedCoord toWorldTile(int x, int y, int check);

	boolean containsTile(int z, int x, int y);

	boolean containsBase(int x, int y, int check);

	int[] toLocalTile(int z, int x, int y, int check);

	void readFull(PacketBuffer buffer);

	void clampToBounds(WorldMapBounds bounds);

	void clampToZone(WorldMapBounds bounds);

	boolean containsTileStrict(int z, int x, int y, int check);

	boolean containsZoneX(int z, int x, int y);

	boolean containsZoneY(int z, int x, int y);

	void clampToRegion(WorldMapBounds bounds, short check);

	boolean containsZone(int x, int y);

	void readState(PacketBuffer buffer, byte check);

	PackedCoord toWorldCoords(int x, int y);

	PackedCoord toWorldPoint(int x, int y);

	void load(PacketBuffer src);

	int[] toLocalCoords(int z, int x, int y);

	void readAlt(PacketBuffer src);
}

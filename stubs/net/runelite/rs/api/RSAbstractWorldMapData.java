// Stand-in for the host program's net.runelite.rs.api.RSAbstractWorldMapData interface.
package net.runelite.rs.api;

public interface RSAbstractWorldMapData {
}

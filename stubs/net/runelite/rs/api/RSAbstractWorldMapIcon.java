// Stand-in for the host program's net.runelite.rs.api.RSAbstractWorldMapIcon interface.
package net.runelite.rs.api;

public interface RSAbstractWorldMapIcon {
}

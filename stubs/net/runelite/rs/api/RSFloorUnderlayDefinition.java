// Stand-in for the host program's net.runelite.rs.api.RSFloorUnderlayDefinition interface.
package net.runelite.rs.api;

public interface RSFloorUnderlayDefinition {
}

// Stand-in for the host program's net.runelite.rs.api.RSKitDefinition interface.
package net.runelite.rs.api;

public interface RSKitDefinition {
}

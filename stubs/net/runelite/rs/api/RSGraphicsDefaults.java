// Stand-in for the host program's net.runelite.rs.api.RSGraphicsDefaults interface.
package net.runelite.rs.api;

public interface RSGraphicsDefaults {
}

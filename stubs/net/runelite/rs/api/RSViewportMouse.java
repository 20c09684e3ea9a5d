// Stand-in for the host program's net.runelite.rs.api.RSViewportMouse interface.
package net.runelite.rs.api;

public interface RSViewportMouse {
}

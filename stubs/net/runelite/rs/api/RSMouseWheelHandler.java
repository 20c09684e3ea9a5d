// Stand-in for the host program's net.runelite.rs.api.RSMouseWheelHandler interface.
package net.runelite.rs.api;

public interface RSMouseWheelHandler {
}

// Stand-in for the host program's net.runelite.rs.api.RSWorldMapScaleHandler interface.
package net.runelite.rs.api;

public interface RSWorldMapScaleHandler {
}

// Stand-in for the host program's net.runelite.rs.api.RSWorldMapLabelSize interface.
package net.runelite.rs.api;

public interface RSWorldMapLabelSize {
}

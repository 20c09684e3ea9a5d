// Stand-in for the host program's net.runelite.rs.api.RSWorldMapLabel interface.
package net.runelite.rs.api;

public interface RSWorldMapLabel {
}

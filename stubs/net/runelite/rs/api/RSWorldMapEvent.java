// Stand-in for the host program's net.runelite.rs.api.RSWorldMapEvent interface.
package net.runelite.rs.api;

public interface RSWorldMapEvent {
}

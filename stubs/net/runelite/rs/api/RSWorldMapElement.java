// Stand-in for the host program's net.runelite.rs.api.RSWorldMapElement interface.
package net.runelite.rs.api;

public interface RSWorldMapElement {
}

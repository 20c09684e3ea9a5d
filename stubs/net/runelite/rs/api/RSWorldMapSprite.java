// Stand-in for the host program's net.runelite.rs.api.RSWorldMapSprite interface.
package net.runelite.rs.api;

public interface RSWorldMapSprite {
}

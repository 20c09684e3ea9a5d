// Stand-in for the host program's net.runelite.rs.api.RSMusicPatch interface.
package net.runelite.rs.api;

public interface RSMusicPatch {
}

// Stand-in for the host program's net.runelite.rs.api.RSMusicPatchNode interface.
package net.runelite.rs.api;

public interface RSMusicPatchNode {
}

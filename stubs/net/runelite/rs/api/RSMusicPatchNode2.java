// Stand-in for the host program's net.runelite.rs.api.RSMusicPatchNode2 interface.
package net.runelite.rs.api;

public interface RSMusicPatchNode2 {
}

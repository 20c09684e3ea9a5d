// Stand-in for the host program's net.runelite.rs.api.RSMusicPatchPcmStream interface.
package net.runelite.rs.api;

public interface RSMusicPatchPcmStream {
}

// Stand-in for the host program's net.runelite.rs.api.RSPcmPlayer interface.
package net.runelite.rs.api;

public interface RSPcmPlayer {
}

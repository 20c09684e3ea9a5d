// Stand-in for the host program's net.runelite.rs.api.RSDevicePcmPlayer interface.
package net.runelite.rs.api;

public interface RSDevicePcmPlayer {
}

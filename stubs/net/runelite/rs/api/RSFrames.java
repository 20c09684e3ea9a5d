// Stand-in for the host program's net.runelite.rs.api.RSFrames interface.
package net.runelite.rs.api;

public interface RSFrames {
	RSAnimation[] getFrames();
}

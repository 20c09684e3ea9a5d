// Stand-in for the host program's net.runelite.rs.api.RSPlayer interface.
package net.runelite.rs.api;

public interface RSPlayer {
	int getX();
	int getY();
}

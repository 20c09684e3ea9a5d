// Stand-in for the host program's net.runelite.rs.api.RSBuddy interface.
package net.runelite.rs.api;

public interface RSBuddy {
	int getRSRank();
	int getWorld();
}

// Stand-in for the host program's net.runelite.rs.api.RSArchive interface.
package net.runelite.rs.api;

public interface RSArchive {
	int getIndex();
}

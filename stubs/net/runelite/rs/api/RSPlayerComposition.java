// Stand-in for the host program's net.runelite.rs.api.RSPlayerComposition interface.
package net.runelite.rs.api;

public interface RSPlayerComposition {
	long getHash();
}

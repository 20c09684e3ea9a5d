// Stand-in for the host program's net.runelite.rs.api.RSUsername interface.
package net.runelite.rs.api;

public interface RSUsername {
	String getName();
}

// Stand-in for the host program's net.runelite.rs.api.RSRunException interface.
package net.runelite.rs.api;

public interface RSRunException {
	Throwable getParent();
}

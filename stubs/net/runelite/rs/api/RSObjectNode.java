// Stand-in for the host program's net.runelite.rs.api.RSObjectNode interface.
package net.runelite.rs.api;

public interface RSObjectNode {
	Object getValue();
}

// Stand-in for the host program's net.runelite.rs.api.RSVarpDefinition interface.
package net.runelite.rs.api;

public interface RSVarpDefinition {
	int getType();
}

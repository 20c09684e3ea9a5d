// Stand-in for the host program's net.runelite.rs.api.RSHealthBar interface.
package net.runelite.rs.api;

public interface RSHealthBar {
	RSHealthBarDefinition getDefinition();
	RSIterableNodeDeque getUpdates();
}

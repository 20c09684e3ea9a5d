// Stand-in for the host program's net.runelite.rs.api.RSIterableNodeDeque interface.
package net.runelite.rs.api;

public interface RSIterableNodeDeque {
	RSNode getCurrent();
}

// Stand-in for the host program's net.runelite.rs.api.RSIterableNodeHashTable interface.
package net.runelite.rs.api;

import net.runelite.api.Node;

public interface RSIterableNodeHashTable {
	RSNode get(long hash);
	void put(Node node, long hash);
}

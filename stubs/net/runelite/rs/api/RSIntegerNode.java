// Stand-in for the host program's net.runelite.rs.api.RSIntegerNode interface.
package net.runelite.rs.api;

import net.runelite.api.IntegerNode;

public interface RSIntegerNode extends RSNode, IntegerNode {
	int getValue();
}

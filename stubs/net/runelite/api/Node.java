// Stand-in for the host program's net.runelite.api.Node interface.
package net.runelite.api;

public interface Node {
	Node getNext();
}

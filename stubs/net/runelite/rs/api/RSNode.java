// Stand-in for the host program's net.runelite.rs.api.RSNode interface.
package net.runelite.rs.api;

import net.runelite.api.Node;

public interface RSNode extends Node {
	RSNode getNext();
	void setNext(RSNode node);
	RSNode getPrevious();
	void setPrevious(RSNode node);
	void unlink();
}

// Stand-in for the host program's net.runelite.rs.api.RSDualNode interface.
package net.runelite.rs.api;

public interface RSDualNode extends RSNode {
	RSDualNode previousDual();
	void unlinkDual();
}

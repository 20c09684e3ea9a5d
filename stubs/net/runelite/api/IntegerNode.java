// Stand-in for the host program's net.runelite.api.IntegerNode interface.
package net.runelite.api;

public interface IntegerNode extends Node {
	int getValue();
}

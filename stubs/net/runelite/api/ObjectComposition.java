// Stand-in for the host program's net.runelite.api.ObjectComposition interface.
package net.runelite.api;

public interface ObjectComposition {
	int getId();
}

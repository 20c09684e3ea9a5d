// Stand-in for the host program's net.runelite.rs.api.RSObjectComposition interface.
package net.runelite.rs.api;

import net.runelite.api.ObjectComposition;

public interface RSObjectComposition extends ObjectComposition {
	String getName();
	String[] getActions();
}

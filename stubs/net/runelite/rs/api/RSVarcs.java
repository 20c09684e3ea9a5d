// Stand-in for the host program's net.runelite.rs.api.RSVarcs interface.
package net.runelite.rs.api;

import java.util.Map;

public interface RSVarcs {
	Map getVarcMap();
}

// Stand-in for the host program's net.runelite.rs.api.RSVarps interface.
package net.runelite.rs.api;

public interface RSVarps {
}

// Stand-in for the host program's net.runelite.rs.api.RSPlayers interface.
package net.runelite.rs.api;

public interface RSPlayers {
}

// Stand-in for the host program's net.runelite.rs.api.RSCanvas interface.
package net.runelite.rs.api;

public interface RSCanvas {
}

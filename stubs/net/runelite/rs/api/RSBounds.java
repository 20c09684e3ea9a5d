// Stand-in for the host program's net.runelite.rs.api.RSBounds interface.
package net.runelite.rs.api;

public interface RSBounds {
}

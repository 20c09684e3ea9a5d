// Stand-in for the host program's net.runelite.rs.api.RSIntegerNode interface.
package net.runelite.rs.api;

public interface RSIntegerNode {
}

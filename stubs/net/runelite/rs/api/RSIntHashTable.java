// Stand-in for the host program's net.runelite.rs.api.RSIntHashTable interface.
package net.runelite.rs.api;

public interface RSIntHashTable {
}

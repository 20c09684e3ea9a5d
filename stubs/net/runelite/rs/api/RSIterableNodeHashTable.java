// Stand-in for the host program's net.runelite.rs.api.RSIterableNodeHashTable interface.
package net.runelite.rs.api;

public interface RSIterableNodeHashTable {
}

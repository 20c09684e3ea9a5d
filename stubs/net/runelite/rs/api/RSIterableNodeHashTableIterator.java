// Stand-in for the host program's net.runelite.rs.api.RSIterableNodeHashTableIterator interface.
package net.runelite.rs.api;

public interface RSIterableNodeHashTableIterator {
}

// Stand-in for the host program's net.runelite.rs.api.RSIterableDualNodeQueueIterator interface.
package net.runelite.rs.api;

public interface RSIterableDualNodeQueueIterator {
}

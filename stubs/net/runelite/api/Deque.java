// Stand-in for the host program's net.runelite.api.Deque interface.
package net.runelite.api;

public interface Deque {
}

package unnamed;

import net.runelite.api.Deque;

/**
 * The queue of LinkNode entries, as the host sees it.
 */
public class LinkedQueue extends LinkedDeque implements Deque {
}

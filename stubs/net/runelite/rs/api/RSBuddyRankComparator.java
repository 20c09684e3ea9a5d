// Stand-in for the host program's net.runelite.rs.api.RSBuddyRankComparator interface.
package net.runelite.rs.api;

public interface RSBuddyRankComparator {
}

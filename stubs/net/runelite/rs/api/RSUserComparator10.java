// Stand-in for the host program's net.runelite.rs.api.RSUserComparator10 interface.
package net.runelite.rs.api;

public interface RSUserComparator10 {
}

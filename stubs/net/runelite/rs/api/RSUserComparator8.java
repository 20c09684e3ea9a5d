// Stand-in for the host program's net.runelite.rs.api.RSUserComparator8 interface.
package net.runelite.rs.api;

public interface RSUserComparator8 {
}

// Stand-in for the host program's net.runelite.rs.api.RSUserComparator4 interface.
package net.runelite.rs.api;

public interface RSUserComparator4 {
}

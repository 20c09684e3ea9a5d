// Stand-in for the host program's net.runelite.rs.api.RSUserComparator9 interface.
package net.runelite.rs.api;

public interface RSUserComparator9 {
}

// Stand-in for the host program's net.runelite.rs.api.RSAbstractUserComparator interface.
package net.runelite.rs.api;

public interface RSAbstractUserComparator {
}

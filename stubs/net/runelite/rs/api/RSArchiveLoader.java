// Stand-in for the host program's net.runelite.rs.api.RSArchiveLoader interface.
package net.runelite.rs.api;

public interface RSArchiveLoader {
}

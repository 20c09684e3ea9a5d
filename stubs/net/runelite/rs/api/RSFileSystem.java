// Stand-in for the host program's net.runelite.rs.api.RSFileSystem interface.
package net.runelite.rs.api;

public interface RSFileSystem {
}

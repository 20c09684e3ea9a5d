// Stand-in for the host program's net.runelite.rs.api.RSDirectWrapper interface.
package net.runelite.rs.api;

public interface RSDirectWrapper {
}

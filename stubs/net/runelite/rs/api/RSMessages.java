// Stand-in for the host program's net.runelite.rs.api.RSMessages interface.
package net.runelite.rs.api;

public interface RSMessages {
}

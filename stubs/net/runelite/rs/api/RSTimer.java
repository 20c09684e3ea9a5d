// Stand-in for the host program's net.runelite.rs.api.RSTimer interface.
package net.runelite.rs.api;

public interface RSTimer {
}

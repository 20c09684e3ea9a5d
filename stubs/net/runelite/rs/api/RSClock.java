// Stand-in for the host program's net.runelite.rs.api.RSClock interface.
package net.runelite.rs.api;

public interface RSClock {
}

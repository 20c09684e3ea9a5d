// Stand-in for the host program's net.runelite.rs.api.RSMilliClock interface.
package net.runelite.rs.api;

public interface RSMilliClock {
}

// Stand-in for the host program's net.runelite.rs.api.RSNanoClock interface.
package net.runelite.rs.api;

public interface RSNanoClock {
}

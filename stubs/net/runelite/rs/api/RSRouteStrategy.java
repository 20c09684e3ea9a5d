// Stand-in for the host program's net.runelite.rs.api.RSRouteStrategy interface.
package net.runelite.rs.api;

public interface RSRouteStrategy {
}

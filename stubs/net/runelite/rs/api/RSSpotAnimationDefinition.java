// Stand-in for the host program's net.runelite.rs.api.RSSpotAnimationDefinition interface.
package net.runelite.rs.api;

public interface RSSpotAnimationDefinition {
}

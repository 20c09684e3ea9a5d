// Stand-in for the host program's net.runelite.rs.api.RSOccluder interface.
package net.runelite.rs.api;

public interface RSOccluder {
}

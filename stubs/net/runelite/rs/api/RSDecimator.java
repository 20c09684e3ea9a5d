// Stand-in for the host program's net.runelite.rs.api.RSDecimator interface.
package net.runelite.rs.api;

public interface RSDecimator {
}

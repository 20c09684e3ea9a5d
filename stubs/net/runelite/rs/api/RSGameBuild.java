// Stand-in for the host program's net.runelite.rs.api.RSGameBuild interface.
package net.runelite.rs.api;

public interface RSGameBuild {
}

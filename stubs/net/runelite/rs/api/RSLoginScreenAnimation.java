// Stand-in for the host program's net.runelite.rs.api.RSLoginScreenAnimation interface.
package net.runelite.rs.api;

public interface RSLoginScreenAnimation {
}

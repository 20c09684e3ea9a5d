// Stand-in for the host program's net.runelite.rs.api.RSMouseRecorder interface.
package net.runelite.rs.api;

public interface RSMouseRecorder {
}

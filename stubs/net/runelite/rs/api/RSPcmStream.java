// Stand-in for the host program's net.runelite.rs.api.RSPcmStream interface.
package net.runelite.rs.api;

public interface RSPcmStream {
}

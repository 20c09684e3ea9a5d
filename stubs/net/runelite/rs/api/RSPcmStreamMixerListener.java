// Stand-in for the host program's net.runelite.rs.api.RSPcmStreamMixerListener interface.
package net.runelite.rs.api;

public interface RSPcmStreamMixerListener {
}

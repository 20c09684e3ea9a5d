// Stand-in for the host program's net.runelite.rs.api.RSAudioFilter interface.
package net.runelite.rs.api;

public interface RSAudioFilter {
}

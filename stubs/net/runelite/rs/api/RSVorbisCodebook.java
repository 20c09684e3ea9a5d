// Stand-in for the host program's net.runelite.rs.api.RSVorbisCodebook interface.
package net.runelite.rs.api;

public interface RSVorbisCodebook {
}

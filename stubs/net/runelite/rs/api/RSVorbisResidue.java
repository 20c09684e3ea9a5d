// Stand-in for the host program's net.runelite.rs.api.RSVorbisResidue interface.
package net.runelite.rs.api;

public interface RSVorbisResidue {
}

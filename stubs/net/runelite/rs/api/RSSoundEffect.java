// Stand-in for the host program's net.runelite.rs.api.RSSoundEffect interface.
package net.runelite.rs.api;

public interface RSSoundEffect {
	RSRawSound toRawAudioNode();
}

// Stand-in for the host program's net.runelite.rs.api.RSSpritePixels interface.
package net.runelite.rs.api;

public interface RSSpritePixels {
}

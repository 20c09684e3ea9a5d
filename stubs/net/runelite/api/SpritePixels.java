// Stand-in for the host program's net.runelite.api.SpritePixels interface.
package net.runelite.api;

public interface SpritePixels {
}

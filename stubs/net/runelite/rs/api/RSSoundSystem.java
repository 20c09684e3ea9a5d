// Stand-in for the host program's net.runelite.rs.api.RSSoundSystem interface.
package net.runelite.rs.api;

public interface RSSoundSystem {
}

// Stand-in for the host program's net.runelite.rs.api.RSSoundCache interface.
package net.runelite.rs.api;

public interface RSSoundCache {
}

// Stand-in for the host program's net.runelite.rs.api.RSSoftWrapper interface.
package net.runelite.rs.api;

public interface RSSoftWrapper {
}

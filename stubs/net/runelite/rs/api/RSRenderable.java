// Stand-in for the host program's net.runelite.rs.api.RSRenderable interface.
package net.runelite.rs.api;

public interface RSRenderable {
}

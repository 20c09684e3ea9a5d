// Stand-in for the host program's net.runelite.rs.api.RSTextureLoader interface.
package net.runelite.rs.api;

public interface RSTextureLoader {
}

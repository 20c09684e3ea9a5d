// Stand-in for the host program's net.runelite.rs.api.RSTexture interface.
package net.runelite.rs.api;

public interface RSTexture {
}

// Stand-in for the host program's net.runelite.rs.api.RSPlayerCompositionColorTextureOverride interface.
package net.runelite.rs.api;

public interface RSPlayerCompositionColorTextureOverride {
}

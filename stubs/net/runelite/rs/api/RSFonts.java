// Stand-in for the host program's net.runelite.rs.api.RSFonts interface.
package net.runelite.rs.api;

public interface RSFonts {
}

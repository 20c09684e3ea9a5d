// Stand-in for the host program's net.runelite.rs.api.RSVerticalAlignment interface.
package net.runelite.rs.api;

public interface RSVerticalAlignment {
}

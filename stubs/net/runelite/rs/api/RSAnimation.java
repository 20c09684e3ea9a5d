// Stand-in for the host program's net.runelite.rs.api.RSAnimation interface.
package net.runelite.rs.api;

public interface RSAnimation {
}

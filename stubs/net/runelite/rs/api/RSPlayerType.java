// Stand-in for the host program's net.runelite.rs.api.RSPlayerType interface.
package net.runelite.rs.api;

public interface RSPlayerType {
}

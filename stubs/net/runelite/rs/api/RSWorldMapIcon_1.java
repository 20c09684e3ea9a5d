// Stand-in for the host program's net.runelite.rs.api.RSWorldMapIcon_1 interface.
package net.runelite.rs.api;

public interface RSWorldMapIcon_1 {
}

// Stand-in for the host program's net.runelite.rs.api.RSWorldMapIcon_0 interface.
package net.runelite.rs.api;

public interface RSWorldMapIcon_0 {
}

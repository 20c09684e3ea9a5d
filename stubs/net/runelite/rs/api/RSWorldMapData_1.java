// Stand-in for the host program's net.runelite.rs.api.RSWorldMapData_1 interface.
package net.runelite.rs.api;

public interface RSWorldMapData_1 {
}

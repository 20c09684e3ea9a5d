// Stand-in for the host program's net.runelite.rs.api.RSWorldMapSection1 interface.
package net.runelite.rs.api;

public interface RSWorldMapSection1 {
}

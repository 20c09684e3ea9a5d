// Stand-in for the host program's net.runelite.rs.api.RSWorldMapSection0 interface.
package net.runelite.rs.api;

public interface RSWorldMapSection0 {
}

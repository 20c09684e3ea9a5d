// Stand-in for the host program's net.runelite.rs.api.RSLoginPacket interface.
package net.runelite.rs.api;

public interface RSLoginPacket {
}

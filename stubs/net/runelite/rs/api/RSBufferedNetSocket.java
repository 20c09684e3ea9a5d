// Stand-in for the host program's net.runelite.rs.api.RSBufferedNetSocket interface.
package net.runelite.rs.api;

public interface RSBufferedNetSocket {
}

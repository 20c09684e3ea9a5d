// Stand-in for the host program's net.runelite.rs.api.RSBufferedSource interface.
package net.runelite.rs.api;

public interface RSBufferedSource {
}

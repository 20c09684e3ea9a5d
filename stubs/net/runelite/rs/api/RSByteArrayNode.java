// Stand-in for the host program's net.runelite.rs.api.RSByteArrayNode interface.
package net.runelite.rs.api;

public interface RSByteArrayNode {
}

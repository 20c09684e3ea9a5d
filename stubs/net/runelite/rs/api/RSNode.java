// Stand-in for the host program's net.runelite.rs.api.RSNode interface.
package net.runelite.rs.api;

public interface RSNode {
}

// Stand-in for the host program's net.runelite.rs.api.RSWorldMapDecorationType interface.
package net.runelite.rs.api;

public interface RSWorldMapDecorationType {
}

// Stand-in for the host program's net.runelite.rs.api.RSModel interface.
package net.runelite.rs.api;

public interface RSModel {
}

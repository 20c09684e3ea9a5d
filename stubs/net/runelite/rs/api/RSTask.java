// Stand-in for the host program's net.runelite.rs.api.RSTask interface.
package net.runelite.rs.api;

public interface RSTask {
}

// Stand-in for the host program's net.runelite.rs.api.RSJagNetThread interface.
package net.runelite.rs.api;

public interface RSJagNetThread {
}

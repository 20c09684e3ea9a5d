// Stand-in for the host program's net.runelite.rs.api.RSUsernamed interface.
package net.runelite.rs.api;

public interface RSUsernamed {
}

// Stand-in for the host program's net.runelite.rs.api.RSSkills interface.
package net.runelite.rs.api;

public interface RSSkills {
}

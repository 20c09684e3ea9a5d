// Stand-in for the host program's net.runelite.rs.api.RSHitSplatDefinition interface.
package net.runelite.rs.api;

public interface RSHitSplatDefinition {
}

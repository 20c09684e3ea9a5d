// Stand-in for the host program's net.runelite.rs.api.RSHealthBarDefinition interface.
package net.runelite.rs.api;

public interface RSHealthBarDefinition {
}

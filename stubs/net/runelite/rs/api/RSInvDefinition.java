// Stand-in for the host program's net.runelite.rs.api.RSInvDefinition interface.
package net.runelite.rs.api;

public interface RSInvDefinition {
}

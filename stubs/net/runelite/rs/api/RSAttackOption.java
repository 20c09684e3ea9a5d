// Stand-in for the host program's net.runelite.rs.api.RSAttackOption interface.
package net.runelite.rs.api;

public interface RSAttackOption {
}

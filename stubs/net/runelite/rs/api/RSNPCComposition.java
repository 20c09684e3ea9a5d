// Stand-in for the host program's net.runelite.rs.api.RSNPCComposition interface.
package net.runelite.rs.api;

public interface RSNPCComposition {
}

// Stand-in for the host program's net.runelite.rs.api.RSObjectComposition interface.
package net.runelite.rs.api;

public interface RSObjectComposition {
}

// Stand-in for the host program's net.runelite.rs.api.RSTiles interface.
package net.runelite.rs.api;

public interface RSTiles {
}

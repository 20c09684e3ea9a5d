// Stand-in for the host program's net.runelite.rs.api.RSDefaultsGroup interface.
package net.runelite.rs.api;

public interface RSDefaultsGroup {
}

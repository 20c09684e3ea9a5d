// Stand-in for the host program's net.runelite.rs.api.RSNetCache interface.
package net.runelite.rs.api;

public interface RSNetCache {
}

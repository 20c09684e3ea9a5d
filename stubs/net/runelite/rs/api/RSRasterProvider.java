// Stand-in for the host program's net.runelite.rs.api.RSRasterProvider interface.
package net.runelite.rs.api;

public interface RSRasterProvider {
}

// Stand-in for the host program's net.runelite.rs.api.RSTriBool interface.
package net.runelite.rs.api;

public interface RSTriBool {
}

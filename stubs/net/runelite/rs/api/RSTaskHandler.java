// Stand-in for the host program's net.runelite.rs.api.RSTaskHandler interface.
package net.runelite.rs.api;

public interface RSTaskHandler {
}

// Stand-in for the host program's net.runelite.rs.api.RSBZip2State interface.
package net.runelite.rs.api;

public interface RSBZip2State {
}

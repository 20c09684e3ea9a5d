// Stand-in for the host program's net.runelite.rs.api.RSIgnored interface.
package net.runelite.rs.api;

public interface RSIgnored {
}

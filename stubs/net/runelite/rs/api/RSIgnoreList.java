// Stand-in for the host program's net.runelite.rs.api.RSIgnoreList interface.
package net.runelite.rs.api;

public interface RSIgnoreList {
}

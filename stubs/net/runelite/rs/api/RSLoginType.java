// Stand-in for the host program's net.runelite.rs.api.RSLoginType interface.
package net.runelite.rs.api;

public interface RSLoginType {
}

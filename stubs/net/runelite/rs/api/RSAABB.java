// Stand-in for the host program's net.runelite.rs.api.RSAABB interface.
package net.runelite.rs.api;

public interface RSAABB {
}

// Stand-in for the host program's net.runelite.rs.api.RSAbstractSocket interface.
package net.runelite.rs.api;

public interface RSAbstractSocket {
}

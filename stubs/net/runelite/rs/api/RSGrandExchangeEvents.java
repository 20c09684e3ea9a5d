// Stand-in for the host program's net.runelite.rs.api.RSGrandExchangeEvents interface.
package net.runelite.rs.api;

public interface RSGrandExchangeEvents {
}

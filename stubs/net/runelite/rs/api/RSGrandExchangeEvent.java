// Stand-in for the host program's net.runelite.rs.api.RSGrandExchangeEvent interface.
package net.runelite.rs.api;

public interface RSGrandExchangeEvent {
}

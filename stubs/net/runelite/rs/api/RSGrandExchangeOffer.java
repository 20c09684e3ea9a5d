// Stand-in for the host program's net.runelite.rs.api.RSGrandExchangeOffer interface.
package net.runelite.rs.api;

public interface RSGrandExchangeOffer {
}

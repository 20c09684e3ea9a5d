// Stand-in for the host program's net.runelite.rs.api.RSGrandExchangeOfferTotalQuantityComparator interface.
package net.runelite.rs.api;

public interface RSGrandExchangeOfferTotalQuantityComparator {
}

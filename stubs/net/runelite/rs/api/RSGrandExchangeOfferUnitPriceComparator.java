// Stand-in for the host program's net.runelite.rs.api.RSGrandExchangeOfferUnitPriceComparator interface.
package net.runelite.rs.api;

public interface RSGrandExchangeOfferUnitPriceComparator {
}

// Stand-in for the host program's net.runelite.rs.api.RSGrandExchangeOfferOwnWorldComparator interface.
package net.runelite.rs.api;

public interface RSGrandExchangeOfferOwnWorldComparator {
}

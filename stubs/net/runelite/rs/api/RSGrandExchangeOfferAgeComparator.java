// Stand-in for the host program's net.runelite.rs.api.RSGrandExchangeOfferAgeComparator interface.
package net.runelite.rs.api;

public interface RSGrandExchangeOfferAgeComparator {
}

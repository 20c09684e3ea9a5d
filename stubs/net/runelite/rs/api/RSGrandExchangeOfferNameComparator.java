// Stand-in for the host program's net.runelite.rs.api.RSGrandExchangeOfferNameComparator interface.
package net.runelite.rs.api;

public interface RSGrandExchangeOfferNameComparator {
}

// Stand-in for the host program's net.runelite.rs.api.RSGrandExchangeOfferWorldComparator interface.
package net.runelite.rs.api;

public interface RSGrandExchangeOfferWorldComparator {
}

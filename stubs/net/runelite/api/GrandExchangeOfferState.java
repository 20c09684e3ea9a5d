// Stand-in for the host program's net.runelite.api.GrandExchangeOfferState enum.
package net.runelite.api;

public enum GrandExchangeOfferState {
	EMPTY, CANCELLED_BUY, CANCELLED_SELL, BUYING, BOUGHT, SELLING, SOLD
}

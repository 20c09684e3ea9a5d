package unnamed;

import java.util.Comparator;

/**
 * The orders the trade history can be sorted in. An instance is the world order, which puts the
 * player's own world first when sortDescending is set.
 */
public class OfferComparator extends OfferWorldComparator {
	/**
	 * The name and time orders are shared with GrandExchangeEventList; price and quantity get
	 * their own instances here.
	 */
	static final Comparator BY_NAME = GrandExchangeEventList.nameComparator;
	static final Comparator BY_PRICE = new OfferPriceComparator();
	static final Comparator BY_QUANTITY = new OfferTotalQuantityComparator();
	static final Comparator BY_TIME = GrandExchangeEventList.defaultComparator;
}

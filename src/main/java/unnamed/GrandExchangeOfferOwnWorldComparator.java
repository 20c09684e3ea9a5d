package unnamed;

public class GrandExchangeOfferOwnWorldComparator {
	static int baseZ;
}

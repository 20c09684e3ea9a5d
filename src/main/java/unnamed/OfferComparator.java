package unnamed;

public class OfferComparator {
}

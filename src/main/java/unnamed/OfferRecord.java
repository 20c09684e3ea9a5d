package unnamed;

public class OfferRecord {
}

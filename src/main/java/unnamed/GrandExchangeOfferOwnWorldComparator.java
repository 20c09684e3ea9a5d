package unnamed;

public class GrandExchangeOfferOwnWorldComparator {
	/** The tile z of the point the camera looks at; see StrongReferenceMCHTab.lookAtTileX. */
	static int lookAtTileZ;
}

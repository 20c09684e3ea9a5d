package unnamed;

/**
 * The login box's button and unchecked check box sprites.
 */
public class LoginSprites {

	static IndexedSprite buttonSprite;
	static IndexedSprite uncheckedSprite;

	LoginSprites() throws Throwable {
		// Holds statics only; constructing it always throws.
		throw new Error();
	}
}

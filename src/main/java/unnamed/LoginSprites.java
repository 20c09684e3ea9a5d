package unnamed;

/**
 * The login box's button and unchecked check box sprites.
 */
public class LoginSprites {

	static SpriteMask buttonSprite;
	static SpriteMask uncheckedSprite;

	LoginSprites() throws Throwable {
		throw new Error();
	}
}

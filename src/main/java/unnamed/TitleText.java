package unnamed;

/**
 * The title screen's "play now" text sprite.
 */
public class TitleText {

	static IndexedSprite playNowText;

	/**
	 * Holds statics only; the constructor throws, so no instance is ever made.
	 */
	TitleText() throws Throwable {
		throw new Error();
	}
}

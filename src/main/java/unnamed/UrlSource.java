package unnamed;

/**
 * The languages as the text comparisons tell them apart: DEFAULT folds accented letters to their
 * base letters, KEEP_ENYE keeps ñ apart from n, and REVERSE_ACCENTS compares from the end of the
 * text.
 */
public class UrlSource extends CacheConfig {
	/**
	 * Each language is known by its two-letter code, which is handed to CacheConfig.
	 */
	static final UrlSource DEFAULT = new UrlSource("en");
	static final UrlSource KEEP_ENYE = new UrlSource("es");
	static final UrlSource REVERSE_ACCENTS = new UrlSource("fr");

	UrlSource(String code) {
		super(code);
	}
}

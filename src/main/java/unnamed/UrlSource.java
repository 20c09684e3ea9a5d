package unnamed;

/**
 * How the text comparisons treat the accented letters of a language: DEFAULT folds them to their
 * base letters, KEEP_ENYE keeps ñ apart from n, and REVERSE_ACCENTS compares from the end of the
 * text.
 */
public class UrlSource {
	static final UrlSource DEFAULT = new UrlSource();
	static final UrlSource KEEP_ENYE = new UrlSource();
	static final UrlSource REVERSE_ACCENTS = new UrlSource();
}

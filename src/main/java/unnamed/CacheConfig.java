package unnamed;

/**
 * The language that definition names and chat text are kept in; UrlSource holds the languages.
 */
public class CacheConfig {

	/** The definitions cache held per language; cleared with the other caches. */
	static ArchiveCache configStore;

	/**
	 * This is final, so a CacheConfig keeps its language code for life.
	 */
	final String code;

	CacheConfig(String code) {
		this.code = code;
	}
}

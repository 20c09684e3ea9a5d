package unnamed;

/**
 * The language that definition names and chat text are kept in. Text in the accent-preserving
 * language keeps its accented letters when it is reduced to plain characters.
 */
public class CacheConfig {

	static final CacheConfig accentPreserving = new CacheConfig("fr");
	/** The definitions cache held per language; cleared with the other caches. */
	static ArchiveCache configStore;

	final String code;

	CacheConfig(String code) {
		this.code = code;
	}
}

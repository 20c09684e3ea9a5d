/*
 * Fixed severity levels built from 0 to 3 and exposed through IndexedValue; each stores a scaled
 * level, which getLevel and getLevelByIndex return. The class also holds logCrash, which sends a
 * throwable to the client logger.
 */
package unnamed;

import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSRunException;

public class Severity implements IndexedValue {

	/**
	 * Does nothing for a null throwable. An RSRunException is replaced by its parent before
	 * logging, and message may be null.
	 */
	public static void logCrash(String message, Throwable throwable, int guard) {
		if (throwable != null) {
			Throwable cause = throwable;
			if (throwable instanceof RSRunException) {
				cause = ((RSRunException)throwable).getParent();
			}

			((RSClient) ClientHolder.instance).getLogger().error("Game crash: {}", message, cause);
		}
	}
	
	
	@Override
	public int getLevel() {
		return 1839252429 * level;
	}

	@Override
	public int getLevelByIndex(int guard) {
		try {
			return 1839252429 * level;
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "os.ap(" + ')');
		}
	}

	public final int level;

	Severity(int level) {
		this.level = level * -203824891;
	}

	@Override
	public int getWeight() {
		return 1152339332 * level;
	}

	static final String SEPARATOR = ",";

	public static final Severity LOW = new Severity(0);

	public static final Severity MEDIUM = new Severity(1);

	public static final Severity HIGH = new Severity(2);

	public static final Severity CRITICAL = new Severity(3);

}

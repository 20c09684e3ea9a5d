package unnamed;

public class ErrorLogger {
	/**
	 * The guard is passed on unchanged to Severity.logCrash.
	 */
	static void logCrash(String message, Throwable throwable, int guard) {
		Severity.logCrash(message, throwable, guard);
	}
}

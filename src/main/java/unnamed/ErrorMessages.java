package unnamed;

public class ErrorMessages extends ExceptionWrapper {
	/**
	 * Leading spaces let these strings append directly: "Loading" + prefix gives "Loading - please
	 * wait."
	 */
	static String prefix = " - please wait.";
	static String label = " (";
	static String suffix = ")";
}

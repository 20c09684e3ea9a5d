package unnamed;

public class ErrorText {
	/**
	 * A single space, used to join the parts of a message.
	 */
	static final String separator = " ";
}

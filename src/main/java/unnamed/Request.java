package unnamed;

/**
 * A single static flag; the class has no other state.
 */
public class Request {
	/** Set when the login server asks for a date of birth. */
	static boolean dateOfBirthRequired;
}

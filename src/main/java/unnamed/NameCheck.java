package unnamed;

/**
 * Stand-in for the name-check service that the login asks about a display name: there is no such
 * service here, so it answers as the login does when there is no session key (result 5).
 */
public class NameCheck {

	static int check(long key, String username, int guard) {
		return 5;
	}
}

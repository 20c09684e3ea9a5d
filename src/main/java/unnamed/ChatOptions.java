package unnamed;

public class ChatOptions {
	static boolean isAsciiLetter(char c, int check) {
		// Passes c and check on unchanged.
		return AccountType.isAsciiLetter(c, check);
	}
}

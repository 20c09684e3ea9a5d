package unnamed;

public class IgnoreMessages {
	static void notify(String name, int guard) {
		// The name comes first, then the fixed suffix.
		GameCanvas.addChatNotice(name + MessageStrings.alreadyIgnoredSuffix, guard);
	}
}

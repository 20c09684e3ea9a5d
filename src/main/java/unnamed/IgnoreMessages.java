package unnamed;

public class IgnoreMessages {
	static void notify(String name, int guard) {
		GameCanvas.sendChatMessage(name + MessageStrings.alreadyIgnoredSuffix, guard);
	}
}

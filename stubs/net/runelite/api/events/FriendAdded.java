// Stand-in for the host program's net.runelite.api.events.FriendAdded event.
package net.runelite.api.events;

public class FriendAdded {
	private final String name;

	public FriendAdded(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}

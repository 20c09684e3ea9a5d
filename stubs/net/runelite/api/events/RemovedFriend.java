// Stand-in for the host program's net.runelite.api.events.RemovedFriend event.
package net.runelite.api.events;

public class RemovedFriend {
	private final Object friend;

	public RemovedFriend(Object friend) {
		this.friend = friend;
	}

	public Object getFriend() {
		return friend;
	}
}

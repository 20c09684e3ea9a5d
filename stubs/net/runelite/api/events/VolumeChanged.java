// Stand-in for the host program's net.runelite.api.events.VolumeChanged event.
package net.runelite.api.events;

public class VolumeChanged {
	public enum Type {
		MUSIC, EFFECTS, AREA
	}

	private final Type type;

	public VolumeChanged(Type type) {
		this.type = type;
	}

	public Type getType() {
		return type;
	}
}

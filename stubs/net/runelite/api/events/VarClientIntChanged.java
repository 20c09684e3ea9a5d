// Stand-in for the host program's net.runelite.api.events.VarClientIntChanged event.
package net.runelite.api.events;

public class VarClientIntChanged {
	private final int index;

	public VarClientIntChanged(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}
}

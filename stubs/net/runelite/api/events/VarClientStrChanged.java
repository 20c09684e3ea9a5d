// Stand-in for the host program's net.runelite.api.events.VarClientStrChanged event.
package net.runelite.api.events;

public class VarClientStrChanged {
	private final int index;

	public VarClientStrChanged(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}
}

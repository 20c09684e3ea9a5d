/*
 * Holds one mutable int in a list node, read through the RSIntegerNode getter and changed by a
 * plain setter.
 */
package unnamed;

import net.runelite.rs.api.RSIntegerNode;

public class IntValueNode extends LinkableNode implements RSIntegerNode {

	public int value;

	public IntValueNode(int value) {
		this.value = value;
	}

	@Override
	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}
}

/*
 * Wraps one fixed Object reference in a list node, returned through RSObjectNode.
 */
package unnamed;

import net.runelite.rs.api.RSObjectNode;

public class ObjectValueNode extends LinkableNode implements RSObjectNode {

	public final Object value;

	public ObjectValueNode(Object value) {
		this.value = value;
	}

	@Override
	public Object getValue() {
		return value;
	}
}

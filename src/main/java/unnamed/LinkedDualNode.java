/*
 * Node with a long key that can sit in a second doubly linked list through next2 and previous2,
 * alongside whatever LinkableNode provides. Each unlink method removes the node from that list by
 * joining its two neighbours and then clearing both of its own links.
 */
package unnamed;

import net.runelite.rs.api.RSDualNode;

public class LinkedDualNode extends LinkableNode implements RSDualNode {

	public long key;

	public LinkedDualNode next2;

	public LinkedDualNode previous2;

	/**
	 * Does nothing when next2 is null, so repeated calls are no-ops. A linked node must also have
	 * a non-null previous2. unlink2 and unlinkSelf do the same.
	 */
	public void unlinkFromList() {
		if (this.next2 != null) {
			this.next2.previous2 = this.previous2;
			this.previous2.next2 = this.next2;
			this.previous2 = null;
			this.next2 = null;
		}
	}

	@Override
	public RSDualNode previousDual() {
		return this.previous2;
	}

	public void unlink2() {
		if (this.next2 != null) {
			this.next2.previous2 = this.previous2;
			this.previous2.next2 = this.next2;
			this.previous2 = null;
			this.next2 = null;
		}
	}

	@Override
	public void unlinkDual() {
		this.unlink2();
	}

	public void unlinkSelf() {
		if (this.next2 != null) {
			this.next2.previous2 = this.previous2;
			this.previous2.next2 = this.next2;
			this.previous2 = null;
			this.next2 = null;
		}
	}
}

/*
 * Rebuilds a CurveTrack's samples and then stores it in one of its owner's two tables: the primary
 * one when mode is ItemKind.ALPHA and the secondary one otherwise. The row comes from the slot and
 * the column from indexer.getLayerChecked. call and the four assignSlot methods repeat these
 * steps, and each returns null.
 */
package unnamed;

import java.util.concurrent.Callable;

public class SlotAssignTask implements Callable {
	final ObjectType indexer;
	final CurveTrack value;
	final ItemKind mode;
	final LoadTaskOwner owner;
	final int slot;

	@Override
	public Object call() {
		try {
			value.rebuildSamples((byte) 1);
			CurveTrack[][] table;
			// Compared by identity, so a null mode or any other kind, such as NONE or BETA,
			// selects secondaryTable.
			if (mode == ItemKind.ALPHA) {
				table = owner.primaryTable;
			} else {
				table = owner.secondaryTable;
			}
			// The value is rebuilt before it is stored, so the table only receives it after
			// rebuildSamples has returned.
			table[slot * 1840918815][this.indexer.getLayerChecked((byte)121)] = value;
			return null;
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, "fe.call(" + ')');
		}
	}

	public Object assignSlotB() {
		value.rebuildSamples((byte) 126);
		CurveTrack[][] table;
		if (mode == ItemKind.ALPHA) {
			table = owner.primaryTable;
		} else {
			table = owner.secondaryTable;
		}
		table[slot * 1840918815][this.indexer.getLayerChecked((byte)72)] = value;
		return null;
	}

	public Object assignSlotD() {
		value.rebuildSamples((byte) 80);
		CurveTrack[][] table;
		if (mode == ItemKind.ALPHA) {
			table = owner.primaryTable;
		} else {
			table = owner.secondaryTable;
		}
		// Unlike the other methods, the row here uses a different multiplier on slot, so the same
		// task can land in another row.
		table[slot * -561237765][this.indexer.getLayerChecked((byte)95)] = value;
		return null;
	}

	public Object assignSlotA() {
		value.rebuildSamples((byte) 60);
		CurveTrack[][] table;
		if (mode == ItemKind.ALPHA) {
			table = owner.primaryTable;
		} else {
			table = owner.secondaryTable;
		}
		table[slot * 1840918815][this.indexer.getLayerChecked((byte)32)] = value;
		return null;
	}

	public Object assignSlotC() {
		value.rebuildSamples((byte) 92);
		CurveTrack[][] table;
		if (mode == ItemKind.ALPHA) {
			table = owner.primaryTable;
		} else {
			table = owner.secondaryTable;
		}
		table[slot * 1840918815][this.indexer.getLayerChecked((byte)47)] = value;
		return null;
	}

	SlotAssignTask(LoadTaskOwner owner, CurveTrack value, ItemKind mode, ObjectType indexer, int slot) {
		this.owner = owner;
		this.value = value;
		this.mode = mode;
		this.indexer = indexer;
		// The slot is kept multiplied by a constant; the methods above multiply it again to get
		// the row.
		this.slot = slot * 177998559;
	}

	static int instanceCount;
	static Cache sharedBuffer;
}

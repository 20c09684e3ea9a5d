/*
 * Keeps a Region's enabled switch and four byte settings, loaded from a PacketBuffer and copied
 * out to a SortContext. Every read variant takes a short, where only 1 means enabled, then four
 * bytes in the order flagB, flagC, flagA, flagD. Every write variant copies the same five fields
 * into the context unchanged. Two static helpers sit beside this: a fixed AttackOption ordering
 * and a reset of the entries held in SelectionManager.playingSongs.
 */
package unnamed;

import java.util.Iterator;

public class DisplaySettings extends SettingBase {
	/**
	 * Set once by the constructor; the read and write methods here do not touch it.
	 */
	final Region owner;
	boolean enabled;
	byte flagA;
	byte flagB;
	byte flagC;
	byte flagD;
	public static final String DATE_FORMAT_HINT = "DD/MM/YYYY" + (" " + "and is after 01/01/1900");

	@Override
	void writeState(SortContext v) {
		v.enabled = this.enabled;
		v.flagB = this.flagB;
		v.flagC = this.flagC;
		v.flagA = this.flagA;
		v.flagD = this.flagD;
	}

	@Override
	void writeStateAlt(SortContext v) {
		v.enabled = this.enabled;
		v.flagB = this.flagB;
		v.flagC = this.flagC;
		v.flagA = this.flagA;
		v.flagD = this.flagD;
	}

	@Override
	void writeStateChecked(SortContext v, int n) {
		try {
			v.enabled = this.enabled;
			v.flagB = this.flagB;
			v.flagC = this.flagC;
			v.flagA = this.flagA;
			v.flagD = this.flagD;
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, "fg.ap(" + ')');
		}
	}

	@Override
	void readStateAltB(PacketBuffer b) {
		// Any short other than 1, such as 0 or 2, gives false. The four bytes then follow in wire
		// order, which is not the declaration order of the fields.
		this.enabled = b.readShort(2094254729) == 1;
		this.flagB = b.readByte(626425605);
		this.flagC = b.readByte(968488103);
		this.flagA = b.readByte(459227977);
		this.flagD = b.readByte(-614932703);
	}

	static final int MAX_LEVEL = 3;

	DisplaySettings(Region owner) {
		super();
		this.owner = owner;
	}

	@Override
	void readStateAltC(PacketBuffer b) {
		this.enabled = b.readShort(2040985360) == 1;
		this.flagB = b.readByte(-1326031157);
		this.flagC = b.readByte(88719139);
		this.flagA = b.readByte(-779500866);
		this.flagD = b.readByte(-818364391);
	}

	@Override
	void writeStateAltB(SortContext v) {
		v.enabled = this.enabled;
		v.flagB = this.flagB;
		v.flagC = this.flagC;
		v.flagA = this.flagA;
		v.flagD = this.flagD;
	}

	static AttackOption[] getLevels(byte b) {
		try {
			// A new array is built on each call, so a caller can change it without affecting
			// others; the order is FOUR, THREE, ONE, TWO, ZERO rather than ascending.
			return new AttackOption[] { AttackOption.FOUR, AttackOption.THREE, AttackOption.ONE, AttackOption.TWO, AttackOption.ZERO };
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, "fg.am(" + ')');
		}
	}

	@Override
	void readStateChecked(PacketBuffer b, int n) {
		try {
			boolean value;
			if (b.readShort(2113726268) == 1) {
				// A short of 1 with n at or above 200672307 throws before any field is assigned,
				// so the object keeps its previous state and the catch wraps the error.
				if (n >= 200672307) {
					throw new IllegalStateException();
				}
				value = true;
			} else {
				value = false;
			}
			this.enabled = value;
			this.flagB = b.readByte(942992642);
			this.flagC = b.readByte(1895321082);
			this.flagA = b.readByte(415166067);
			this.flagD = b.readByte(-1339945221);
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, "fg.am(" + ')');
		}
	}

	@Override
	void readState(PacketBuffer b) {
		this.enabled = b.readShort(1952835435) == 1;
		this.flagB = b.readByte(-535357816);
		this.flagC = b.readByte(-1739141023);
		this.flagA = b.readByte(-1363518435);
		this.flagD = b.readByte(696724747);
	}

	@Override
	void readStateAlt(PacketBuffer b) {
		this.enabled = b.readShort(1886632746) == 1;
		this.flagB = b.readByte(1566096911);
		this.flagC = b.readByte(1752488833);
		this.flagA = b.readByte(-453422176);
		this.flagD = b.readByte(1801988481);
	}

	/**
	 * Resets the state of every non-null entry in playingSongs and notifies with its ids. Null
	 * entries are skipped. The set is cleared only after the loop, so each entry is handled
	 * exactly once and the iterator is not disturbed.
	 */
	public static void resetPendingEntries(int n) {
		try {
			for (Iterator<ResourceCache> iterator = SelectionManager.playingSongs.iterator(); iterator.hasNext();) {
				// n must be -1514358172 or the first pass throws. When the set is empty the loop
				// body never runs, so no check is made and clear still happens.
				if (n != -1514358172) {
					throw new IllegalStateException();
				}
				ResourceCache entry = iterator.next();
				if (entry == null) {
					if (n != -1514358172) {
						throw new IllegalStateException();
					}
				} else {
					entry.stream.reset(-1256499276);
					entry.stream.stop(-1535924462);
					entry.stream.setValue(0, 618137822);
					entry.stream.refCount = 0;
					CurveMode.notifyListeners(entry.groupId * 1618502737, entry.fileId * 1807007735, -696903355);
				}
			}
			// If any entry throws above, the exception skips this clear, so the set keeps every
			// entry, including ones already reset.
			SelectionManager.playingSongs.clear();
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, "fg.aa(" + ')');
		}
	}
}

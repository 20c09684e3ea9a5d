package unnamed;

import net.runelite.rs.api.RSBuddy;

/**
 * Holds one buddy-list entry as a UserEntry subtype exposed through RSBuddy: a world value and an
 * auxiliary value that are set together, plus a rank. The setters store world and aux multiplied
 * by fixed factors. Every getter and world test reads worldId back through one shared factor, so
 * changing any factor means changing it in all of them. Entries sort by username through
 * compareTo. The static lookupValue reads an id from a cached ItemContainer and does not touch the
 * entry.
 */
public class BuddyEntry extends UserEntry implements RSBuddy {
	static Sprite titleLeft;

	static Sprite icon;
	public int rsRank;
	public int worldId = -888735723;
	public int worldAux;
	static final int TWO = 2;

	/**
	 * Sets world and aux in one call; setValuesChecked and setValuesRaw store the same products.
	 */
	void setValues(int world, int aux) {
		this.worldId = world * 888735723;
		this.worldAux = -994296281 * aux;
	}

	public int getWorldIdRaw() {
		return this.worldId * 250013891;
	}

	public int getWorldIdChecked(short guard) {
		try {
			return this.worldId * 250013891;
		} catch (RuntimeException exception) {
			throw RenderOrderComparator.wrapError(exception, "rj.bh(" + ')');
		}
	}

	public boolean hasWorld(byte guard) {
		try {
			boolean result;
			// A world counts as set only when the read-back value is positive, so zero and
			// negatives both mean none.
			if(this.worldId * 250013891 > 0) {
				if(guard >= 50) {
					throw new IllegalStateException();
				}

				result = true;
			} else {
				result = false;
			}

			return result;
		} catch (RuntimeException exception) {
			throw RenderOrderComparator.wrapError(exception, "rj.bw(" + ')');
		}
	}

	public int getWorldIdPlain() {
		return this.worldId * 250013891;
	}

	void setValuesChecked(int world, int aux, int guard) {
		try {
			this.worldId = world * 888735723;
			this.worldAux = -994296281 * aux;
		} catch (RuntimeException exception) {
			throw RenderOrderComparator.wrapError(exception, "rj.bb(" + ')');
		}
	}

	public int getWorldIdCopy() {
		return this.worldId * 250013891;
	}

	void setValuesRaw(int world, int aux) {
		this.worldId = world * 888735723;
		this.worldAux = -994296281 * aux;
	}

	public boolean isWorldActive() {
		return this.worldId * 250013891 > 0;
	}

	BuddyEntry() {
	}

	@Override
	public int compareTo(Object other) {
		// Orders entries by their username fields; an argument that is not a BuddyEntry throws
		// ClassCastException.
		return this.username.compareTo(((BuddyEntry)other).username);
	}

	public int getWorldIdDirect() {
		return this.worldId * 250013891;
	}

	public boolean isWorldSet() {
		return this.worldId * 250013891 > 0;
	}

	public boolean isWorldLoaded() {
		return this.worldId * 250013891 > 0;
	}

	/**
	 * Returns -1 when no container is cached for id or when index falls outside its ids array, and
	 * otherwise the id in that slot; with ids of length 3, index 3 gives -1.
	 */
	static int lookupValue(int id, int index, int guard) {
		try {
			ItemContainer definition = (ItemContainer)ItemContainer.containers.get(id);
			if(null == definition) {
				if(guard <= -1554041408) {
					throw new IllegalStateException();
				} else {
					return -1;
				}
			} else if(index >= 0) {
				if(guard <= -1554041408) {
					throw new IllegalStateException();
				} else if(index < definition.ids.length) {
					return definition.ids[index];
				} else if(guard <= -1554041408) {
					throw new IllegalStateException();
				} else {
					return -1;
				}
			} else {
				return -1;
			}
		} catch (RuntimeException exception) {
			throw RenderOrderComparator.wrapError(exception, "rj.am(" + ')');
		}
	}

	@Override
	public int getRSRank() {
		return rsRank * -543157203;
	}

	@Override
	public int getWorld() {
		return getWorldIdChecked((short) -4063);
	}
}

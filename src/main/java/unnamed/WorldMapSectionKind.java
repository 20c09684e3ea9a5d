/*
 * Defines four fixed section kinds, each with an index and a byte type id. getKinds returns them
 * in SECOND, FOURTH, FIRST, THIRD order rather than index order. The three type-id getters all
 * return the same byte widened to int. Two static helpers forward to a request dispatcher and to
 * client.optionEnabled.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapSectionType;

public class WorldMapSectionKind implements Identifiable, RSWorldMapSectionType {

	final byte typeId;
	static final WorldMapSectionKind FIRST;
	final int index;
	static final WorldMapSectionKind THIRD;
	static final WorldMapSectionKind SECOND;
	/**
	 * FOURTH's initializer runs before the static block, because static initializers execute in
	 * textual order. Its type id is 0, while the other three use 1 to 3.
	 */
	static final WorldMapSectionKind FOURTH = new WorldMapSectionKind(3, (byte) 0);
	public static final int SECTION_CAPACITY = 35;
	public static final int SECTION_STEP = 2;

	static {
		FIRST = new WorldMapSectionKind(0, (byte) 1);
		SECOND = new WorldMapSectionKind(1, (byte) 2);
		THIRD = new WorldMapSectionKind(2, (byte) 3);
	}

	@Override
	public int getTypeId() {
		return this.typeId;
	}

	/**
	 * Forwards the request with the fixed arguments 500000 and 475000; check is not read.
	 */
	public static void dispatchRequest(ActionRequest request, int check) {
		try {
			RequestDispatcher.dispatch(request, 500000, 475000, (byte) -45);
		} catch (RuntimeException e) {
			throw ContractInstructionDefaults.wrapError(e, "jx.am(" + ')');
		}
	}

	@Override
	public int getTypeIdFor(int check) {
		try {
			return this.typeId;
		} catch (RuntimeException e) {
			throw ContractInstructionDefaults.wrapError(e, "jx.ap(" + ')');
		}
	}

	@Override
	public int getTypeValue() {
		return this.typeId;
	}

	/**
	 * Builds a new array on each call, so callers can change it without affecting the constants;
	 * check is not read.
	 */
	static WorldMapSectionKind[] getKinds(int check) {
		try {
			return new WorldMapSectionKind[]{SECOND, FOURTH, FIRST, THIRD};
		} catch (RuntimeException e) {
			throw ContractInstructionDefaults.wrapError(e, "jx.am(" + ')');
		}
	}

	/**
	 * index is stored multiplied by a fixed factor, and typeId is kept as given.
	 */
	WorldMapSectionKind(int index, byte typeId) {
		this.index = -412784511 * index;
		this.typeId = typeId;
	}

	static void setOptionEnabled(boolean enabled, int check) {
		try {
			client.optionEnabled = enabled;
		} catch (RuntimeException e) {
			throw ContractInstructionDefaults.wrapError(e, "jx.nm(" + ')');
		}
	}

	static WorldMapSectionKind[] getAllTypes(int check) {
		return getKinds(check);
	}

	/**
	 * Only forwards to setOptionEnabled, which writes the flag to client.optionEnabled.
	 */
	static void setSectionVisible(boolean visible, int check) {
		setOptionEnabled(visible, check);
	}

}

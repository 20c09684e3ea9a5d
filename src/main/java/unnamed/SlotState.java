/*
 * Fixed set of slot states, each a shared instance compared by identity; value is stored
 * multiplied by 1229967571, and each getter multiplies it by 1535706971 on read.
 */
package unnamed;

public class SlotState implements IndexedValue {
	static final SlotState ERROR;
	/**
	 * Created at its declaration, before the static block builds the others, since static
	 * initializers run in source order.
	 */
	public static final SlotState IDLE = new SlotState(2, 0);
	public static final SlotState ACTIVE;
	static final SlotState PAUSED;
	static final SlotState LOADING;
	static final SlotState CLOSED;
	final int value;

	static {
		ACTIVE = new SlotState(4, 2);
		CLOSED = new SlotState(5, 5);
		ERROR = new SlotState(0, 6);
		PAUSED = new SlotState(3, 7);
		LOADING = new SlotState(1, 8);
	}

	@Override
	public int getValueFor(int guard) {
		try {
			return this.value * 1535706971;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "uz.ap(" + ')');
		}
	}

	@Override
	public int getValue() {
		return this.value * 1535706971;
	}

	/**
	 * Identity check against the ACTIVE constant, the same test as isActiveFor and isActiveNow.
	 */
	public boolean isActive() {
		return this == ACTIVE;
	}

	@Override
	public int getValueCopy() {
		return this.value * 1535706971;
	}

	public boolean isActiveFor(int guard) {
		try {
			return this == ACTIVE;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "uz.am(" + ')');
		}
	}

	final int id;

	SlotState(int id, int value) {
		this.id = -880925015 * id;
		this.value = value * 1229967571;
	}

	public boolean isActiveNow() {
		return this == ACTIVE;
	}
}

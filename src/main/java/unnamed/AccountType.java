/*
 * Defines seventeen fixed account-type constants, built in the static initializer, each with an
 * id, a sort order and primary and secondary flags. Three static methods each return a new array
 * holding all seventeen in one fixed order. The id and sort order are stored multiplied by
 * constants, and the id getters multiply the field by a different constant, so other code should
 * read the id through a getter rather than the field. The class also has a cached loader for kit
 * definitions and an ASCII letter test, which share no state with the constants.
 */
package unnamed;

import net.runelite.rs.api.RSPlayerType;

public class AccountType implements IndexedValue, RSPlayerType {

	static BufferedSocket savedLoginSocket;
	static final AccountType TYPE_16;
	static final AccountType TYPE_5;
	static final AccountType TYPE_3;
	static final AccountType TYPE_4;
	static final AccountType TYPE_8;
	static final AccountType TYPE_9;
	static final AccountType TYPE_7;
	static final AccountType TYPE_2;
	static final AccountType TYPE_1;
	static final AccountType TYPE_10;
	static final AccountType TYPE_11;
	static final AccountType TYPE_12;
	static final AccountType TYPE_13;
	static final AccountType TYPE_14;
	static final AccountType TYPE_0;
	public final boolean isSecondary;
	final int id;
	public final int sortOrder;
	public final boolean isPrimary;
	static final AccountType TYPE_15;
	static final AccountType TYPE_6;
	static int playerSlot;


	/**
	 * Builds a fresh array on every call, so a caller may change it freely. The order is not by
	 * id: TYPE_12 comes first and TYPE_0 is fourteenth. getAllTypes and getTypeList return the
	 * same sequence.
	 */
	public static AccountType[] getValues() {
		return new AccountType[]{TYPE_12, TYPE_3, TYPE_8, TYPE_4, TYPE_15, TYPE_5, TYPE_16, TYPE_1, TYPE_2, TYPE_6, TYPE_13, TYPE_14, TYPE_9, TYPE_0, TYPE_7, TYPE_11, TYPE_10};
	}

	/**
	 * Returns the kit for kitId from kitCache. On a miss it fetches file kitId of group 3 from
	 * kitArchive, decodes it into a new KitDefinition and caches the result. A check of 832086699
	 * or more throws IllegalStateException on a cache hit or when file data was found.
	 */
	public static KitDefinition loadConfig(int kitId, int check) {
		try {
			KitDefinition cached = (KitDefinition) KitDefinition.kitCache.get(kitId);
			if (null != cached) {
				if (check >= 832086699) {
					throw new IllegalStateException();
				} else {
					return cached;
				}
			} else {
				byte[] data = KitDefinition.kitArchive.fetchFile(3, kitId, (byte) 49);
				KitDefinition kit = new KitDefinition();
				if (null != data) {
					if (check >= 832086699) {
						throw new IllegalStateException();
					}

					kit.decodeAll(new PacketBuffer(data), 244058044);
				}

				// The kit is cached even when no data came back. A missing file therefore yields
				// an undecoded default kit, and later calls return that same object without
				// fetching again.
				KitDefinition.kitCache.put(kit, kitId);
				return kit;
			}
		} catch (RuntimeException e) {
			// Any runtime failure is rethrown through wrapError, tagged with this method's label.
			throw RenderOrderComparator.wrapError(e, "ok.am(" + ')');
		}
	}

	/**
	 * The id and sortOrder fields hold the arguments multiplied by fixed constants, not the raw
	 * values.
	 */
	AccountType(int id, int sortOrder, boolean unusedFlag, boolean isPrimary, boolean isSecondary) {
		this.id = 256307631 * id;
		this.sortOrder = 302680991 * sortOrder;
		this.isPrimary = isPrimary;
		this.isSecondary = isSecondary;
	}

	/**
	 * getId, getIdFor and getOrdinal all compute the same value from the stored id field.
	 */
	@Override
	public int getId() {
		return this.id * 126682447;
	}

	@Override
	public int getIdFor(int check) {
		try {
			return this.id * 126682447;
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "ok.ap(" + ')');
		}
	}

	@Override
	public int getOrdinal() {
		return this.id * 126682447;
	}

	public static AccountType[] getAllTypes() {
		return new AccountType[]{TYPE_12, TYPE_3, TYPE_8, TYPE_4, TYPE_15, TYPE_5, TYPE_16, TYPE_1, TYPE_2, TYPE_6, TYPE_13, TYPE_14, TYPE_9, TYPE_0, TYPE_7, TYPE_11, TYPE_10};
	}

	/**
	 * Returns true only for A–Z (65–90) and a–z (97–122). For example, '[' (91) passes the first
	 * test, fails the upper bound and is below 97, so it gives false. When c is 65 or more, any
	 * check other than -1632314308 throws IllegalStateException before a result is returned.
	 */
	public static boolean isAsciiLetter(char c, int check) {
		try {
			if (c >= 65) {
				if (check != -1632314308) {
					throw new IllegalStateException();
				}
				if (c <= 90) {
					return true;
				}
				if (check != -1632314308) {
					throw new IllegalStateException();
				}
			}
			if (c >= 97) {
				if (check != -1632314308) {
					throw new IllegalStateException();
				}
				if (c <= 122) {
					if (check != -1632314308) {
						throw new IllegalStateException();
					}
					return true;
				}
			}
			return false;
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "ok.ao(" + ')');
		}
	}

	static {
		// TYPE_0 alone has sort order -1. Only TYPE_1 and TYPE_2 are primary, and TYPE_2 is the
		// only type that is not secondary.
		TYPE_0 = new AccountType(0, -1, true, false, true);
		TYPE_1 = new AccountType(1, 0, true, true, true);
		TYPE_2 = new AccountType(2, 1, true, true, false);
		TYPE_3 = new AccountType(3, 2, false, false, true);
		TYPE_4 = new AccountType(4, 3, false, false, true);
		TYPE_5 = new AccountType(5, 10, false, false, true);
		TYPE_6 = new AccountType(6, 22, false, false, true);
		TYPE_7 = new AccountType(7, 41, false, false, true);
		TYPE_8 = new AccountType(8, 42, false, false, true);
		TYPE_9 = new AccountType(9, 43, false, false, true);
		TYPE_10 = new AccountType(10, 44, false, false, true);
		TYPE_11 = new AccountType(11, 45, false, false, true);
		TYPE_12 = new AccountType(12, 46, false, false, true);
		TYPE_13 = new AccountType(13, 47, false, false, true);
		TYPE_14 = new AccountType(14, 48, false, false, true);
		TYPE_15 = new AccountType(15, 49, false, false, true);
		TYPE_16 = new AccountType(16, 52, false, false, true);
	}

	public static AccountType[] getTypeList() {
		return new AccountType[]{TYPE_12, TYPE_3, TYPE_8, TYPE_4, TYPE_15, TYPE_5, TYPE_16, TYPE_1, TYPE_2, TYPE_6, TYPE_13, TYPE_14, TYPE_9, TYPE_0, TYPE_7, TYPE_11, TYPE_10};
	}

}

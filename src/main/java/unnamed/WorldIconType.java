package unnamed;

/**
 * The background of a world list row: one kind of world, in a members and a free version, each
 * with its slot in the world background sprites.
 */
public class WorldIconType {
	/**
	 * The indices go in pairs, members first, so each kind's free version is its members index
	 * plus one.
	 */
	static final WorldIconType MEMBERS = new WorldIconType(0);
	static final WorldIconType FREE = new WorldIconType(1);
	static final WorldIconType PVP_MEMBERS = new WorldIconType(2);
	static final WorldIconType PVP_FREE = new WorldIconType(3);
	static final WorldIconType BETA_MEMBERS = new WorldIconType(4);
	static final WorldIconType BETA_FREE = new WorldIconType(5);
	static final WorldIconType HIGH_RISK_MEMBERS = new WorldIconType(6);
	static final WorldIconType HIGH_RISK_FREE = new WorldIconType(7);
	static final WorldIconType SKILL_TOTAL_MEMBERS = new WorldIconType(8);
	static final WorldIconType SKILL_TOTAL_FREE = new WorldIconType(9);
	static final WorldIconType TOURNAMENT_MEMBERS = new WorldIconType(10);
	static final WorldIconType TOURNAMENT_FREE = new WorldIconType(11);
	static final WorldIconType SEASONAL_MEMBERS = new WorldIconType(12);
	static final WorldIconType SEASONAL_FREE = new WorldIconType(13);
	static final WorldIconType EVENT_MEMBERS = new WorldIconType(14);
	static final WorldIconType EVENT_FREE = new WorldIconType(15);
	final int spriteIndex;

	WorldIconType(int spriteIndex) {
		// The index is stored times a constant that its readers undo.
		this.spriteIndex = spriteIndex * 978220719;
	}
}

package unnamed;

/**
 * The hitsplat variants some kinds carry, and hitsplat lookups by id.
 */
public class HitSplatDefinitions {
	/**
	 * Each variant is a separate instance with no fields, so only identity tells them apart.
	 */
	public static final HitSplatDefinitions VARIANT_4 = new HitSplatDefinitions();
	public static final HitSplatDefinitions VARIANT_6 = new HitSplatDefinitions();
	public static final HitSplatDefinitions VARIANT_7 = new HitSplatDefinitions();
	public static final HitSplatDefinitions VARIANT_8 = new HitSplatDefinitions();
	public static final HitSplatDefinitions VARIANT_9 = new HitSplatDefinitions();
	public static final HitSplatDefinitions VARIANT_10 = new HitSplatDefinitions();
	public static final HitSplatDefinitions VARIANT_11 = new HitSplatDefinitions();

	HitSplatDefinitions() {
	}

	public static HitSplatDefinition getDefinition(int id, int guard) {
		// The guard is not passed on.
		return HitSplatDefinition.loadDefinitionTwo(id);
	}
}

package unnamed;

public class NpcDefinitions {
	/**
	 * The guard argument is not used; the lookup goes by id alone.
	 */
	public static NpcDefinition get(int id, int guard) {
		return NpcDefinition.get(id);
	}
}

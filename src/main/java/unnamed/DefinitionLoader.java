package unnamed;

public class DefinitionLoader {
	/**
	 * The guard is ignored and a fixed value is passed on instead.
	 */
	public static ItemDef loadItemDefinition(int id, int guard) {
		return ResourceHandle.loadItemDefinition(id, -1947648767);
	}
}

package unnamed;

/**
 * Item lookups under the names some callers use; ResourceHandle.loadItemDefinition does the work.
 */
public class ItemDefinitions {
	/**
	 * Both methods ignore guard and make the same call, so either name gives the same result.
	 */
	public static ItemDef lookup(int id, int guard) {
		return ResourceHandle.loadItemDefinition(id, -1947648767);
	}

	public static ItemDef loadItemDefinition(int id, int guard) {
		return ResourceHandle.loadItemDefinition(id, -1947648767);
	}
}

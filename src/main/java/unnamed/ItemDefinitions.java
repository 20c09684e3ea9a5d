package unnamed;

/**
 * Item lookups under the names some callers use; ResourceHandle.loadLocDefinition does the work.
 */
public class ItemDefinitions {
	public static ItemDef lookup(int id, int guard) {
		return ResourceHandle.loadLocDefinition(id, -1947648767);
	}

	public static ItemDef loadLocDefinition(int id, int guard) {
		return ResourceHandle.loadLocDefinition(id, -1947648767);
	}
}

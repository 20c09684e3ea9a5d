package unnamed;

public class DefinitionLoader {
	public static ItemDef loadLocDefinition(int id, int guard) {
		return ResourceHandle.loadLocDefinition(id, -1947648767);
	}
}

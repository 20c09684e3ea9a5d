package unnamed;

public class ObjectDefinitions {
	public static BitFlags get(int id, int guard) {
		// Passes guard on unchanged, unlike the item lookups, which pass a fixed value.
		return ArchiveStore.getObjectDefinition(id, guard);
	}
}

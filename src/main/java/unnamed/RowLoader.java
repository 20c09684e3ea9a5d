package unnamed;

public class RowLoader {
	public static ItemDefinition2 loadDefinition(int id, int guard) {
		// The guard is ignored; a fixed value is passed instead.
		return Vector3f.loadDefinition(id, -1228913336);
	}
}

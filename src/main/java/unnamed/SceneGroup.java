package unnamed;

public class SceneGroup {
	static WorldMapElementDefinition cachedIndexedValue(int id, short guard) {
		return ConcurrentTask.cachedIndexedValue(id, guard);
	}
}

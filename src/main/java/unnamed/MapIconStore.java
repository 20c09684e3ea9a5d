package unnamed;

public class MapIconStore {
	static WorldMapElementDefinition getSprite(int id, short guard) {
		return ConcurrentTask.cachedIndexedValue(id, guard);
	}
}

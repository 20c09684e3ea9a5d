package unnamed;

/**
 * The players and npcs of the last session; a client reset empties them.
 */
public class EntityList {

	void purge(int guard) {
		// The arrays and counts are cleared together so nothing stale is read below a count.
		java.util.Arrays.fill(client.players, null);
		java.util.Arrays.fill(client.npcs, null);
		client.npcCount = 0;
		client.actorCount = 0;
	}
}

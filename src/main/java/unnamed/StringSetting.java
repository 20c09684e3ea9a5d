package unnamed;

/**
 * The shapes of the map's overlay tiles per plane (overlayShapes, also tileShapes) and lookups
 * that the scene code reaches under this name.
 */
public class StringSetting {

	static byte[][][] overlayShapes;
	static byte[][][] tileShapes;

	static FloorUnderlay getDefinition(int id, int guard) {
		return UnderlayLoader.getDefinition(id, guard);
	}

	static FloorUnderlay getFloorUnderlay(int id, int guard) {
		return UnderlayLoader.getDefinition(id, guard);
	}

	static void updateActorMovement(Object actor, boolean crowdCheck, int guard) {
		UnderlayLoader.updateActorMovement((Actor2) actor, crowdCheck, guard);
	}

	StringSetting() throws Throwable {
		throw new Error();
	}
}

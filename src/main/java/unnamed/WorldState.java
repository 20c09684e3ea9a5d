package unnamed;

public class WorldState {
	static int currentPlane;
	static int client_level;
}

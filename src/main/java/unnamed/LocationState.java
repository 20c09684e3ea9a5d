package unnamed;

public class LocationState {
	static int level;
	static int selectedId;
}

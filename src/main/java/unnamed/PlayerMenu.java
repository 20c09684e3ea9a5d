package unnamed;

public class PlayerMenu {
	static void addOptions(Actor actor, int index, int x, int y, byte guard) {
		// Everything, including the guard, is passed straight to RequestHeaders.addPlayerMenu.
		RequestHeaders.addPlayerMenu(actor, index, x, y, guard);
	}
}

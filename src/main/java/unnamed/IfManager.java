package unnamed;

/**
 * Closes the game interfaces when the client goes back to the login screen.
 */
public class IfManager {

	int state;

	void setState(int gameState, int guard) {
		this.state = gameState;
		// States below 25 count as back at login. The root is cleared and the parent table
		// replaced.
		if (gameState < 25) {
			client.rootInterface = -1 * 2136364249;
			client.interfaceParents = new NodeHashTable2(8);
		}
	}
}

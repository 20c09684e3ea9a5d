package unnamed;

/**
 * Hands script requests to the client's request queue, which the game tick runs in order.
 */
public class EventDispatcher {

	static final EventDispatcher instance = new EventDispatcher();
	/** The x of the last dragged component (stored times 1512297951). */
	static int lastX;

	static EventDispatcher current(int guard) {
		return instance;
	}

	void post(ActionRequest request) {
		client.requestQueue.add(request);
	}
}

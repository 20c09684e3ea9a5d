package unnamed;

/**
 * Passes a changed client value on to the host through the client's callbacks.
 */
public class SharedState {
	static final SharedState listener = new SharedState();

	void notifyValue(int value, int guard) {
		// An event is posted on every call, with the value as given.
		client.post(new ClientEvent("currentValueChanged", value));
	}
}

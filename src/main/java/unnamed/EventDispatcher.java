package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * A text field's key filter, set up by scripts: for each key code and each typed character a rule
 * whose bit 1 lets the field's editor take the input and whose bit 2 keeps the input from going on
 * to other handlers. Keys and characters without a rule reach the editor and go on.
 * The class also hands script requests to the client's request queue (current().post).
 */
public class EventDispatcher {

	/**
	 * Rules are bit masks: 3 lets the editor take the input and stops it; 0 does neither.
	 */
	static final int ACCEPT = 1;
	static final int CONSUME = 2;
	static final EventDispatcher instance = new EventDispatcher();
	/** The x of the last dragged component (stored times 1512297951). */
	static int lastX;

	final Map<Integer, Integer> keyRules = new HashMap<>();
	final Map<Character, Integer> charRules = new HashMap<>();

	/**
	 * Always the single shared instance, so rules set through it hold for every caller.
	 */
	static EventDispatcher current(int guard) {
		return instance;
	}

	/**
	 * Queues the request; the game tick runs queued requests in order. A submit on a field whose
	 * script set no submit listener (op 1437) comes without one and has nothing to run.
	 */
	void post(ActionRequest request) {
		// A request with no handler is dropped here and never reaches the queue.
		if (request.handler != null) {
			client.requestQueue.add(request);
		}
	}

	/** Sets the rule for a key code. */
	void dispatchKey(int keyCode, int rule, byte guard) {
		// A later rule for the same key replaces the earlier one; there is no merging.
		this.keyRules.put(keyCode, rule);
	}

	/** Sets the rule for a character. */
	void dispatchChar(char ch, int rule, byte guard) {
		this.charRules.put(ch, rule);
	}

	int handleKeyCode(int keyCode, int guard) {
		// A key with no rule gets ACCEPT alone: the editor takes it and it still goes on.
		return this.keyRules.getOrDefault(keyCode, ACCEPT);
	}

	int dispatch(int keyCode, int guard) {
		return this.handleKeyCode(keyCode, guard);
	}

	int handleChar(char ch, byte guard) {
		return this.charRules.getOrDefault(ch, ACCEPT);
	}

	boolean acceptsKey(int keyCode, int guard) {
		return (this.handleKeyCode(keyCode, guard) & ACCEPT) != 0;
	}

	boolean acceptsChar(char ch, int guard) {
		return (this.handleChar(ch, (byte) 0) & ACCEPT) != 0;
	}

	/** Whether the key stops here. */
	boolean dispatchKey(int keyCode, int guard) {
		return (this.handleKeyCode(keyCode, guard) & CONSUME) != 0;
	}

	/** Whether the character stops here. */
	boolean dispatchChar(char ch, byte guard) {
		return (this.handleChar(ch, guard) & CONSUME) != 0;
	}
}

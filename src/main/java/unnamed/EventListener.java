package unnamed;

/**
 * Told about pointer input over the scene (handle, with a code for click, drag, hover or move)
 * and about loading progress (handleEvent).
 */
public interface EventListener {

	void handle(int x, int y, short code);

	void handleEvent(int value, int count, short code);
}

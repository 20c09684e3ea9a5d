package unnamed;

/**
 * Holds the config archive under the name the client-variable and reset code use, and the queue
 * of pending reflection checks.
 */
public class PatchCache {
	static Archive fallbackHolder;
	static NodeDeque reflectStore = new NodeDeque();
}

package unnamed;

/**
 * Identifies the device the client runs on, for links that carry a device id. A desktop has
 * none, so every id is empty.
 */
public class SpriteDecoder {

	/**
	 * There is one shared instance, and getInstance always returns it.
	 */
	static final SpriteDecoder instance = new SpriteDecoder();

	int deviceIndex;

	SpriteDecoder() {
	}

	static SpriteDecoder getInstance(int guard) {
		return instance;
	}

	String getDeviceId(int index, int guard) {
		return "";
	}
}

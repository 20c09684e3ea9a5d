package unnamed;

/**
 * The fifth device option (a level from 0 up) that the options screen sets.
 */
public class DeviceSettings {

	static int value;

	static void setDeviceValue(int input, int guard) {
		// Negative input becomes 0 before it is stored and posted.
		value = Math.max(0, input);
		client.post(new ClientEvent("deviceOption", value));
	}

	/**
	 * Always throws, so this holder is never instantiated.
	 */
	DeviceSettings() throws Throwable {
		throw new Error();
	}
}

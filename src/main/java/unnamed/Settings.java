package unnamed;

/**
 * The client preferences under the names the sound and drawing code use, the number of worker
 * threads (read as threadCount * 1131751743), and the camera state of the current cutscene shot.
 */
public class Settings {

	/**
	 * instance and preferences are separate fields; nothing here makes them the same object.
	 */
	static DialogManager instance;
	static DialogManager preferences;
	static int threadCount;
	static CameraState2 cameraState;

	Settings() throws Throwable {
		throw new Error();
	}
}

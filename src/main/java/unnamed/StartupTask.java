package unnamed;

/**
 * Work that starts once the client leaves its first loading state: the mouse recorder begins
 * sampling the pointer.
 */
public class StartupTask {

	static final StartupTask instance = new StartupTask();

	boolean started;

	void start(int guard) {
		if (this.started || GameCanvas.sharedCache == null) {
			return;
		}
		this.started = true;
		Thread recorder = new Thread(GameCanvas.sharedCache, "mouse recorder");
		recorder.setDaemon(true);
		recorder.start();
	}
}

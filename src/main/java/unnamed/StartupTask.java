package unnamed;

/**
 * Work that starts once the client leaves its first loading state: the mouse recorder begins
 * sampling the pointer.
 */
public class StartupTask {

	static final StartupTask instance = new StartupTask();

	boolean started;

	void start(int guard) {
		// A full reset (GameStateUtil.resetGameState) stops the recorder and drops it: a new one
		// samples from the next start on.
		if (GameCanvas.mouseRecorder == null) {
			GameCanvas.mouseRecorder = new MouseRecorder();
			this.started = false;
		}
		// A recorder gets at most one sampling thread, however often start is called.
		if (this.started) {
			return;
		}
		this.started = true;
		Thread recorder = new Thread(GameCanvas.mouseRecorder, "mouse recorder");
		// As a daemon, the thread never keeps the JVM running at exit.
		recorder.setDaemon(true);
		recorder.start();
	}
}

package unnamed;

import java.util.ArrayList;

/**
 * What players and npcs share above Actor2 (the animation hook), plus two groups of statics:
 * the login screen box, and stopping the music.
 */
public abstract class HintRenderer extends Actor2 implements Animatable {

	/**
	 * Where the host would hear of a new animation; the host stand-in takes no actor events.
	 */
	@Override
	public void animationChanged(int unused) {
	}

	/**
	 * Shows the given box of the login screen.
	 */
	static void setLoginStep(int index, int guard) {
		// Stored times a constant that readers undo.
		ClientState.loginIndex = index * 949955515;
	}

	/**
	 * Stops the music: each playing song fades out over fadeTime after waiting delay; with both 0
	 * the songs stop at once. Song changes still queued are dropped.
	 */
	static void stopMusic(int delay, int fadeTime, int guard) {
		// Queued changes are cleared first, so an earlier queued song cannot start after the stop.
		SelectionManager.songTasks.clear();
		SelectionManager.requestedSongs.clear();
		if (delay == 0 && fadeTime == 0) {
			SelectionManager.stopPlayingSongs();
			return;
		}
		ArrayList fades = new ArrayList();
		for (int i = 0; i < SelectionManager.playingSongs.size(); ++i) {
			// One delayed fade for each playing song, chosen by its index.
			fades.add(new DelayTask(new FadeOutTask(null, i, false, fadeTime), delay));
		}
		// With nothing playing, no task is queued.
		if (!fades.isEmpty()) {
			SelectionManager.songTasks.add(new ConcurrentTask(null, fades));
		}
	}
}

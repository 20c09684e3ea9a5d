package unnamed;

import java.util.ArrayList;

/**
 * The music step that drops the given songs once they have faded out: each is stopped, muted,
 * unloaded and taken out of the selection.
 */
public class SceneEntryList extends BaseTask {
	final ArrayList entries;

	SceneEntryList(BaseTask next, ArrayList entries) {
		super(next);
		this.entries = entries;
		this.taskName = "ReleaseSongsTask";
	}

	@Override
	public boolean run(int guard) {
		for (ResourceCache entry : (ArrayList<ResourceCache>) entries) {
			// Removal doubles as the check: a null, duplicate or no longer playing entry is
			// skipped, so each song is released once.
			if (entry == null || !SelectionManager.playingSongs.remove(entry)) {
				continue;
			}
			entry.stream.stop(-568116746);
			entry.stream.reset(-1901612503);
			entry.stream.setVolume(0, -1122800622);
			entry.stream.refCount = 0;
			ResourceUnloader.unload(entry.groupId * 1618502737, entry.fileId * 1807007735, -1602513363);
		}
		// Always done in a single pass.
		return true;
	}
}

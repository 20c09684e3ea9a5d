package unnamed;

import java.util.ArrayList;

/**
 * The music step that loads each playing song: its MIDI data, then the patches and samples of
 * the notes it plays. Finished once every song is in.
 */
public class SceneSprite extends BaseTask {
	final Archive patchArchive;
	final Archive soundArchive;
	final Archive sampleArchive;

	SceneSprite(BaseTask next, Archive patchArchive, Archive soundArchive, Archive sampleArchive) {
		super(next);
		this.patchArchive = patchArchive;
		this.soundArchive = soundArchive;
		this.sampleArchive = sampleArchive;
		this.taskName = "LoadSongTask";
	}

	@Override
	public boolean run(int guard) {
		boolean complete = true;
		for (ResourceCache entry : (ArrayList<ResourceCache>) SelectionManager.playingSongs) {
			// Already loaded or streamless entries are skipped and never hold back completion.
			if (entry == null || entry.loaded || entry.stream == null) {
				continue;
			}
			if (entry.song == null) {
				byte[] data = entry.archive.takeFile(entry.groupId * 1618502737, entry.fileId * 1807007735, null);
				// Data is not available yet, so leave the task unfinished and retry on a later
				// run.
				if (data == null) {
					complete = false;
					continue;
				}
				entry.song = new Canvas2(data);
			}
			if (entry.soundCache == null) {
				entry.soundCache = new SoundCache(soundArchive, sampleArchive);
			}
			// Song and sound cache stay on the entry, so a retry repeats only this call.
			complete &= entry.stream.loadSong(entry.song, patchArchive, entry.soundCache);
		}
		return complete;
	}
}

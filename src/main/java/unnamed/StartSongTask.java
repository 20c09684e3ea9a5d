/*
 * Flushes each pending song in SelectionManager.playingSongs into its stream in one pass. For
 * every entry that is not yet loaded and has a stream, the stream is closed, reset and, if a song
 * is present, written with the looping flag. The song, sound cache and archive references are then
 * dropped and loaded is set. The first exception logs a crash, fails the task and stops the pass,
 * leaving later entries untouched. Every path returns true, so the task completes in a single
 * call.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class StartSongTask extends BaseTask {

	@Override
	public boolean closeAllRequests() {
		// The unchecked cast throws if playingSongs is not an ArrayList. Close, abort and finish
		// all run the same flush pass as processRequests.
		for (ResourceCache cache : (ArrayList<ResourceCache>) SelectionManager.playingSongs) {

			if (cache != null && !cache.loaded && null != cache.stream) {

				try {

					cache.stream.close(1106474056);
					cache.stream.reset(0, 206832060);

					if (cache.song != null) {
						cache.stream.write(cache.song, cache.looping, (byte) 106);
					}

					// Clearing these references and setting loaded keeps a later pass from writing
					// the same song again.
					cache.song = null;
					cache.soundCache = null;
					cache.archive = null;
					cache.loaded = true;

				} catch (Exception e) {
					Severity.logCrash(null, e, -1713460973);
					this.fail(e.getMessage(), (byte) -115);
					return true;
				}

			}
		}

		// done is set only when every entry succeeded or was skipped; a failure returns earlier
		// and leaves done unchanged.
		done = true;

		return true;
	}

	@Override
	public boolean processRequests(int guard) {
		try {
			Iterator it = SelectionManager.playingSongs.iterator();

			while (it.hasNext()) {

				if (guard != 2012801823)
					throw new IllegalStateException();

				ResourceCache cache = (ResourceCache) it.next();

				if (cache != null && !cache.loaded) {

					if (guard != 2012801823)
						throw new IllegalStateException();

					// Entries without a stream stay unloaded, so any later pass sees them again.
					if (null == cache.stream) {

						if (guard != 2012801823)
							throw new IllegalStateException();

						continue;
					}

					try {
						cache.stream.close(1106474056);
						cache.stream.reset(0, -359834284);
						if (cache.song != null) {
							if (guard != 2012801823)
								throw new IllegalStateException();

							cache.stream.write(cache.song, cache.looping, (byte) 125);
						}

						cache.song = null;
						cache.soundCache = null;
						cache.archive = null;
						cache.loaded = true;
					} catch (Exception e) {
						// The exception message, which may be null, becomes the task's error
						// message.
						Severity.logCrash(null, e, -1321481047);
						this.fail(e.getMessage(), (byte) -22);
						return true;
					}
				}
			}

			done = true;

			return true;

		}

		catch (RuntimeException e) {

			throw RenderOrderComparator.wrapError(e, "qx.am(" + ')');

		}
	}

	@Override
	public boolean abortAllRequests() {

		for (ResourceCache cache : (ArrayList<ResourceCache>) SelectionManager.playingSongs) {

			if (cache != null && !cache.loaded && null != cache.stream) {

				try {

					cache.stream.close(1106474056);
					cache.stream.reset(0, 419164011);

					if (cache.song != null) {
						cache.stream.write(cache.song, cache.looping, (byte) 119);
					}

					cache.song = null;
					cache.soundCache = null;
					cache.archive = null;
					cache.loaded = true;

				} catch (Exception e) {
					Severity.logCrash(null, e, -1843749492);
					this.fail(e.getMessage(), (byte) -25);
					return true;
				}

			}
		}

		done = true;

		return true;
	}

	static final int PRIORITY = 0x7;

	@Override
	public boolean finishAllRequests() {

		for (ResourceCache cache : (ArrayList<ResourceCache>) SelectionManager.playingSongs) {

			if (cache != null && !cache.loaded && null != cache.stream) {

				try {

					cache.stream.close(1106474056);
					cache.stream.reset(0, -77349421);

					if (cache.song != null) {
						cache.stream.write(cache.song, cache.looping, (byte) 113);
					}

					cache.song = null;
					cache.soundCache = null;
					cache.archive = null;
					cache.loaded = true;

				} catch (Exception e) {
					Severity.logCrash(null, e, -1840558403);
					this.fail(e.getMessage(), (byte) -106);
					return true;
				}

			}
		}

		done = true;

		return true;
	}

	public StartSongTask(BaseTask prev) {
		super(prev);
		this.taskName = "StartSongTask";
	}

	public static Archive configArchive;

	public static final int BUFFER_LIMIT = 0x20000;

}

/*
 * Moves each queued ResourceCache entry from SelectionManager.queuedSongs into
 * SelectionManager.playingSongs and attaches to it a MusicPlayer taken from
 * SelectionManager.musicPlayers. The three drain overrides and drainRequestsChecked run the same
 * loop, and each gets its player from pollNextTask. pollNextTask prefers a player with the smaller
 * scaled refCount, or one with nothing pending that is idle, then raises that player's refCount
 * and resets it if it is idle. The pick methods use the same scan but apply different constants to
 * refCount. Two static setters write client-wide flags.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class AddRequestTask extends BaseTask {
	/**
	 * Static, so one value is shared across the program; setClientOgFlag writes it.
	 */
	static boolean clientOgFlag;

	static final int DEFAULT_PRIORITY = 0;

	@Override
	public boolean runPending() {
		// A null head is simply discarded. Any other head is popped only after it has a player and
		// sits in playingSongs, so if pollNextTask throws, the entry stays queued. stream can be
		// null when musicPlayers holds no non-null player, and the method returns true even when
		// the queue started empty.
		while(!SelectionManager.queuedSongs.isEmpty()) {
			ResourceCache task = (ResourceCache) SelectionManager.queuedSongs.peek();
			if (null == task) {
				SelectionManager.queuedSongs.pop();
			} else {
				task.stream = this.pollNextTask(450811833);
				SelectionManager.playingSongs.add(task);
				SelectionManager.queuedSongs.pop();
			}
		}
		return true;
	}

	MusicPlayer pickNextTask() {
		MusicPlayer entry = null;

		for (MusicPlayer e : (ArrayList<MusicPlayer>) SelectionManager.musicPlayers) {
			// Keeps the first non-null player, then switches to a later one when the current
			// pick's scaled refCount is larger, or when the later one has nothing pending and is
			// idle. If several players are idle and empty, the last one wins.
			if (e != null && (null == entry || entry.refCount * 1365996258 > e.refCount * -1818416565 || e.getPendingCount((short) 487) == 0 && e.isIdle(-1086120325))) {
				entry = e;
			}
		}

		if (entry != null) {
			// Unlike the other pick methods, this one subtracts from refCount instead of adding to
			// it.
			entry.refCount -= 600097197;

			// A chosen player that is idle with nothing pending is released, reset and set to
			// state 0 before it is returned, so the caller receives it in that fresh state.
			if (entry.getPendingCount((short) 8960) == 0 && entry.isIdle(-1367247723)) {
				entry.release(-1061773806);
				entry.reset(-1493316981);
				entry.setState(0, 648553104);
			}
		}

		return entry;
	}

	// Picks the least busy player (or an idle one) and counts one more request on it.
	MusicPlayer pollNextTask(int checkKey) {

		try {
			MusicPlayer entry = null;

			Iterator iterator = SelectionManager.musicPlayers.iterator();
			while (iterator.hasNext()) {
				// Every guard throws IllegalStateException unless checkKey is 450811833. With an
				// empty musicPlayers list none of them runs, and null is returned whatever the
				// key.
				if (checkKey != 450811833){ throw new IllegalStateException(); }

				MusicPlayer e = (MusicPlayer) iterator.next();
				if (e != null) {

					if (checkKey != 450811833){ throw new IllegalStateException(); }

					if (null != entry) {

						if (checkKey != 450811833){ throw new IllegalStateException(); }

						// Ties keep the earlier player: the continue skips e unless entry's scaled
						// count is strictly greater, or e has nothing pending and is idle. For
						// example, with equal counts and e busy, entry stays.
						if (entry.refCount * 590471631 <= e.refCount * 590471631) {

							if (checkKey != 450811833){ throw new IllegalStateException(); }

							if (e.getPendingCount((short) 2250) != 0 || !e.isIdle(-1119685078)) {
								continue;
							}

							if (checkKey != 450811833){ throw new IllegalStateException(); }
						}
					}

					entry = e;
				}
			}

			if (entry != null) {

				if (checkKey != 450811833){ throw new IllegalStateException(); }

				entry.refCount += 1825146159;

				if (entry.getPendingCount((short) -15663) == 0) {

					if (checkKey != 450811833){ throw new IllegalStateException(); }

					if (entry.isIdle(-1609224578)) {

						if (checkKey != 450811833){ throw new IllegalStateException(); }

						entry.release(-440540382);
						entry.reset(-1659403154);
						entry.setState(0, -607938470);
					}
				}
			}

			return entry;
		} catch (RuntimeException ex) {
			// Any runtime failure, including a failed key guard, goes to
			// RenderOrderComparator.wrapError, and the throwable it returns is rethrown.
			throw RenderOrderComparator.wrapError(ex, "" + ')');
		}
	}

	@Override
	public boolean flushPending() {
		while(!SelectionManager.queuedSongs.isEmpty()) {
			ResourceCache task = (ResourceCache) SelectionManager.queuedSongs.peek();
			if (null == task) {
				SelectionManager.queuedSongs.pop();
			} else {
				task.stream = this.pollNextTask(450811833);
				SelectionManager.playingSongs.add(task);
				SelectionManager.queuedSongs.pop();
			}
		}
		return true;
	}

	public AddRequestTask(BaseTask task) {
		super(task);
		// Assigned after super(task) returns, so it replaces any taskName the base constructor may
		// have set.
		this.taskName = "AddRequestTask";
	}

	@Override
	public boolean drainRequests() {
		while(!SelectionManager.queuedSongs.isEmpty()) {
			ResourceCache task = (ResourceCache) SelectionManager.queuedSongs.peek();
			if (null == task) {
				SelectionManager.queuedSongs.pop();
			} else {
				task.stream = this.pollNextTask(450811833);
				SelectionManager.playingSongs.add(task);
				SelectionManager.queuedSongs.pop();
			}
		}
		return true;
	}

	MusicPlayer pickHighestTask() {
		MusicPlayer e = null;

		for (MusicPlayer entry : (ArrayList<MusicPlayer>) SelectionManager.musicPlayers) {
			// Same scan and same refCount increment as pollNextTask, but with no key guards and no
			// error wrapping.
			if (entry != null && (null == e || e.refCount * 590471631 > entry.refCount * 590471631 || entry.getPendingCount((short) 6819) == 0 && entry.isIdle(-443025789))) {
				e = entry;
			}
		}

		if (e != null) {
			e.refCount += 1825146159;

			if (e.getPendingCount((short) -13544) == 0 && e.isIdle(-1987857520)) {
				e.release(-1371511158);
				e.reset(-555301607);
				e.setState(0, 952362805);
			}
		}

		return e;
	}

	MusicPlayer pickTaskByPriorityB() {
		MusicPlayer entry = null;

		for (MusicPlayer e : (ArrayList<MusicPlayer>) SelectionManager.musicPlayers) {
			// Same scan as pickHighestTask; only the amount added to refCount differs.
			if (e != null && (null == entry || entry.refCount * 590471631 > e.refCount * 590471631 || e.getPendingCount((short) -15915) == 0 && e.isIdle(-2009743122))) {
				entry = e;
			}
		}

		if (entry != null) {
			entry.refCount += 360216330;

			if (entry.getPendingCount((short) -5940) == 0 && entry.isIdle(-1514040195)) {
				entry.release(-590573890);
				entry.reset(-1565302629);
				entry.setState(0, 1468998505);
			}
		}

		return entry;
	}

	MusicPlayer pickTaskByPriorityC() {
		MusicPlayer entry = null;

		for (MusicPlayer e : (ArrayList<MusicPlayer>) SelectionManager.musicPlayers) {
			// The two sides of this refCount comparison use different scale factors, so swapping
			// entry and e can change the outcome.
			if (e != null && (null == entry || entry.refCount * 590471631 > e.refCount * 408962168 || e.getPendingCount((short) 3283) == 0 && e.isIdle(-491830447))) {
				entry = e;
			}
		}

		if (entry != null) {
			entry.refCount += 1825146159;

			if (entry.getPendingCount((short) 23792) == 0 && entry.isIdle(-1281898399)) {
				entry.release(-264010582);
				entry.reset(-1272662092);
				entry.setState(0, 1583131795);
			}
		}

		return entry;
	}

	@Override
	public boolean drainRequestsChecked(int checkKey) {
		try {
			while(!SelectionManager.queuedSongs.isEmpty()) {
				// The key is checked on every pass of the loop, so a wrong key with an empty queue
				// returns true without throwing.
				if (checkKey != 2012801823){ throw new IllegalStateException(); }

				ResourceCache task = (ResourceCache) SelectionManager.queuedSongs.peek();
				if (null == task) {
					if (checkKey != 2012801823){ throw new IllegalStateException(); }

					SelectionManager.queuedSongs.pop();
				} else {
					task.stream = this.pollNextTask(450811833);
					SelectionManager.playingSongs.add(task);
					SelectionManager.queuedSongs.pop();
				}
			}
			return true;
		} catch (RuntimeException ex) {
			throw RenderOrderComparator.wrapError(ex, "" + ')');
		}
	}

	MusicPlayer pickTaskByPriorityD() {
		MusicPlayer entry = null;

		for (MusicPlayer e : (ArrayList<MusicPlayer>) SelectionManager.musicPlayers) {
			// Same shape as pickTaskByPriorityC, with its own right-hand scale factor and its own
			// increment.
			if (e != null && (null == entry || entry.refCount * 590471631 > e.refCount * -1969838737 || e.getPendingCount((short) 17690) == 0 && e.isIdle(-458084832))) {
				entry = e;
			}
		}

		if (entry != null) {
			entry.refCount += 299108175;

			if (entry.getPendingCount((short) 21057) == 0 && entry.isIdle(-926023639)) {
				entry.release(-1092586273);
				entry.reset(-759879651);
				entry.setState(0, 1253352466);
			}
		}

		return entry;
	}

	static void setOptionFlag(boolean flag, byte key) {
		try {
			client.optionFlag = flag;
		} catch (RuntimeException ex) {
			throw RenderOrderComparator.wrapError(ex, "" + ')');
		}
	}

	static void setClientOgFlag(boolean enabled, byte guard) {
		clientOgFlag = enabled;
	}
}

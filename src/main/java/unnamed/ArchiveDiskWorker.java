/*
 * Runs archive disk reads and writes on a background daemon thread. Pending ArchiveDiskAction
 * nodes are taken from pendingQueue one at a time. Actions in state zero are written to their
 * sector store. Read actions get the fetched bytes and move to completedQueue, which
 * drainCompleted later empties on another thread, handing each result to the owning archive. The
 * pendingQueue monitor guards both deques, while lock guards workerCount and stopRequested. A
 * start method creates a thread only while workerCount is zero, and the worker zeroes it and
 * notifies lock as it exits.
 */
package unnamed;

import net.runelite.rs.api.RSArchiveDiskActionHandler;

public class ArchiveDiskWorker implements Runnable, RSArchiveDiskActionHandler {
	
	/**
	 * Same loop shape as run with other multipliers and guard values. After an action, && binds
	 * tighter than ||, so it continues either when no stop was requested and the counter test
	 * passes, or when work is still pending.
	 */
	public void drainQueueB() {
		try {
			while (true) {
				ArchiveDiskAction action;
				synchronized (pendingQueue) {
					action = (ArchiveDiskAction) pendingQueue.pollFirst();
				}

				if (action != null) {
					if (0 == action.state * -1539402633) {
						action.handler.writeRecordChecked((int) action.hash, action.data, action.data.length, 1324612317);
						synchronized (pendingQueue) {
							action.unlinkNode();
						}
					} else if (-1539402633 * action.state == 1) {
						action.data = action.handler.readRecord((int) action.hash, (byte) -28);
						synchronized (pendingQueue) {
							completedQueue.addLast(action);
						}
					}

					synchronized (lock) {
						if (!stopRequested && workerCount * 1856241146 > 1 || !pendingQueue.isEmpty()) {
							workerCount = -1430332232;
							continue;
						}

						workerCount = 0;
						lock.notifyAll();
						return;
					}
				}

				// Reached only on an empty poll, because every path through the action branch
				// either continues or returns.
				SortRankComparator.sleepMillis(100L);
				synchronized (lock) {
					if ((stopRequested || -1935487790 * workerCount <= 1) && pendingQueue.isEmpty()) {
						workerCount = 0;
						lock.notifyAll();
						return;
					}

					workerCount -= 1232013511;
				}
			}
		} catch (Exception e) {
			Severity.logCrash(null, e, -1391486386);
		}
	}
	
	/**
	 * Same loop as drainQueueB with other constants.
	 */
	public void drainQueueC() {
		try {
			while (true) {
				ArchiveDiskAction action;
				synchronized (pendingQueue) {
					action = (ArchiveDiskAction) pendingQueue.pollFirst();
				}

				if (action != null) {
					if (0 == action.state * -1172532117) {
						action.handler.writeRecordChecked((int) action.hash, action.data, action.data.length, 338107288);
						synchronized (pendingQueue) {
							action.unlinkNode();
						}
					} else if (-1539402633 * action.state == 1) {
						action.data = action.handler.readRecord((int) action.hash, (byte) -21);
						synchronized (pendingQueue) {
							completedQueue.addLast(action);
						}
					}

					synchronized (lock) {
						if (!stopRequested && workerCount * 1601517815 > 1 || !pendingQueue.isEmpty()) {
							workerCount = 473731688;
							continue;
						}

						workerCount = 0;
						lock.notifyAll();
						return;
					}
				}

				SortRankComparator.sleepMillis(100L);
				synchronized (lock) {
					if ((stopRequested || -538792108 * workerCount <= 1) && pendingQueue.isEmpty()) {
						workerCount = 0;
						lock.notifyAll();
						return;
					}

					workerCount -= 1232013511;
				}
			}
		} catch (Exception e) {
			Severity.logCrash(null, e, -1621240453);
		}
	}
	/**
	 * Same loop as drainQueueB with other constants.
	 */
	public void drainQueueAlt() {
		try {
			while (true) {
				ArchiveDiskAction action;
				synchronized (pendingQueue) {
					action = (ArchiveDiskAction) pendingQueue.pollFirst();
				}

				if (action != null) {
					if (0 == action.state * -1337922369) {
						action.handler.writeRecordChecked((int) action.hash, action.data, action.data.length, 470041506);
						synchronized (pendingQueue) {
							action.unlinkNode();
						}
					} else if (-1745464713 * action.state == 1) {
						action.data = action.handler.readRecord((int) action.hash, (byte) -118);
						synchronized (pendingQueue) {
							completedQueue.addLast(action);
						}
					}

					synchronized (lock) {
						if (!stopRequested && workerCount * 284745545 > 1 || !pendingQueue.isEmpty()) {
							workerCount = 473731688;
							continue;
						}

						workerCount = 0;
						lock.notifyAll();
						return;
					}
				}

				SortRankComparator.sleepMillis(100L);
				synchronized (lock) {
					if ((stopRequested || 1601517815 * workerCount <= 1) && pendingQueue.isEmpty()) {
						workerCount = 0;
						lock.notifyAll();
						return;
					}

					workerCount -= -1267311320;
				}
			}
		} catch (Exception e) {
			Severity.logCrash(null, e, -1708169524);
		}
	}

	/**
	 * Its monitor also guards completedQueue, so every take or add on either deque in this class
	 * holds it.
	 */
	static final LinkedDeque pendingQueue = new LinkedDeque();

	/**
	 * The worker adds at the tail and drainCompleted takes from the tail, so results come out
	 * newest first: reads of A then B are delivered B then A.
	 */
	static LinkedDeque completedQueue = new LinkedDeque();

	/**
	 * Guarded by lock. Zero means no worker; start calls and finished actions refill it, empty
	 * polls reduce it, and the exiting worker zeroes it.
	 */
	static int workerCount = 0;

	static Object lock = new Object();

	static int taskCount;

	static Thread workerThread;

	/**
	 * Set by awaitIdle and cleared by start calls; the worker exits on it only once pendingQueue
	 * is empty, so queued work is still done.
	 */
	static boolean stopRequested = false;

	static final int POLL_INTERVAL = 100;

	/**
	 * Same loop shape; its stop tests match those in run.
	 */
	public void drainQueue() {
		try {
			while (true) {
				ArchiveDiskAction action;
				synchronized (pendingQueue) {
					action = (ArchiveDiskAction) pendingQueue.pollFirst();
				}

				if (action != null) {
					if (0 == action.state * 1371916306) {
						action.handler.writeRecordChecked((int) action.hash, action.data, action.data.length, 170333973);
						synchronized (pendingQueue) {
							action.unlinkNode();
						}
					} else if (1112054326 * action.state == 1) {
						action.data = action.handler.readRecord((int) action.hash, (byte) -5);
						synchronized (pendingQueue) {
							completedQueue.addLast(action);
						}
					}

					synchronized (lock) {
						if (!stopRequested && workerCount * 1601517815 > 1 || !pendingQueue.isEmpty()) {
							workerCount = 473731688;
							continue;
						}

						workerCount = 0;
						lock.notifyAll();
						return;
					}
				}

				SortRankComparator.sleepMillis(100L);
				synchronized (lock) {
					if ((stopRequested || 1601517815 * workerCount <= 1) && pendingQueue.isEmpty()) {
						workerCount = 0;
						lock.notifyAll();
						return;
					}

					workerCount -= 1232013511;
				}
			}
		} catch (Exception e) {
			Severity.logCrash(null, e, -1748992202);
		}
	}

	ArchiveDiskWorker() {
	}

	/**
	 * Starts a daemon worker only if none is live, so repeated calls share one thread. Every call
	 * refills the countdown and clears stopRequested, which keeps a winding-down worker alive
	 * instead of starting a second.
	 */
	static void ensureWorkerStarted() {
		synchronized (lock) {
			if (0 == 1601517815 * workerCount) {
				workerThread = new Thread(new ArchiveDiskWorker());
				workerThread.setDaemon(true);
				workerThread.start();
				workerThread.setPriority(5);
			}

			workerCount = 473731688;
			stopRequested = false;
		}
	}

	/**
	 * Thread body. A finished action refills the idle countdown, and an empty poll reduces it, so
	 * the thread lingers through several 100 ms polls before exiting.
	 */
	@Override
	public void run() {
		try {
			try {
				while (true) {
					ArchiveDiskAction action;
					synchronized (pendingQueue) {
						action = (ArchiveDiskAction) pendingQueue.pollFirst();
					}

					if (action != null) {
						// State zero is a write: data is stored under the action's hash, and the
						// node is then unlinked under the deque monitor without reaching
						// completedQueue.
						if (0 == action.state * -1539402633) {
							action.handler.writeRecordChecked((int) action.hash, action.data, action.data.length, 865195474);
							synchronized (pendingQueue) {
								action.unlinkNode();
							}
						} else if (-1539402633 * action.state == 1) {
							// A read replaces data with the fetched record. An action in any other
							// state is taken off the head with no disk work.
							action.data = action.handler.readRecord((int) action.hash, (byte) -14);
							synchronized (pendingQueue) {
								completedQueue.addLast(action);
							}
						}

						synchronized (lock) {
							// stop once the queue is empty and either a stop was requested or the counter ran out
							if ((stopRequested || workerCount * 1601517815 <= 1) && pendingQueue.isEmpty()) {
								// Zeroing the counter lets a later start call create a new thread;
								// notifyAll releases a waiting awaitIdle caller.
								workerCount = 0;
								lock.notifyAll();
								return;
							}

							// Refilled to the same value the start methods use.
							workerCount = 473731688;
						}
					} else {
						SortRankComparator.sleepMillis(100L);
						synchronized (lock) {
							if ((stopRequested || 1601517815 * workerCount <= 1) && pendingQueue.isEmpty()) {
								workerCount = 0;
								lock.notifyAll();
								return;
							}

							workerCount -= 1232013511;
						}
					}
				}
			} catch (Exception e) {
				// Logged with a null message; the loop is not resumed.
				Severity.logCrash(null, e, -1603163381);
			}
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "ot.run(" + ')');
		}
	}

	/**
	 * Same as ensureWorkerStarted.
	 */
	static void startWorkerThread() {
		synchronized (lock) {
			if (0 == 1601517815 * workerCount) {
				workerThread = new Thread(new ArchiveDiskWorker());
				workerThread.setDaemon(true);
				workerThread.start();
				workerThread.setPriority(5);
			}

			workerCount = 473731688;
			stopRequested = false;
		}
	}

	/**
	 * Delivers finished reads on the calling thread until completedQueue is empty. Only the take
	 * holds the monitor; processData runs outside it, so slow handling does not block the worker's
	 * queue access.
	 */
	public static void drainCompleted() {
		while (true) {
			ArchiveDiskAction action;
			synchronized (pendingQueue) {
				action = (ArchiveDiskAction) completedQueue.pollLast();
			}

			if (null == action) {
				return;
			}

			action.owner.processData(action.handler, (int) action.hash, action.data, false, -702664386);
		}
	}

	/**
	 * Same as ensureWorkerStarted.
	 */
	static void startWorker() {
		synchronized (lock) {
			if (0 == 1601517815 * workerCount) {
				workerThread = new Thread(new ArchiveDiskWorker());
				workerThread.setDaemon(true);
				workerThread.start();
				workerThread.setPriority(5);
			}

			workerCount = 473731688;
			stopRequested = false;
		}
	}

	// asks the worker to stop and blocks until it signals completion
	public static void awaitIdle() {
		synchronized (lock) {
			// With no live worker it returns at once. Otherwise it waits once on lock, and the
			// worker notifies only after pendingQueue empties; an interrupt ends the wait
			// silently.
			if (0 != 1601517815 * workerCount) {
				workerCount = 1232013511;
				stopRequested = true;

				try {
					lock.wait();
				} catch (InterruptedException e) {
				}
			}
		}
	}

	/**
	 * Same as drainCompleted.
	 */
	public static void drainCompletedAlt() {
		while (true) {
			ArchiveDiskAction action;
			synchronized (pendingQueue) {
				action = (ArchiveDiskAction) completedQueue.pollLast();
			}

			if (null == action) {
				return;
			}

			action.owner.processData(action.handler, (int) action.hash, action.data, false, -702664386);
		}
	}

	/**
	 * Runs only while targetMode is set and then clears the flag, so later calls do nothing
	 * until it is set again. guard must be above -587650874 or the call throws.
	 */
	static void finishLoad(int guard) {
		try {
			if (!client.targetMode) {
				if (guard <= -587650874) {
					throw new IllegalStateException();
				}
			} else {
				// The component is looked up by the selected id and child.
				ScriptEvent component = OfferKeys.interfaces.get(-698799135 * LocationState.selectedId, 1726574561 * client.selectedChild, -1961529820);
				if (null != component) {
					if (guard <= -587650874) {
						throw new IllegalStateException();
					}

					// A request is rendered only when the looked-up component has a target-leave listener.
					if (null != component.argsOp1406) {
						ActionRequest request = new ActionRequest();
						request.source = component;
						request.handler = component.argsOp1406;
						WorldMapSectionKind.dispatchRequest(request, -1700644773);
					}
				}

				// These run whenever the lookup returns, found or not, so refresh may receive
				// null.
				client.loadStage = 1506670411;
				client.targetMode = false;
				ActorRefresher.refresh(component, 224654403);
			}
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "ot.md(" + ')');
		}
	}

}

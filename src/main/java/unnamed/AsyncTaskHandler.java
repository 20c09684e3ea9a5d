/*
 * Runs blocking I/O requests on a background worker. Callers enqueue a Task that asks for a socket
 * connection, a daemon thread start or a URL stream, and the worker thread started by the
 * constructor carries it out and publishes the outcome. Request methods append to a singly linked
 * FIFO guarded by this object's monitor and notify it. run and the matching runTaskLoop variants
 * take tasks from the head, wait while the queue is empty, and set each task's state to 1 on
 * success or 2 on failure. Callers poll Task.state and then read Task.result. The stop methods set
 * stopped, wake any waiters and join the worker.
 */
package unnamed;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;

import net.runelite.rs.api.RSTaskHandler;

public class AsyncTaskHandler implements Runnable, RSTaskHandler
{
	/**
	 * Created and started by the constructor to execute run(); every stop method joins it.
	 */
	Thread worker;
	/**
	 * Head and tail of the pending list; both are null together when the queue is empty, and every
	 * shown read or write of them happens while holding this object's monitor.
	 */
	Task queueHead = null;
	Task queueTail = null;
	/**
	 * Set by the constructor from the java.version system property, or left at "1.6" if reading it
	 * throws.
	 */
	public static String javaVersion;
	/**
	 * Once true, each loop returns at its next check even with tasks still queued; those tasks
	 * keep state 0 and never get a result.
	 */
	boolean stopped = false;
	static final int defaultFlag = 1;
	static int[] scratchBuffer;
	public static final int bufferSize = 57;

	/**
	 * Same dequeue-and-execute loop as run, but without wrapping RuntimeExceptions; it exits
	 * normally only once stopped is set.
	 */
	public final void runTaskLoop() {
		while (true) {
			Task task;
			synchronized (this) {
				while (true) {
					// Checked before the queue, so a stop request wins over pending work.
					if (this.stopped) {
						return;
					}
					if (this.queueHead != null) {
						task = this.queueHead;
						this.queueHead = this.queueHead.next;
						if (this.queueHead == null) {
							queueTail = null;
						}
						break;
					}
					// An InterruptedException is ignored; the loop just re-checks stopped and the
					// queue.
					try {
						this.wait();
					} catch (InterruptedException e) {
					}
				}
			}
			try {
				// The type was scaled by a constant in enqueue and is rescaled here before
				// matching 1, 2 or 4; any other value takes no branch yet still ends with state 1
				// and a null result.
				int type = task.type * -1525290079;
				if (1 == type) {
					task.result = new Socket(InetAddress.getByName((String) task.objArg), task.intArg);
				} else if (2 == type) {
					Thread thread = new Thread((Runnable) task.objArg);
					// Daemon, so a requested thread never keeps the JVM alive by itself; its
					// priority is applied only after it has started.
					thread.setDaemon(true);
					thread.start();
					thread.setPriority(task.intArg);
					task.result = thread;
				} else if (4 == type) {
					task.result = new DataInputStream(((URL) task.objArg).openStream());
				}
				// Reached only if the chosen branch completed without throwing.
				task.state = 1;
			} catch (ThreadDeath death) {
				throw death;
			} catch (Throwable e) {
				task.state = 2;
			}
		}
	}

	/**
	 * Stops the worker and waits for it to finish; calling it from the worker thread itself would
	 * join the current thread and never return.
	 */
	public final void shutdown(int extra) {
		try {
			synchronized (this) {
				this.stopped = true;
				this.notifyAll();
			}
			try {
				this.worker.join();
			} catch (InterruptedException e) {
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ij.am(" + ')');
		}
	}

	@Override
	public final void run() {
		try {
			while (true) {
				Task task;
				synchronized (this) {
					while (true) {
						if (this.stopped) {
							return;
						}

						if (this.queueHead != null) {
							task = this.queueHead;
							this.queueHead = this.queueHead.next;
							if (this.queueHead == null) {
								queueTail = null;
							}

							break;
						}

						try {
							// Woken by notify in the enqueue methods or notifyAll in the stop
							// methods.
							this.wait();
						} catch (InterruptedException e) {
						}
					}
				}

				try {
					// task types: 1 opens a socket, 2 starts a thread, 4 opens a URL stream
					int type = task.type * -1525290079;
					if (1 == type) {
						task.result = new Socket(InetAddress.getByName((String) task.objArg), task.intArg);
					} else if (2 == type) {
						Thread thread = new Thread((Runnable) task.objArg);
						thread.setDaemon(true);
						thread.start();
						thread.setPriority(task.intArg);
						task.result = thread;
					} else if (4 == type) {
						task.result = new DataInputStream(((URL) task.objArg).openStream());
					}

					// state is volatile and written after result, so a caller that sees 1 also
					// sees the result.
					task.state = 1;
				} catch (ThreadDeath death) {
					throw death;
				} catch (Throwable e) {
					// result stays null on failure, since every branch assigns it only as its last
					// step.
					task.state = 2;
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ij.run(" + ')');
		}
	}

	/**
	 * Builds a task, appends it at the tail under the monitor and wakes the worker; the returned
	 * task is shared with the worker, so callers should read result only after state becomes
	 * nonzero.
	 */
	final Task enqueue(int type, int intArg, int extra, Object objArg, byte flag) {
		try {
			Task task = new Task();
			task.type = type * 26654817;
			task.intArg = intArg;
			task.objArg = objArg;
			synchronized (this) {
				// An empty queue has a null tail, so the new task becomes both head and tail.
				if (queueTail != null) {
					queueTail.next = task;
					queueTail = task;
				} else {
					queueTail = queueHead = task;
				}
				// notify wakes one waiting thread, which is enough for the worker the constructor
				// starts.
				this.notify();
			}
			return task;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ij.ap(" + ')');
		}
	}

	/**
	 * Queues a connection to host at port; the name is resolved on the worker thread, so a lookup
	 * failure shows up only as state 2.
	 */
	public final Task requestSocket(String host, int port, int extra) {
		try {
			return this.enqueue(1, port, 0, host, (byte) -93);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ij.af(" + ')');
		}
	}

	public final Task requestSocketDefault(String host, int port) {
		return this.enqueue(1, port, 0, host, (byte) -16);
	}

	/**
	 * Same append as enqueue, without the exception wrapping.
	 */
	final Task enqueueDirect(int type, int intArg, int extra, Object objArg) {
		Task task = new Task();
		task.type = type * 26654817;
		task.intArg = intArg;
		task.objArg = objArg;
		synchronized (this) {
			if (queueTail != null) {
				queueTail.next = task;
				queueTail = task;
			} else {
				queueTail = queueHead = task;
			}

			this.notify();
		}

		return task;
	}

	/**
	 * Queues a new daemon thread running runnable at the given priority; the started Thread
	 * becomes the task's result.
	 */
	public final Task requestThread(Runnable runnable, int priority) {
		return this.enqueue(2, priority, 0, runnable, (byte) -41);
	}

	public final Task requestThreadDefault(Runnable runnable, int priority) {
		return this.enqueue(2, priority, 0, runnable, (byte) -49);
	}

	public final void runTaskLoopAlt() {
		while (true) {
			Task task;
			synchronized (this) {
				while (true) {
					if (this.stopped) {
						return;
					}

					if (this.queueHead != null) {
						task = this.queueHead;
						this.queueHead = this.queueHead.next;
						if (this.queueHead == null) {
							queueTail = null;
						}

						break;
					}

					try {
						this.wait();
					} catch (InterruptedException e) {
					}
				}
			}

			try {
				int typeCode = task.type * -1525290079;
				if (1 == typeCode) {
					task.result = new Socket(InetAddress.getByName((String) task.objArg), task.intArg);
				} else if (2 == typeCode) {
					Thread t = new Thread((Runnable) task.objArg);
					t.setDaemon(true);
					t.start();
					t.setPriority(task.intArg);
					task.result = t;
				} else if (4 == typeCode) {
					task.result = new DataInputStream(((URL) task.objArg).openStream());
				}
				task.state = 1;
			} catch (ThreadDeath death) {
				throw death;
			} catch (Throwable e) {
				task.state = 2;
			}
		}
	}

	/**
	 * Same as shutdown without the exception wrapping.
	 */
	public final void stop() {
		synchronized (this) {
			this.stopped = true;
			this.notifyAll();
		}

		try {
			this.worker.join();
		} catch (InterruptedException e) {
		}
	}

	/**
	 * Same as stop.
	 */
	public final void close() {
		synchronized (this) {
			this.stopped = true;
			this.notifyAll();
		}

		try {
			this.worker.join();
		} catch (InterruptedException e) {
		}
	}

	/**
	 * Same as stop.
	 */
	public final void halt() {
		synchronized (this) {
			this.stopped = true;
			this.notifyAll();
		}

		try {
			this.worker.join();
		} catch (InterruptedException e) {
		}
	}

	public final void runTaskLoopSecond() {
		while (true) {
			Task task;
			synchronized (this) {
				while (true) {
					if (this.stopped) {
						return;
					}

					if (this.queueHead != null) {
						task = this.queueHead;
						this.queueHead = this.queueHead.next;
						if (this.queueHead == null) {
							queueTail = null;
						}

						break;
					}

					try {
						this.wait();
					} catch (InterruptedException e) {
					}
				}
			}

			try {
				int typeCode = task.type * -1525290079;
				if (1 == typeCode) {
					task.result = new Socket(InetAddress.getByName((String) task.objArg), task.intArg);
				} else if (2 == typeCode) {
					Thread t = new Thread((Runnable) task.objArg);
					t.setDaemon(true);
					t.start();
					t.setPriority(task.intArg);
					task.result = t;
				} else if (4 == typeCode) {
					task.result = new DataInputStream(((URL) task.objArg).openStream());
				}
				task.state = 1;
			} catch (ThreadDeath death) {
				throw death;
			} catch (Throwable e) {
				task.state = 2;
			}
		}
	}

	/**
	 * Same append as enqueueDirect.
	 */
	final Task enqueueQuiet(int type, int intArg, int extra, Object objArg) {
		Task task = new Task();
		task.type = type * 26654817;
		task.intArg = intArg;
		task.objArg = objArg;
		synchronized (this) {
			if (queueTail != null) {
				queueTail.next = task;
				queueTail = task;
			} else {
				queueTail = queueHead = task;
			}

			this.notify();
		}

		return task;
	}

	public final Task requestSocketSecondary(String host, int port) {
		return this.enqueue(1, port, 0, host, (byte) -88);
	}

	public final Task requestSocketTertiary(String host, int port) {
		return this.enqueue(1, port, 0, host, (byte) -28);
	}

	/**
	 * Records vendor and version first, keeping "Unknown" and "1.6" if a property read throws,
	 * then starts the worker last so its fields are set before it runs.
	 */
	public AsyncTaskHandler() {
		KeyComparator.sortKey = "Unknown";
		javaVersion = "1.6";
		try {
			KeyComparator.sortKey = System.getProperty("java.vendor");
			javaVersion = System.getProperty("java.version");
		} catch (Exception e) {
		}

		this.stopped = false;
		this.worker = new Thread(this);
		// Priority 10 is Thread.MAX_PRIORITY; daemon status lets the JVM exit while the worker
		// still waits.
		this.worker.setPriority(10);
		this.worker.setDaemon(true);
		this.worker.start();
	}

	public final void runTaskLoopThird() {
		while (true) {
			Task task;
			synchronized (this) {
				while (true) {
					if (this.stopped) {
						return;
					}

					if (this.queueHead != null) {
						task = this.queueHead;
						this.queueHead = this.queueHead.next;
						if (this.queueHead == null) {
							queueTail = null;
						}

						break;
					}

					try {
						this.wait();
					} catch (InterruptedException e) {
					}
				}
			}

			try {
				int typeCode = task.type * -1525290079;
				if (1 == typeCode) {
					task.result = new Socket(InetAddress.getByName((String) task.objArg), task.intArg);
				} else if (2 == typeCode) {
					Thread t = new Thread((Runnable) task.objArg);
					t.setDaemon(true);
					t.start();
					t.setPriority(task.intArg);
					task.result = t;
				} else if (4 == typeCode) {
					task.result = new DataInputStream(((URL) task.objArg).openStream());
				}
				task.state = 1;
			} catch (ThreadDeath death) {
				throw death;
			} catch (Throwable e) {
				task.state = 2;
			}
		}
	}

	public final Task requestThreadWithPriority(Runnable runnable, int priority, int extra) {
		try {
			return this.enqueue(2, priority, 0, runnable, (byte) -106);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ij.aj(" + ')');
		}
	}

	public final Task requestThreadTwo(Runnable runnable, int priority) {
		return this.enqueue(2, priority, 0, runnable, (byte) -101);
	}

	public final Task requestThreadThree(Runnable runnable, int priority) {
		return this.enqueue(2, priority, 0, runnable, (byte) -96);
	}
}

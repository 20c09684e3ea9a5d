package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes the worker threads of the client's request executor (daemon threads, so they never keep
 * the program alive), and holds the last system time the client clock read (read as
 * lastSampled * -4207687721508692447L).
 */
public class ClockState implements ThreadFactory {

	static long lastSampled;

	final AtomicInteger count = new AtomicInteger();

	@Override
	public Thread newThread(Runnable task) {
		// Numbers start at 1; the atomic counter keeps names unique when threads are made at the
		// same time.
		Thread thread = new Thread(task, "request worker " + this.count.incrementAndGet());
		thread.setDaemon(true);
		return thread;
	}
}

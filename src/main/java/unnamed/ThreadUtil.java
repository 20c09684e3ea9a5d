/*
 * Static helpers that pause the current thread and look up a wrapped sine-table value. The sleep
 * methods swallow InterruptedException, so an interrupt just ends the pause early. The pauseTicks
 * variants split any multiple of 10 into two calls to GameBuild.sleepQuietly.
 */
package unnamed;

public class ThreadUtil {
	static final int GREY_COLOR = -3355444;
	public static final int INVALID_INDEX = -2;
	static final int SLEEP_UNIT = 12;

	/**
	 * Returns early and quietly if interrupted; callers can't tell a full sleep from a cut-short
	 * one.
	 */
	static final void sleepInterruptible(long durationMs) {
		try {
			Thread.sleep(durationMs);
		} catch (InterruptedException e) {
			;
		}

	}

	/**
	 * Zero or negative input does nothing. A multiple of 10 is split into ticks - 1 and then 1, so
	 * 20 becomes 19 and then 1, while 15 is passed as one call.
	 */
	public static final void pauseTicks(long ticks) {
		if(ticks <= 0L) {
			return;
		}

		if(0L == ticks % 10L) {
			GameBuild.sleepQuietly(ticks - 1L);
			GameBuild.sleepQuietly(1L);
		} else {
			GameBuild.sleepQuietly(ticks);
		}

	}

	/**
	 * Throws on construction, so the class is used only through its static members.
	 */
	ThreadUtil() throws Throwable {
		throw new Error();
	}

	/**
	 * Same behaviour as pauseTicks.
	 */
	public static final void pauseTicksLong(long ticks) {
		if(ticks <= 0L) {
			return;
		}

		if(0L == ticks % 10L) {
			GameBuild.sleepQuietly(ticks - 1L);
			GameBuild.sleepQuietly(1L);
		} else {
			GameBuild.sleepQuietly(ticks);
		}

	}

	/**
	 * Same behaviour as pauseTicks.
	 */
	public static final void pauseTicksShort(long ticks) {
		if(ticks <= 0L) {
			return;
		}

		if(0L == ticks % 10L) {
			GameBuild.sleepQuietly(ticks - 1L);
			GameBuild.sleepQuietly(1L);
		} else {
			GameBuild.sleepQuietly(ticks);
		}

	}

	static final void sleepNoThrow(long durationMs) {
		try {
			Thread.sleep(durationMs);
		} catch (InterruptedException e) {
			;
		}
	}

	static final void sleepWithCatch(long durationMs) {
		try {
			Thread.sleep(durationMs);
		} catch (InterruptedException e) {
			;
		}

	}

	/**
	 * Masking with 16383 wraps any index into 0..16383, so 16385 reads entry 1 and -1 reads entry
	 * 16383; flag is not used.
	 */
	public static int getTableValue(int index, byte flag) {
		try {
			return SineTable.values[index & 16383];
		} catch (RuntimeException exception) {
			throw RenderOrderComparator.wrapError(exception, "mo.aj(" + ')');
		}
	}
}

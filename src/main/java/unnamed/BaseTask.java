package unnamed;

/**
 * A step of the music player's work (start a song, fade, delay, ...). The constructor takes the
 * task to run after this one. Each subclass does its step under one of the names below; every
 * default passes the call on to the next name, so a call under any name reaches the subclass's
 * own. A step returns true once the task is finished; the guard is 2012801823.
 */
public abstract class BaseTask {

	BaseTask next;

	boolean failed;

	String errorMessage;

	boolean done;

	String taskName;

	BaseTask(BaseTask next) {
		this.next = next;
	}

	/**
	 * These five defaults call each other in a ring. A subclass must override at least one, or the
	 * call recurses until StackOverflowError.
	 */
	public boolean processRequests(int guard) {
		return advanceDelay(guard);
	}

	public boolean advanceDelay(int guard) {
		return run(guard);
	}

	public boolean run(int guard) {
		return drainRequestsChecked(guard);
	}

	public boolean drainRequestsChecked(int guard) {
		return advanceTimed(guard);
	}

	public boolean advanceTimed(int guard) {
		return processRequests(guard);
	}

	/**
	 * The names without a guard all enter the ring with 2012801823.
	 */
	public boolean closeAllRequests() {
		return processRequests(2012801823);
	}

	public boolean abortAllRequests() {
		return processRequests(2012801823);
	}

	public boolean finishAllRequests() {
		return processRequests(2012801823);
	}

	public boolean isDelayFinished() {
		return processRequests(2012801823);
	}

	public boolean isFadeFinished() {
		return processRequests(2012801823);
	}

	public boolean isFadeOutFinished() {
		return processRequests(2012801823);
	}

	public boolean step() {
		return processRequests(2012801823);
	}

	public boolean tick() {
		return processRequests(2012801823);
	}

	public boolean advance() {
		return processRequests(2012801823);
	}

	public boolean runPending() {
		return processRequests(2012801823);
	}

	public boolean flushPending() {
		return processRequests(2012801823);
	}

	public boolean drainRequests() {
		return processRequests(2012801823);
	}

	public boolean advanceFrames() {
		return processRequests(2012801823);
	}

	public boolean advanceOnce() {
		return processRequests(2012801823);
	}

	BaseTask getNext(int guard) {
		return next;
	}

	boolean hasFailed(int guard) {
		return failed;
	}

	String getErrorMessage(int guard) {
		return errorMessage;
	}

	/**
	 * Sets neither done nor next; callers check hasFailed themselves.
	 */
	void fail(String message, byte guard) {
		failed = true;
		errorMessage = message;
	}
}

/*
 * Runs a list of BaseTask children side by side as one task: each pass polls every child once
 * through processRequests and drops those that finish. A finished child's failure fails this task
 * and clears the list. Otherwise its getNext successor is appended, so it is polled later in the
 * same pass, and done copies the finished child's flag. A pass returns true once the list is
 * empty. closeAllRequests, abortAllRequests and finishAllRequests run the same pass as
 * processRequests without the guard checks.
 */
package unnamed;

import java.util.ArrayList;

public class ConcurrentTask extends BaseTask {

	@Override
	public boolean closeAllRequests() {

		for (int i = 0; i < tasks.size(); ++i) {

			BaseTask task = (BaseTask) tasks.get(i);

			if (task == null) {
				// Null entries are dropped; decrementing i keeps the element that shifted into
				// slot i from being skipped.
				tasks.remove(i);
				--i;
			} else {

				if (task.processRequests(2012801823)) {
					if (task.hasFailed(-1321933339)) {
						this.fail(task.getErrorMessage(-495152087), (byte) -8);
						tasks.clear();
						return true;
					}

					if (task.getNext(-1413570045) != null) {
						tasks.add(task.getNext(-1413570045));
					}

					this.done = task.done;
					tasks.remove(i);
					--i;
				}
			}
		}

		if (tasks.isEmpty()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The list is kept by reference, so children added or removed here also change the caller's
	 * list.
	 */
	public ConcurrentTask(BaseTask prev, ArrayList tasks) {
		super(prev);
		this.tasks = tasks;
		this.taskName = "ConcurrentMidiTask";
	}

	ArrayList tasks;

	@Override
	public boolean processRequests(int guard) {
		try {

			for (int i = 0; i < tasks.size(); ++i) {

				BaseTask task = (BaseTask) tasks.get(i);

				if (task == null) {
					tasks.remove(i);
					--i;
				} else {

					if (task.processRequests(2012801823)) {

						if (guard != 2012801823)
							throw new IllegalStateException();

						if (task.hasFailed(-1321933339)) {

							if (guard != 2012801823)
								throw new IllegalStateException();

							this.fail(task.getErrorMessage(-366446650), (byte) -48);
							// Clearing drops the remaining children unpolled, and returning true
							// ends the pass even though the task failed.
							tasks.clear();
							return true;
						}

						if (task.getNext(-1413570045) != null) {

							if (guard != 2012801823)
								throw new IllegalStateException();

							tasks.add(task.getNext(-1413570045));
						}

						// done is overwritten for each finished child, so after the pass it
						// reflects the last one to finish.
						this.done = task.done;
						tasks.remove(i);
						--i;
					}
				}
			}

			if (tasks.isEmpty()) {
				return true;
			} else {
				return false;
			}

		} catch (RuntimeException e) {

			throw RenderOrderComparator.wrapError(e, "qy.am(" + ')');

		}
	}

	@Override
	public boolean abortAllRequests() {

		for (int i = 0; i < tasks.size(); ++i) {

			BaseTask task = (BaseTask) tasks.get(i);

			if (task == null) {
				tasks.remove(i);
				--i;
			} else {

				if (task.processRequests(2012801823)) {

					if (task.hasFailed(-1321933339)) {
						this.fail(task.getErrorMessage(-1533917028), (byte) -95);
						tasks.clear();
						return true;
					}

					if (task.getNext(-1413570045) != null) {
						tasks.add(task.getNext(-1413570045));
					}

					this.done = task.done;
					tasks.remove(i);
					--i;
				}
			}
		}

		if (tasks.isEmpty()) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean finishAllRequests() {

		for (int i = 0; i < tasks.size(); ++i) {

			BaseTask task = (BaseTask) tasks.get(i);

			if (task == null) {
				tasks.remove(i);
				--i;
			} else {

				if (task.processRequests(2012801823)) {

					if (task.hasFailed(-1321933339)) {
						this.fail(task.getErrorMessage(-164937460), (byte) -100);
						tasks.clear();
						return true;
					}

					if (task.getNext(-1413570045) != null) {
						tasks.add(task.getNext(-1413570045));
					}

					this.done = task.done;
					tasks.remove(i);
					--i;
				}
			}
		}

		if (tasks.isEmpty()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns the stored WorldMapElementDefinition when index is in range and its slot is
	 * non-null. Otherwise, including for any negative index, it builds a fresh definition that is
	 * not stored back into the array.
	 */
	public static WorldMapElementDefinition getMapElement(int index, short flag) {
		try {

			if (index >= 0) {
				if (flag == 0x1000) {
					throw new IllegalStateException();
				}

				if (index < WorldMapElementDefinition.definitions.length && null != WorldMapElementDefinition.definitions[index]) {
					if (flag == 0x1000) {
						throw new IllegalStateException();
					}
					return WorldMapElementDefinition.definitions[index];
				}
			}

			return new WorldMapElementDefinition(index);

		} catch (RuntimeException e) {

			throw RenderOrderComparator.wrapError(e, "qy.am(" + ')');
		}

	}

}

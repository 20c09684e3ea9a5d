package unnamed;

/**
 * The three selection modes that script ops 5xxx pick by type id; defaultInstance stands for an
 * unknown id.
 */
public class TaskQueue {
	static final TaskQueue FIRST = new TaskQueue(0);
	static final TaskQueue SECOND = new TaskQueue(1);
	static final TaskQueue THIRD = new TaskQueue(2);
	/**
	 * This is the same object as FIRST, so an unknown id acts exactly like type 0.
	 */
	static final TaskQueue defaultInstance = FIRST;

	final int typeId;

	TaskQueue(int typeId) {
		this.typeId = typeId * 194080431;
	}
}

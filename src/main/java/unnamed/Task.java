/*
 * Holds one queued request, its type, arguments, outcome state and result, linked through next.
 */
package unnamed;

import net.runelite.rs.api.RSTask;

public class Task implements RSTask
{
	public static final int STATE_FAILED = 2;
	public volatile int state = 0;
	public static final int STATE_DONE = 1;
	Task next;
	int type;
	public int intArg;
	Object objArg;
	public volatile Object result;

	Task() {
	}
}

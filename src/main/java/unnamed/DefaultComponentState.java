package unnamed;

/**
 * Holds one static count; every read and write must apply the same scale factor as the field's
 * comment.
 */
public class DefaultComponentState {

	/** The number of item ids found by TextHelper.apply, stored scaled (read as counter * -729686907). */
	static int counter;
}

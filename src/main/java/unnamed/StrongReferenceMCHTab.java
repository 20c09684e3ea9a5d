package unnamed;

public class StrongReferenceMCHTab {
	/**
	 * X tile of the point the scripted camera looks at (read times 128 in scene units).
	 */
	static int baseX;
}

package unnamed;

public class ReflectionChecks {
	/**
	 * Drops every pending reflection check.
	 */
	static void clear(byte guard) {
		PatchCache.reflectStore.clear();
	}
}

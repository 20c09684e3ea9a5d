package unnamed;

/**
 * Clears the loc definition caches when all caches are reset.
 */
public class CurveTangentReader {

	static void clearCache(int guard) {
		BitFlags.primary.clear();
		BitFlags.secondary.clear();
		BitFlags.tertiary.clear();
		BitFlags.quaternary.clear();
	}
}

/*
 * Static helpers for a script interpreter and cache handling. Opcode 7463 pops one int from the
 * shared script stack and passes it on as a flag. A second helper empties the shared file cache.
 * The class cannot be instantiated.
 */
package unnamed;

public class WorldMapUtils {
	static int zoneBaseY;
	static final int ZOOM_NEAR = 1;
	static final int ZOOM_FAR = 24;
	static final int ZOOM_MID = 2;
	static final int ZOOM_MAX = 3;
	public static final int LAYER_LIMIT = 31;
	static int scriptCounter = 0;
	static final int ZOOM_MIN = 0;
	
	/**
	 * Empties FileStore.fileCache; any runtime failure is rethrown through wrapError with a tag.
	 */
	public static void clearCache(int guard) {
		try {
			FileStore.fileCache.clear();
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "jl.af(" + ')');
		}
	}
	
	WorldMapUtils() throws Throwable {
		// Throwing from the constructor means any attempt to create an instance fails, so only the
		// static members are usable.
		throw new Error();
	}
	
	/**
	 * For opcode 7463 it pops one int, moving the shared pointer before indexing. Exactly 1
	 * becomes true and any other value false; the flag is passed on and the method returns 1. A
	 * guard of -1301713412 throws when the popped value is 1. Any other opcode returns 2 without
	 * touching the stack.
	 */
	static int handleOpcode(int opcode, ScriptContext context, boolean flag, int guard) {
		try {
			if (7463 == opcode) {
				boolean result;
				if (1 == ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343]) {
					if (guard == -1301713412) {
						throw new IllegalStateException();
					}
					
					result = true;
				} else {
					result = false;
				}
				
				boolean enabled = result;
				AddRequestTask.setClientOgFlag(enabled, (byte) 1);
				return 1;
			} else {
				return 2;
			}
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "jl.bo(" + ')');
		}
	}
}

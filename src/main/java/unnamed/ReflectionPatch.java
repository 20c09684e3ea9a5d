package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * A reflection check that the server asked for: per entry, a kind (0 to 4), the field or method
 * it names, the int to set and the serialized arguments of a call. The answers go back through
 * MusicPatchNode.writeReflectionData.
 */
public class ReflectionPatch extends LinkableNode {
	int header;
	/**
	 * header and count hold scaled values, as ReflectionChecks.read stores them.
	 */
	int count;
	int[] values;
	int[] types;
	Field[] fields;
	int[] intValues;
	Method[] methods;
	byte[][][] args;

	/**
	 * Takes the answered check out of the pending list.
	 */
	void reset() {
		// Unlinking removes the check from PatchCache.reflectStore.
		unlink();
	}
}

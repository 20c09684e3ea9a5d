package unnamed;

public class ReflectionChecks {
	/**
	 * Drops every pending reflection check.
	 */
	static void clear(byte guard) {
		// Checks that have not yet been answered are dropped and never answered.
		PatchCache.reflectStore.clear();
	}

	/**
	 * Takes a reflection check the server sent (packet 16): its id (an int), the entry count (a
	 * byte), then per entry the kind (0 read a static int field, 1 set one to the int that
	 * follows, 2 its modifiers), the class name and the field name. A name that doesn't resolve
	 * keeps its error code (-1 no such class, -2 no such field, -3 refused), which the answer
	 * sends in place of a value. The check waits in PatchCache.reflectStore for the tick that
	 * answers it (MusicPatchNode.writeReflectionData).
	 */
	static void read(PacketBuffer buffer) {
		ReflectionPatch patch = new ReflectionPatch();
		// header and count are stored scaled; the arrays use the plain count.
		patch.header = buffer.readInt(0) * -1293489483;
		int count = buffer.readUnsignedByte(0);
		patch.count = count * -1158416863;
		patch.values = new int[count];
		patch.types = new int[count];
		patch.fields = new java.lang.reflect.Field[count];
		patch.intValues = new int[count];
		for (int i = 0; i < count; ++i) {
			// Stream order per entry is kind, class name, field name, and for kind 1 an int.
			patch.types[i] = buffer.readUnsignedByte(0);
			String type = buffer.readString(0);
			String field = buffer.readString(0);
			if (patch.types[i] == 1) {
				// The int is read whatever the lookup's outcome, so the next entry starts at the
				// right byte.
				patch.intValues[i] = buffer.readInt(0);
			}
			try {
				// getDeclaredField sees only the class's own fields, not inherited ones. On an
				// error, fields[i] stays null.
				patch.fields[i] = Class.forName(type).getDeclaredField(field);
			} catch (ClassNotFoundException e) {
				patch.values[i] = -1;
			} catch (NoSuchFieldException e) {
				patch.values[i] = -2;
			} catch (SecurityException e) {
				patch.values[i] = -3;
			}
		}
		// Appended last, so checks are answered in the order they arrived.
		PatchCache.reflectStore.insertLast(patch);
	}
}

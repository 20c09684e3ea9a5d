package unnamed;

/**
 * A clan setting update that sets the clan's name. The class also holds the shapes of the map's
 * overlay tiles per plane (overlayShapes) and lookups that the scene code reaches
 * under this name.
 */
public class StringSetting extends SettingBase {

	static byte[][][] overlayShapes;

	static FloorUnderlay getDefinition(int id, int guard) {
		return UnderlayLoader.getDefinition(id, guard);
	}

	/**
	 * This is the same lookup as getDefinition; both forward to UnderlayLoader.
	 */
	static FloorUnderlay getFloorUnderlay(int id, int guard) {
		return UnderlayLoader.getDefinition(id, guard);
	}

	final Region owner;
	String name;

	StringSetting(Region owner) {
		this.owner = owner;
	}

	@Override
	void readHeader(PacketBuffer buffer, int guard) {
		this.name = buffer.readString((byte) 14);
	}

	@Override
	void applyTo(Context context, int guard) {
		// The name takes effect only here; readHeader just stores it.
		context.value = this.name;
	}
}

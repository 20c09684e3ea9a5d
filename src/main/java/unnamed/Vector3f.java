/*
 * A three-component float vector with several equivalent length methods and comma-separated
 * formatters. It also holds unrelated static helpers. loadDefinition returns an ItemDefinition2
 * from the cache, or else decodes one from the archive and caches it. takeIndexedSprite moves
 * sprite data out of shared static arrays into a new IndexedSprite. The static initializer builds
 * vectors it discards and sets up the SelectionManager pool.
 */
package unnamed;

public class Vector3f {

	float x;
	float y;
	float z;

	/**
	 * Euclidean length; for example, (3, 4, 0) gives sqrt(9 + 16) = 5.
	 */
	final float length() {
		return (float) Math.sqrt(x * x + y * y + z * z);
	}

	final float lengthChecked(int flag) {
		try {
			return (float) Math.sqrt(x * x + y * y + z * z);

		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "rc.ap(" + ')');
		}
	}

	@Override
	public String toString() {
		try {
			return x + ", " + y + ", " + z;

		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "rc.toString(" + ')');
		}
	}

	public String formatComponents() {
		return x + ", " + y + ", " + z;
	}

	static final int DIMENSIONS = 3;

	public String formatXyz() {
		return x + ", " + y + ", " + z;
	}

	public String formatTriple() {
		return x + ", " + y + ", " + z;
	}

	final float magnitude() {
		return (float) Math.sqrt(x * x + y * y + z * z);
	}

	Vector3f(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	static final int MAX_LENGTH = 0xA;

	final float norm() {
		return (float) Math.sqrt(x * x + y * y + z * z);
	}

	public static ItemDefinition2 loadDefinition(int id, int flag) {
		try {

			ItemDefinition2 def = (ItemDefinition2) ItemDefinition2.cache.get(id);

			if (def != null) {

				if (flag >= -292375301) {
					throw new IllegalStateException();
				}

				return def;
			}

			// On a cache miss, the file for id is read from the archive set by
			// FloatValueComparator.setValueCache. A missing file still yields a default,
			// initialized definition, which is cached like a decoded one.
			byte[] rawdata = ItemDefinition2.archive.getFile(38, id, (byte) 10);

			def = new ItemDefinition2();
			if (null != rawdata) {

				if (flag >= -292375301) {
					throw new IllegalStateException();
				}

				def.decode(new PacketBuffer(rawdata), -911667958);
			}

			// init runs after decode on the same object, and the result is cached under id before
			// it is returned.
			def.init((byte) 10);
			ItemDefinition2.cache.put(def, id);
			return def;
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "rc.ap(" + ')');
		}
	}

	/**
	 * Moves slot 0 of several static arrays into a new IndexedSprite, then nulls those arrays. A
	 * second call before they are set again throws NullPointerException, which gets wrapped.
	 */
	static IndexedSprite takeIndexedSprite(int flag) {
		try {

			IndexedSprite state = new IndexedSprite();
			state.fullWidth = 594510337 * SpriteLoader.fullWidth;
			state.fullHeight = SpriteLoader.fullHeight * -1015359733;
			state.insetX = SpriteLoader.spriteInsetsX[0];
			state.insetY = PlayerInfoDecoder.spriteInsetsY[0];
			state.width = FriendList.spriteWidths[0];
			state.height = OfferWorldComparator.spriteHeights[0];
			state.palette = PlayerState.palette;
			state.pixels = PathGrid.spritePixels[0];
			SpriteLoader.spriteInsetsX = null;
			PlayerInfoDecoder.spriteInsetsY = null;
			FriendList.spriteWidths = null;
			OfferWorldComparator.spriteHeights = null;
			PlayerState.palette = null;
			PathGrid.spritePixels = (byte[][]) null;
			return state;

		} catch (RuntimeException e) {

			throw RenderOrderComparator.wrapError(e, "rc.ao(" + ')');

		}
	}

	static {

		new Vector3f(0.0F, 0.0F, 0.0F);
		new Vector3f(1.0F, 1.0F, 1.0F);
		new Vector3f(1.0F, 0.0F, 0.0F);
		new Vector3f(0.0F, 1.0F, 0.0F);
		new Vector3f(0.0F, 0.0F, 1.0F);
		SelectionManager.initPool(0x64, 1765448394);

	}

}

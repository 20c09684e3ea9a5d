/*
 * Map icon whose size comes from the sprite found for its icon type at construction. Every bounds
 * getter returns the one label given to the constructor. getSizeX, getPadding and getOffsetY
 * return the stored width times a fixed factor, and getSizeY, getOffsetX, getAnchorX and
 * getAnchorY do the same with the height. getIconType, getWorldX and getWorldY return the icon
 * type the same way.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapIcon_0;

public class WorldMapIcon3 extends WorldMapIcon implements RSWorldMapIcon_0 {

	final int spriteWidth;
	final int iconType;
	final int spriteHeight;
	final WorldMapLabel label;

	@Override
	int getSizeX(byte check) {
		try {
			return -327051341 * this.spriteWidth;
		} catch (RuntimeException e) {
			throw ContractInstructionDefaults.wrapError(e, "jy.aj(" + ')');
		}
	}

	@Override
	public int getIconType(int check) {
		try {
			return this.iconType * 1716784597;
		} catch (RuntimeException e) {
			throw ContractInstructionDefaults.wrapError(e, "jy.ap(" + ')');
		}
	}

	@Override
	public int getWorldX() {
		return this.iconType * 1716784597;
	}

	@Override
	int getOffsetX() {
		return this.spriteHeight * 917238297;
	}

	@Override
	WorldMapLabel getBounds() {
		return this.label;
	}

	@Override
	int getSizeY(int check) {
		try {
			return this.spriteHeight * 917238297;
		} catch (RuntimeException e) {
			throw ContractInstructionDefaults.wrapError(e, "jy.aq(" + ')');
		}
	}

	@Override
	public int getWorldY() {
		return this.iconType * 1716784597;
	}

	/**
	 * iconType must be stored before the sprite lookup, which reads it back through getIconType.
	 * With no sprite, both sizes are 0; both branches assign the final fields because Java
	 * requires each one to be set exactly once.
	 */
	WorldMapIcon3(PackedCoord firstCoord, PackedCoord secondCoord, int iconType, WorldMapLabel label) {
		super(firstCoord, secondCoord);
		this.iconType = 1924973437 * iconType;
		this.label = label;
		Sprite sprite = ConcurrentTask.getMapElement(this.getIconType(624802674), (short) -13221).toSprite(false, -836562408);
		if (sprite != null) {
			this.spriteWidth = -864751749 * sprite.width;
			this.spriteHeight = sprite.height * -1145877975;
		} else {
			this.spriteWidth = 0;
			this.spriteHeight = 0;
		}
	}

	@Override
	WorldMapLabel getHoverBounds() {
		return this.label;
	}

	@Override
	WorldMapLabel getLargeBounds() {
		return this.label;
	}

	@Override
	WorldMapLabel getSmallBounds() {
		return this.label;
	}

	@Override
	int getPadding() {
		return -327051341 * this.spriteWidth;
	}

	@Override
	int getOffsetY() {
		return -327051341 * this.spriteWidth;
	}

	@Override
	int getAnchorY() {
		return this.spriteHeight * 917238297;
	}

	/**
	 * True only for ASCII digits and letters, so accented letters and symbols return false. For
	 * 'b' with a check below -572080624: it is at least '0' but not a digit, at least 'A' but past
	 * 'Z', then within 'a'..'z', so the result is true. A check at or above that value throws for
	 * any character above '9'.
	 */
	public static boolean isAlphanumeric(char c, int check) {
		try {
			if (c >= '0') {
				if (c <= '9') {
					return true;
				}

				if (check >= -572080624) {
					throw new IllegalStateException();
				}
			}

			if (c >= 'A') {
				if (check >= -572080624) {
					throw new IllegalStateException();
				}

				if (c <= 'Z') {
					return true;
				}

				if (check >= -572080624) {
					throw new IllegalStateException();
				}
			}

			if (c >= 'a') {
				if (check >= -572080624) {
					throw new IllegalStateException();
				}

				if (c <= 'z') {
					if (check >= -572080624) {
						throw new IllegalStateException();
					}

					return true;
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw ContractInstructionDefaults.wrapError(e, "jy.aa(" + ')');
		}
	}

	@Override
	int getAnchorX() {
		return this.spriteHeight * 917238297;
	}

	@Override
	WorldMapLabel getSpriteBounds(int check) {
		try {
			return this.label;
		} catch (RuntimeException e) {
			throw ContractInstructionDefaults.wrapError(e, "jy.af(" + ')');
		}
	}

}

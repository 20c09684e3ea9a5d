/*
 * Resolves a world map icon's sprite id, label and pixel size from its icon id when the object is
 * built. The constructor stores iconId and owner first, then load resolves spriteId through
 * World.loadIconSprite and asks the owning WorldMapRegion2 to create the WorldMapLabel. It then
 * copies the sprite's width and height into offsetX and offsetY, and reload repeats the same
 * lookup. The getters read these fields back, and a static helper adjusts packed color values.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapIcon_1;

public class WorldMapIcon2 extends WorldMapIcon implements RSWorldMapIcon_1 {

	/**
	 * Returned unchanged by all five bounds getters, so every bounds query sees the label set by
	 * the last load or reload.
	 */
	WorldMapLabel image;
	final int iconId;
	int spriteId;
	final WorldMapRegion2 owner;
	int offsetX;
	int offsetY;

	@Override
	int getSizeY(int guard) {
		try {
			return this.offsetY * -1671717469;
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "ju.aq(" + ')');
		}
	}

	void load(int guard) {
		try {
			// spriteId comes from the value field of the object returned by getGroup, multiplied
			// by a constant before it is stored.
			this.spriteId = World.loadIconSprite(this.iconId * 1750701703, -2095873971).getGroup(-2085597356).value * -1958019041;
			this.image = this.owner.createLabel(ConcurrentTask.getMapElement(this.spriteId * -139188615, (short) 24166), -215076757);
			// getIconType yields the same product passed to getMapElement on the line above, so
			// the label and the pixel data come from the same map element.
			Sprite sprite = ConcurrentTask.getMapElement(this.getIconType(1748450296), (short) -14111).getPixelData(false, -1779645913);
			if(sprite != null) {
				if(guard != 45666633) {
					return;
				}

				this.offsetX = 283927635 * sprite.width;
				this.offsetY = sprite.height * 557743627;
			} else {
				this.offsetX = 0;
				this.offsetY = 0;
			}

		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "ju.am(" + ')');
		}
	}

	@Override
	public int getIconType(int guard) {
		try {
			return this.spriteId * -139188615;
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "ju.ap(" + ')');
		}
	}

	@Override
	WorldMapLabel getSpriteBounds(int guard) {
		try {
			return this.image;
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "ju.af(" + ')');
		}
	}

	WorldMapIcon2(PackedCoord position, PackedCoord mapPosition, int iconId, WorldMapRegion2 owner) {
		super(position, mapPosition);
		this.iconId = iconId * 747327287;
		this.owner = owner;
		// Must follow the two assignments above, because load reads iconId and owner.
		this.load(45666633);
	}

	/**
	 * Same lookup as load, without the exception wrapping.
	 */
	void reload() {
		this.spriteId = World.loadIconSprite(this.iconId * 1750701703, -2088072086).getGroup(-2069013739).value * -1958019041;
		this.image = this.owner.createLabel(ConcurrentTask.getMapElement(this.spriteId * -139188615, (short) 21523), -577072368);
		Sprite sprite = ConcurrentTask.getMapElement(this.getIconType(1902043443), (short) -9218).getPixelData(false, -2072262066);
		if(sprite != null) {
			this.offsetX = 283927635 * sprite.width;
			this.offsetY = sprite.height * 557743627;
		} else {
			this.offsetX = 0;
			this.offsetY = 0;
		}

	}

	@Override
	WorldMapLabel getHoverBounds() {
		return this.image;
	}

	/**
	 * getWorldX and getWorldY both derive from spriteId, each with its own multiplier, and not
	 * from the positions passed to the constructor.
	 */
	@Override
	public int getWorldX() {
		return -1016677041 * this.spriteId;
	}

	@Override
	public int getWorldY() {
		return -807514951 * this.spriteId;
	}

	@Override
	WorldMapLabel getLargeBounds() {
		return this.image;
	}

	@Override
	WorldMapLabel getBounds() {
		return this.image;
	}

	@Override
	int getPadding() {
		return 1071349723 * this.offsetX;
	}

	@Override
	WorldMapLabel getSmallBounds() {
		return this.image;
	}

	@Override
	int getOffsetY() {
		// Reads offsetX, which holds the sprite width, with the same multiplier as getPadding and
		// getSizeX.
		return this.offsetX * 1071349723;
	}

	@Override
	int getSizeX(byte guard) {
		try {
			return this.offsetX * 1071349723;
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "ju.aj(" + ')');
		}
	}

	@Override
	int getOffsetX() {
		// Reads offsetY, which holds the sprite height, with the same multiplier as getSizeY and
		// getAnchorX.
		return this.offsetY * -1671717469;
	}

	@Override
	int getAnchorY() {
		// Applies a different multiplier to offsetY than the other offsetY getters, so its result
		// need not match getOffsetX.
		return this.offsetY * -1737304388;
	}

	// -2 and -1 are special markers; otherwise scales the low 7 bits of the color, clamped to 2..126.
	static int shadeColor(int color, int lightness, int guard) {
		try {
			if(-2 == color) {
				if(guard >= 1783473203) {
					throw new IllegalStateException();
				}

				// For -2 the result is a fixed constant, whatever the lightness.
				return 12345678;
			} else if(-1 == color) {
				if(guard >= 1783473203) {
					throw new IllegalStateException();
				}

				if(lightness < 0) {
					if(guard >= 1783473203) {
						throw new IllegalStateException();
					}

					lightness = 0;
				} else if(lightness > 127) {
					if(guard >= 1783473203) {
						throw new IllegalStateException();
					}

					lightness = 127;
				}

				// Inverts the clamped lightness: 27 gives 100, and any lightness above 127 gives
				// 0.
				return 127 - lightness;
			} else {
				// Example: color 300 has low bits 44 and upper bits 256; lightness 64 gives a step
				// of 22 and a result of 278. A negative lightness yields a step below 2, which is
				// raised to 2.
				int step = (color & 127) * lightness / 128;
				if(step < 2) {
					if(guard >= 1783473203) {
						throw new IllegalStateException();
					}

					step = 2;
				} else if(step > 126) {
					if(guard >= 1783473203) {
						throw new IllegalStateException();
					}

					step = 126;
				}

				// The mask keeps only bits 7 to 15 of color, so any higher bits are dropped from
				// the result.
				return (color & 65408) + step;
			}
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "ju.am(" + ')');
		}
	}

	@Override
	int getAnchorX() {
		return this.offsetY * -1671717469;
	}
}

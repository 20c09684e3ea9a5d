/*
 * Abstract map icon that tests whether a point hits it; subclasses supply the icon type, sizes and
 * sprite bounds, and worldX and worldY give the position the tests measure from. One test uses an
 * aligned box placed by the orientation and alignment of the icon type's
 * WorldMapElementDefinition. The other uses a sprite box centered on x and spanning the sprite
 * height from the position. isInsideIcon, isPointOverIcon and isInAreaChecked try the aligned box
 * first and fall back to the sprite box. Coordinate and type are exposed to the net.runelite API
 * interfaces it implements.
 */
package unnamed;

import net.runelite.api.coords.WorldPoint;
import net.runelite.rs.api.RSAbstractWorldMapIcon;
import net.runelite.rs.api.RSCoord;

public abstract class WorldMapIcon implements RSAbstractWorldMapIcon {

	/**
	 * Position read by every hit test; the constructor does not assign it.
	 */
	int worldX;
	public final PackedCoord anchorCoord;
	int worldY;
	public static final int ICON_SIZE = 80;
	static final int STATE_ACTIVE = 1;
	/**
	 * Returned by getRSCoordinate and converted into a WorldPoint by getCoordinate.
	 */
	public final PackedCoord rsCoordinate;

	boolean isWithinBounds(int x, int y) {
		// x must lie within half the bounds width on either side of the position, and y between
		// the position and the position plus the bounds height. Without bounds nothing is hit.
		WorldMapLabel bounds = this.getSpriteBounds(-1342946936);
		if (null == bounds) {
			return false;
		} else if (x < -248662022 * this.worldX - bounds.width * -1217837761 / 2 || x > 927001623 * bounds.width / 2 + this.worldX * -467415279) {
			return false;
		} else if (y < -1101765123 * this.worldY || y > this.worldY * 966149227 + bounds.height * 636723921) {
			return false;
		} else {
			return true;
		}
	}

	boolean isInAreaChecked(int x, int y, int guard) {
		try {
			// The aligned box is tried before the sprite box; a guard of 900597088 throws on any
			// hit instead of returning true.
			if (this.isInsideAlignedArea(x, y, -2078014788)) {
				if (guard == 900597088) {
					throw new IllegalStateException();
				} else {
					return true;
				}
			} else if (this.isInBounds(x, y, 991418644)) {
				if (guard == 900597088) {
					throw new IllegalStateException();
				} else {
					return true;
				}
			} else {
				return false;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "jq.ak(" + ')');
		}
	}

	public abstract int getIconType(int guard);

	/**
	 * Only the two coordinates are stored here; worldX and worldY stay 0.
	 */
	WorldMapIcon(PackedCoord rsCoordinate, PackedCoord anchorCoord) {
		this.rsCoordinate = rsCoordinate;
		this.anchorCoord = anchorCoord;
	}

	abstract int getSizeX(byte guard);

	abstract int getSizeY(int guard);

	boolean isTypeValid(int guard) {
		try {
			// A negative icon type makes every aligned-box test return false before any definition
			// is fetched.
			return this.getIconType(-1566190262) >= 0;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "jq.ay(" + ')');
		}
	}

	abstract WorldMapLabel getBounds();

	boolean isInBounds(int x, int y, int guard) {
		try {
			WorldMapLabel bounds = this.getSpriteBounds(1205973162);
			// Without sprite bounds the point misses. Callers pass a guard above 625110085, as
			// lower values throw on this path and most others.
			if (null == bounds) {
				if (guard <= 625110085) {
					throw new IllegalStateException();
				} else {
					return false;
				}
			}

			// x may reach half the bounds width either side of X using integer division, so X =
			// 200 with a width of 31 accepts 185 to 215 inclusive; y runs from Y to Y plus the
			// height inclusive.
			if (x >= -467415279 * this.worldX - bounds.width * -567280081 / 2) {
				if (guard <= 625110085) {
					throw new IllegalStateException();
				}

				if (x <= -567280081 * bounds.width / 2 + this.worldX * -467415279) {
					if (y >= -951749349 * this.worldY) {
						if (guard <= 625110085) {
							throw new IllegalStateException();
						}

						if (y <= this.worldY * -951749349 + bounds.height * 636723921) {
							return true;
						}

						if (guard <= 625110085) {
							throw new IllegalStateException();
						}
					}

					return false;
				}

				if (guard <= 625110085) {
					throw new IllegalStateException();
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "jq.ab(" + ')');
		}
	}

	public abstract int getWorldX();

	public abstract int getWorldY();

	boolean matchesAlignment(int x, int y) {
		if (!this.isTypeValid(1791243646)) {
			return false;
		} else {
			// Orientation limits x and alignment limits y; any value outside the listed cases
			// leaves that axis unchecked, and passing both switches returns true.
			WorldMapElementDefinition def = ConcurrentTask.getMapElement(this.getIconType(-1506853153), (short) 11742);
			int sizeX = this.getSizeX((byte) 30);
			int scaledSizeY = this.getSizeY(1875676656);
			switch (-965677749 * def.orientation.value) {
				case 0:
					if (x <= -467415279 * this.worldX - sizeX || x > 76136992 * this.worldX) {
						return false;
					}
					break;
				case 1:
					if (x < -467415279 * this.worldX || x >= sizeX + 2008610194 * this.worldX) {
						return false;
					}
					break;
				case 2:
					if (x < this.worldX * -2024739263 - sizeX / 2 || x > this.worldX * -475409644 + sizeX / 2) {
						return false;
					}
					break;
				default:
					break;
			}

			switch (371572089 * def.alignment.alignmentIndex) {
				case 0:
					if (y <= this.worldY * -951749349 - scaledSizeY || y > -951749349 * this.worldY) {
						return false;
					}
					break;
				case 1:
					if (y < this.worldY * 1949885066 - scaledSizeY / 2 || y > this.worldY * -1830533836 + scaledSizeY / 2) {
						return false;
					}
					break;
				case 2:
					if (y < this.worldY * 2143175125 || y >= scaledSizeY + this.worldY * -530699994) {
						return false;
					}
			}

			return true;
		}
	}

	abstract int getOffsetX();

	abstract WorldMapLabel getLargeBounds();

	abstract WorldMapLabel getSmallBounds();

	abstract int getOffsetY();

	abstract int getPadding();

	/**
	 * Hit if the aligned box or the sprite box contains the point; the guard values passed satisfy
	 * the checks of both callees.
	 */
	boolean isInsideIcon(int x, int y) {
		if (this.isInsideAlignedArea(x, y, -1951991030)) {
			return true;
		} else if (this.isInBounds(x, y, 1961050588)) {
			return true;
		} else {
			return false;
		}
	}

	abstract int getAnchorX();

	abstract int getAnchorY();

	abstract WorldMapLabel getHoverBounds();

	boolean isPointOverIcon(int x, int y) {
		if (this.isInsideAlignedArea(x, y, -2025963775)) {
			return true;
		} else if (this.isInBounds(x, y, 707683197)) {
			return true;
		} else {
			return false;
		}
	}

	abstract WorldMapLabel getSpriteBounds(int guard);

	/**
	 * For an icon at X, Y of size sizeX, sizeY, orientation 0 accepts x in (X - sizeX, X], 1
	 * accepts [X, X + sizeX) and 2 accepts [X - sizeX/2, X + sizeX/2]. Alignment 0 accepts y in (Y
	 * - sizeY, Y], 1 accepts [Y - sizeY/2, Y + sizeY/2] and 2 accepts [Y, Y + sizeY). With X =
	 * 100, sizeX = 20 and orientation 0, x may be 81 to 100. Callers pass a guard below
	 * -1916739962, since higher values throw.
	 */
	boolean isInsideAlignedArea(int x, int y, int guard) {
		try {
			if (!this.isTypeValid(-1483591295)) {
				if (guard >= -1916739962) {
					throw new IllegalStateException();
				} else {
					return false;
				}
			} else {
				WorldMapElementDefinition def = ConcurrentTask.getMapElement(this.getIconType(-191204346), (short) 8031);
				int sizeX = this.getSizeX((byte) -17);
				int sizeY = this.getSizeY(1939845303);
				switch (-965677749 * def.orientation.value) {
					case 0:
						if (x > -467415279 * this.worldX - sizeX) {
							if (guard >= -1916739962) {
								throw new IllegalStateException();
							}

							if (x <= -467415279 * this.worldX) {
								// break means the x check passed and moves on to the y switch;
								// every other way out of a case returns false or throws.
								break;
							}

							if (guard >= -1916739962) {
								throw new IllegalStateException();
							}
						}

						return false;
					case 1:
						if (x >= -467415279 * this.worldX) {
							if (guard >= -1916739962) {
								throw new IllegalStateException();
							}

							if (x < sizeX + -467415279 * this.worldX) {
								break;
							}

							if (guard >= -1916739962) {
								throw new IllegalStateException();
							}
						}

						return false;
					case 2:
						if (x >= this.worldX * -467415279 - sizeX / 2) {
							if (x <= this.worldX * -467415279 + sizeX / 2) {
								break;
							}

							if (guard >= -1916739962) {
								throw new IllegalStateException();
							}
						}

						return false;
					default:
						break;
				}

				switch (371572089 * def.alignment.alignmentIndex) {
					case 0:
						if (y > this.worldY * -951749349 - sizeY) {
							if (guard >= -1916739962) {
								throw new IllegalStateException();
							}

							if (y <= -951749349 * this.worldY) {
								break;
							}

							if (guard >= -1916739962) {
								throw new IllegalStateException();
							}
						}

						return false;
					case 1:
						if (y >= this.worldY * -951749349 - sizeY / 2) {
							if (guard >= -1916739962) {
								throw new IllegalStateException();
							}

							if (y <= this.worldY * -951749349 + sizeY / 2) {
								break;
							}
						}

						return false;
					case 2:
						if (y >= this.worldY * -951749349) {
							if (guard >= -1916739962) {
								throw new IllegalStateException();
							}

							if (y < sizeY + this.worldY * -951749349) {
								break;
							}

							if (guard >= -1916739962) {
								throw new IllegalStateException();
							}
						}

						return false;
					default:
						break;
				}

				return true;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "jq.as(" + ')');
		}
	}

	/**
	 * Reports whether getIconType returns a non-negative value, without the exception wrapping of
	 * isTypeValid.
	 */
	boolean hasIconType() {
		return this.getIconType(745786171) >= 0;
	}

	/**
	 * Follows the orientation and alignment switch layout of isInsideAlignedArea, with no guard
	 * parameter.
	 */
	boolean isInsideSecondaryArea(int x, int y) {
		if (!this.isTypeValid(2047463967)) {
			return false;
		} else {
			WorldMapElementDefinition def = ConcurrentTask.getMapElement(this.getIconType(1331173782), (short) 8829);
			int width = this.getSizeX((byte) -8);
			int height = this.getSizeY(1015967325);
			switch (1837146211 * def.orientation.value) {
				case 0:
					if (x <= -1478667386 * this.worldX - width || x > -1634088367 * this.worldX) {
						return false;
					}
					break;
				case 1:
					if (x < -467415279 * this.worldX || x >= width + -1156691172 * this.worldX) {
						return false;
					}
					break;
				case 2:
					if (x < this.worldX * -467415279 - width / 2 || x > this.worldX * -467415279 + width / 2) {
						return false;
					}
					break;
				default:
					break;
			}

			switch (-1610701204 * def.alignment.alignmentIndex) {
				case 0:
					if (y <= this.worldY * -951749349 - height || y > -951749349 * this.worldY) {
						return false;
					}
					break;
				case 1:
					if (y < this.worldY * -876336816 - height / 2 || y > this.worldY * -951749349 + height / 2) {
						return false;
					}
					break;
				case 2:
					if (y < this.worldY * 1032900811 || y >= height + this.worldY * 895292608) {
						return false;
					}
			}

			return true;
		}
	}

	boolean isInsideSprite(int x, int y) {
		// Uses the sprite-bounds arithmetic of isInBounds without a guard, rejecting the point at
		// the first edge it lies beyond.
		WorldMapLabel bounds = this.getSpriteBounds(282147547);
		if (null == bounds) {
			return false;
		} else if (x < -467415279 * this.worldX - bounds.width * -567280081 / 2) {
			return false;
		} else if (x > -567280081 * bounds.width / 2 + this.worldX * -467415279) {
			return false;
		} else if (y < -951749349 * this.worldY) {
			return false;
		} else if (y > this.worldY * -951749349 + bounds.height * 636723921) {
			return false;
		} else {
			return true;
		}
	}

	// Flags every tracked region that overlaps the given rectangle
	static final void markOverlappingEntities(int x, int y, int width, int height, int guard) {
		try {
			// Overlap is strict on both axes: a rectangle at x = 10 with width 5 covers 10 to 14,
			// so a slot whose boundsXs is 15 is not marked. Marks are only set to true here, never
			// cleared. A guard at or below 228021018 returns early and leaves later slots
			// unmarked.
			for (int index = 0; index < client.slotCount * -1565262513; ++index) {
				if (client.boundsWidths[index] + client.boundsXs[index] > x) {
					if (guard <= 228021018) {
						return;
					}

					if (client.boundsXs[index] < x + width) {
						if (guard <= 228021018) {
							return;
						}

						if (client.boundsYs[index] + client.boundsHeights[index] > y) {
							if (guard <= 228021018) {
								return;
							}

							if (client.boundsYs[index] < y + height) {
								client.boundsDirty[index] = true;
							}
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "jq.ly(" + ')');
		}
	}

	@Override
	public WorldPoint getCoordinate() {
		// A new WorldPoint is built on each call from the x, y and plane of rsCoordinate.
		return new WorldPoint(getRSCoordinate().getX(), getRSCoordinate().getY(), getRSCoordinate().getPlane());
	}

	@Override
	public RSCoord getRSCoordinate() {
		return rsCoordinate;
	}

	@Override
	public int getType() {
		// Delegates to getIconType, so the API type is the subclass's icon type.
		return getIconType(833304324);
	}
}

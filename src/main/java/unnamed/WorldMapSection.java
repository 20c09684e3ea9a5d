/*
 * Describes one map section. It holds a plane range and a box in units of 64 tiles, both read from
 * a PacketBuffer, plus a second box held in the zone* fields. The contains* methods test
 * coordinates against one box after shifting x and y right by 6. The toWorld* methods map a point
 * inside the zone box to a PackedCoord by adding fixed per-axis offsets, and the toLocal* methods
 * subtract those offsets for points inside the first box. The clamp* methods widen a
 * WorldMapBounds to cover the zone box. Every field is stored multiplied by one constant, and
 * every read multiplies it by another.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapSection2;

public class WorldMapSection implements WorldMapSectionView, RSWorldMapSection2 {
	int minX;
	int plane;
	int maxX;
	int minY;
	int maxY;
	int zoneMinX;
	int zoneMinY;
	int zoneMaxY;
	int zoneMaxX;
	int baseX;
	public static final int PLANE_LIMIT = 127;

	@Override
	public boolean containsTile(int z, int x, int y) {
		// z must lie in [plane, plane + maxX) once each factor is applied. x and y are then
		// shifted right by 6, so x=3200 tests region 50 against the baseX..maxY range, and y is
		// tested against minY..minX.
		if (z >= 2008618263 * this.plane && z < this.maxX * 1779165333 + this.plane * 2008618263) {
			return x >> 6 >= 1698733663 * this.baseX && x >> 6 <= this.maxY * -2054073063 && y >> 6 >= 1241087257 * minY && y >> 6 <= this.minX * 1687785517;
		} else {
			return false;
		}
	}

	@Override
	public boolean containsTileStrict(int z, int x, int y, int diff) {
		try {
			// Same test as containsTile, but throws IllegalStateException when diff equals one
			// fixed constant and the plane check passes. Every caller in this class passes a
			// different value.
			if (z >= 2008618263 * this.plane) {
				if (diff == -1721188310) {
					throw new IllegalStateException();
				} else if (z < this.maxX * 1779165333 + this.plane * 2008618263) {
					if (x >> 6 >= 1698733663 * this.baseX) {
						if (diff == -1721188310) {
							throw new IllegalStateException();
						} else if (x >> 6 <= this.maxY * -2054073063 && y >> 6 >= 1241087257 * minY) {
							if (diff == -1721188310) {
								throw new IllegalStateException();
							} else if (y >> 6 <= this.minX * 1687785517) {
								if (diff == -1721188310) {
									throw new IllegalStateException();
								} else {
									return true;
								}
							} else {
								return false;
							}
						} else {
							return false;
						}
					} else {
						return false;
					}
				} else {
					if (diff == -1721188310) {
						throw new IllegalStateException();
					}

					return false;
				}
			} else {
				return false;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "jc.ap(" + ')');
		}
	}

	@Override
	public void clampToBounds(WorldMapBounds bounds) {
		// Each step only widens bounds: a lower bound above the zone's edge is lowered to that
		// edge, and an upper bound below it is raised. Bounds that already cover the zone stay
		// unchanged.
		if (1426613693 * bounds.minX > this.zoneMinY * 2054791723) {
			bounds.minX = this.zoneMinY * -150543865;
		}

		if (bounds.maxX * 647809487 < 73689317 * this.zoneMaxX) {
			bounds.maxX = this.zoneMaxX * 464827147;
		}

		if (bounds.minY * -2082099409 > 1182669067 * this.zoneMaxY) {
			bounds.minY = this.zoneMaxY * -784016155;
		}

		if (1097772665 * bounds.maxY < 1611301059 * this.zoneMinX) {
			bounds.maxY = this.zoneMinX * 102787611;
		}

	}

	@Override
	public boolean containsBase(int x, int y, int diff) {
		try {
			// Region test against the zone box. diff must be below a fixed limit, or any call that
			// passes this first x test throws; every caller here passes a value below it.
			if (x >> 6 >= 2054791723 * this.zoneMinY) {
				if (diff >= -838511342) {
					throw new IllegalStateException();
				} else if (x >> 6 <= 73689317 * this.zoneMaxX) {
					if (diff >= -838511342) {
						throw new IllegalStateException();
					} else if (y >> 6 >= this.zoneMaxY * 1182669067 && y >> 6 <= 1611301059 * this.zoneMinX) {
						if (diff >= -838511342) {
							throw new IllegalStateException();
						} else {
							return true;
						}
					} else {
						return false;
					}
				} else {
					return false;
				}
			} else {
				return false;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "jc.af(" + ')');
		}
	}

	@Override
	public void load(PacketBuffer src) {
		// Wire layout: two unsigned bytes (plane, maxX), then eight shorts in the order baseX,
		// minY, maxY, minX, zoneMinY, zoneMaxY, zoneMaxX, zoneMinX. readState, readFull and
		// readAlt read the same layout, so keep all four in step.
		this.plane = src.readUnsignedByte(1592237747) * 1970893479;
		this.maxX = src.readUnsignedByte(1581154131) * -282352963;
		this.baseX = src.readShort(-809121364) * -1702937185;
		this.minY = src.readShort(-561827784) * -692416727;
		this.maxY = src.readShort(1151443428) * 186201897;
		this.minX = src.readShort(-2091552562) * 613892005;
		this.zoneMinY = src.readShort(-1774767000) * -730329981;
		this.zoneMaxY = src.readShort(684417204) * 1203169955;
		this.zoneMaxX = src.readShort(200753905) * 451220717;
		this.zoneMinX = src.readShort(189516155) * 1760047083;
		// onLoaded has an empty body, so loading ends with the reads.
		this.onLoaded((short)-4905);
	}

	@Override
	public PackedCoord toWorldTile(int x, int y, int diff) {
		try {
			// Outside the zone box the result is null, or an IllegalStateException when diff is at
			// most a fixed limit.
			if (!this.containsBase(x, y, -1139220873)) {
				if (diff <= 43798202) {
					throw new IllegalStateException();
				} else {
					return null;
				}
			} else {
				// Adds an x offset built from baseX and zoneMinY and a y offset built from minY
				// and zoneMaxY. Both are computed in long and cast back to int, and toLocalTile
				// subtracts the same offsets.
				x += (int)(1344772032L * this.baseX - this.zoneMinY * -1637315904);
				y += (int)(this.minY * 2120173120L - this.zoneMaxY * -1618591040);
				// The plane field, once its factor is applied, becomes the coordinate's plane.
				return new PackedCoord(this.plane * 2008618263, x, y);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "jc.aq(" + ')');
		}
	}

	@Override
	public int[] toLocalTile(int z, int x, int y, int i) {
		try {
			// Accepts only points that pass containsTileStrict, which tests the first box;
			// toWorldTile tests the zone box instead.
			if (!this.containsTileStrict(z, x, y, -245871189)) {
				if (i == 616832049) {
					throw new IllegalStateException();
				} else {
					return null;
				}
			} else {
				int[] local = new int[2];
				// Negates toWorldTile's offsets. Int arithmetic wraps modulo 2^32, so casting each
				// product separately still makes the two mappings exact inverses.
				local[0] = x + (int)(this.zoneMinY * -1637315904L - 1344772032L * this.baseX);
				local[1] = (int)(this.zoneMaxY * -1618591040L) - (int)(2120173120L * this.minY) + y;
				return local;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "jc.aj(" + ')');
		}
	}

	void onLoaded(short check) {
		try {
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "jc.ag(" + ')');
		}
	}

	@Override
	public void clampToZone(WorldMapBounds bounds) {
		// Identical to clampToBounds.
		if (1426613693 * bounds.minX > this.zoneMinY * 2054791723) {
			bounds.minX = this.zoneMinY * -150543865;
		}

		if (bounds.maxX * 647809487 < 73689317 * this.zoneMaxX) {
			bounds.maxX = this.zoneMaxX * 464827147;
		}

		if (bounds.minY * -2082099409 > 1182669067 * this.zoneMaxY) {
			bounds.minY = this.zoneMaxY * -784016155;
		}

		if (1097772665 * bounds.maxY < 1611301059 * this.zoneMinX) {
			bounds.maxY = this.zoneMinX * 102787611;
		}

	}

	@Override
	public void readState(PacketBuffer buffer, byte check) {
		try {
			this.plane = buffer.readUnsignedByte(1837465419) * 1970893479;
			this.maxX = buffer.readUnsignedByte(2076906459) * -282352963;
			this.baseX = buffer.readShort(1575653665) * -1702937185;
			this.minY = buffer.readShort(819201299) * -692416727;
			this.maxY = buffer.readShort(-549184254) * 186201897;
			this.minX = buffer.readShort(-875039288) * 613892005;
			this.zoneMinY = buffer.readShort(-1021397609) * -730329981;
			this.zoneMaxY = buffer.readShort(-1159685758) * 1203169955;
			this.zoneMaxX = buffer.readShort(633028507) * 451220717;
			this.zoneMinX = buffer.readShort(-208606423) * 1760047083;
			this.onLoaded((short)-3564);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "jc.ar(" + ')');
		}
	}

	@Override
	public boolean containsZoneX(int z, int x, int y) {
		// Same test as containsTile.
		if (z >= 2008618263 * this.plane && z < this.maxX * 1779165333 + this.plane * 2008618263) {
			return x >> 6 >= 1698733663 * this.baseX && (x >> 6 <= this.maxY * -2054073063 && y >> 6 >= 1241087257 * minY && y >> 6 <= this.minX * 1687785517);
		} else {
			return false;
		}
	}

	@Override
	public boolean containsZoneY(int z, int x, int y) {
		if (z >= 2008618263 * this.plane && z < this.maxX * 1779165333 + this.plane * 2008618263) {
			return x >> 6 >= 1698733663 * this.baseX && x >> 6 <= this.maxY * -2054073063 && (y >> 6 >= 1241087257 * minY && y >> 6 <= 1687785517 * this.minX);
		} else {
			return false;
		}
	}

	WorldMapSection() {
	}

	@Override
	public boolean containsZone(int x, int y) {
		// Same zone-box test as containsBase, without the check argument.
		return x >> 6 >= 2054791723 * this.zoneMinY && x >> 6 <= 73689317 * this.zoneMaxX && y >> 6 >= this.zoneMaxY * 1182669067 && y >> 6 <= 1611301059 * this.zoneMinX;
	}

	@Override
	public int[] toLocalCoords(int z, int x, int y) {
		// The argument differs from containsTileStrict's failing constant, so a point outside the
		// box gives null rather than an exception.
		if (!this.containsTileStrict(z, x, y, 2020274247)) {
			return null;
		} else {
			int[] local = new int[2];
			local[0] = x + (int)(this.zoneMinY * -1637315904L - 1344772032L * this.baseX);
			local[1] = (int)(this.zoneMaxY * -1618591040L) - (int)(2120173120L * this.minY) + y;
			return local;
		}
	}

	@Override
	public PackedCoord toWorldCoords(int x, int y) {
		// Same mapping as toWorldTile. The argument is below containsBase's limit, so points
		// outside the zone just give null.
		if (!this.containsBase(x, y, -1212464250)) {
			return null;
		} else {
			x += (int)(1344772032L * this.baseX - this.zoneMinY * -1637315904);
			y += (int)(this.minY * 2120173120L - this.zoneMaxY * -1618591040);
			return new PackedCoord(this.plane * 2008618263, x, y);
		}
	}

	void reset() {
	}

	@Override
	public PackedCoord toWorldPoint(int x, int y) {
		// Same steps as toWorldCoords.
		if (!this.containsBase(x, y, -1502255403)) {
			return null;
		} else {
			x += (int)(1344772032L * this.baseX - this.zoneMinY * -1637315904);
			y += (int)(this.minY * 2120173120L - this.zoneMaxY * -1618591040);
			return new PackedCoord(this.plane * 2008618263, x, y);
		}
	}

	@Override
	public void readFull(PacketBuffer buffer) {
		// Same byte and short order as load.
		this.plane = buffer.readUnsignedByte(1578907157) * 1970893479;
		this.maxX = buffer.readUnsignedByte(1574230388) * -282352963;
		this.baseX = buffer.readShort(-395311771) * -1702937185;
		this.minY = buffer.readShort(-1336900223) * -692416727;
		this.maxY = buffer.readShort(1745470304) * 186201897;
		this.minX = buffer.readShort(-1782506491) * 613892005;
		this.zoneMinY = buffer.readShort(-45517109) * -730329981;
		this.zoneMaxY = buffer.readShort(-1180627398) * 1203169955;
		this.zoneMaxX = buffer.readShort(-330234013) * 451220717;
		this.zoneMinX = buffer.readShort(-100932270) * 1760047083;
		this.onLoaded((short)4948);
	}

	@Override
	public void readAlt(PacketBuffer buffer) {
		// Same layout and order as load.
		this.plane = buffer.readUnsignedByte(1633529480) * 1970893479;
		this.maxX = buffer.readUnsignedByte(1633667994) * -282352963;
		this.baseX = buffer.readShort(1631432530) * -1702937185;
		this.minY = buffer.readShort(-410381937) * -692416727;
		this.maxY = buffer.readShort(746461369) * 186201897;
		this.minX = buffer.readShort(-1205163435) * 613892005;
		this.zoneMinY = buffer.readShort(1044563011) * -730329981;
		this.zoneMaxY = buffer.readShort(33496889) * 1203169955;
		this.zoneMaxX = buffer.readShort(532957363) * 451220717;
		this.zoneMinX = buffer.readShort(1303833106) * 1760047083;
		this.onLoaded((short)19911);
	}

	@Override
	public void clampToRegion(WorldMapBounds bounds, short check) {
		try {
			if (1426613693 * bounds.minX > this.zoneMinY * 2054791723) {
				bounds.minX = this.zoneMinY * -150543865;
			}

			if (bounds.maxX * 647809487 < 73689317 * this.zoneMaxX) {
				// Throws only when check is at most 4032 and this bound actually needs widening;
				// otherwise this behaves like clampToBounds.
				if (check <= 4032) {
					throw new IllegalStateException();
				}

				bounds.maxX = this.zoneMaxX * 464827147;
			}

			if (bounds.minY * -2082099409 > 1182669067 * this.zoneMaxY) {
				bounds.minY = this.zoneMaxY * -784016155;
			}

			if (1097772665 * bounds.maxY < 1611301059 * this.zoneMinX) {
				if (check <= 4032) {
					throw new IllegalStateException();
				}

				bounds.maxY = this.zoneMinX * 102787611;
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "jc.am(" + ')');
		}
	}

	void init() {
	}

	// Reads a count-prefixed list of keyed entries, each holding either an object value or an int value.
	static final NodeHashTable readLayers(PacketBuffer src, NodeHashTable table, int check) {
		try {
			// The count is one unsigned byte, so there are at most 255 entries. A supplied table
			// is filled in place rather than replaced.
			int count = src.readUnsignedByte(2103793518);
			if (table == null) {
				if (check <= -698799135) {
					throw new IllegalStateException();
				}

				// A new table's size comes from ConfigDefinition.capacityFor for the entry count.
				int capacity = ConfigDefinition.capacityFor(count, (byte)-6);
				table = new NodeHashTable(capacity);
			}

			for(int i = 0; i < count; ++i) {
				boolean readFlag;
				// With check at or below a fixed limit, this throws once the loop runs, or earlier
				// when table is null. A count of 0 with a supplied table returns that table
				// untouched.
				if (check <= -698799135) {
					throw new IllegalStateException();
				}

				label41: {
					// Each entry is a flag byte, where 1 means a string value and anything else an
					// int value, then a key read with readMedium, then the value.
					if (src.readUnsignedByte(1933765514) == 1) {
						if (check <= -698799135) {
							throw new IllegalStateException();
						}

						readFlag = true;
						break label41;
					}

					readFlag = false;
				}

				boolean isObjectValue = readFlag;
				int key = src.readMedium((byte)-26);
				LinkableNode value;
				if (isObjectValue) {
					if (check <= -698799135) {
						throw new IllegalStateException();
					}

					value = new ObjectValueNode(src.readString(360114114));
				} else {
					value = new IntValueNode(src.readInt((byte)-97));
				}

				// Entries are inserted in stream order under their keys.
				table.insertNode(value, key);
			}

			return table;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "jc.am(" + ')');
		}
	}
}

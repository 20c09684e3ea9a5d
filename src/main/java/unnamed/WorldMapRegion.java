/*
 * Describes one map region read from a packet buffer in two stages. readData reads a header into
 * local and inherited fields. A body reader then sizes layered 64x64 grids, checks that the body
 * repeats the header's plane count, map size and chunk x/y, and reads an 8x8 grid of tiles through
 * readTileChecked. Because the body checks against fields set by readData, the header must be read
 * first. Equality and hashing use only those four header values. A static helper classifies
 * characters as printable.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapData_1;

public class WorldMapRegion extends WorldMapData implements RSWorldMapData_1 {
	static LandscapeBytes raster;
	/**
	 * Set by readData; getOriginX, getOriginXAlt and getOriginX2 all read it back with the same
	 * factor.
	 */
	int originX;
	int originY;
	/**
	 * Read from the header, then compared against the copy repeated at the start of each body
	 * read; also one of the four values behind equals and hashCode.
	 */
	int chunkX2;
	public static DataStore dataStore;
	static final byte MARKER = 125;
	static AssetCache assetCache;
	int chunkY;

	// Printable ASCII, Latin-1 from U+00A0, and a few extra CP1252 characters
	public static boolean isPrintableChar(char c, int guard) {
		try {
			if (c >= ' ' && c <= '~') {
				if (guard >= -2051307056) {
					throw new IllegalStateException();
				}
				return true;
			}
			if (c >= '\u00a0') {
				if (guard >= -2051307056) {
					throw new IllegalStateException();
				}
				if (c <= '\u00ff') {
					if (guard >= -2051307056) {
						throw new IllegalStateException();
					}
					return true;
				}
			}
			if ('\u20ac' != c) {
				if (guard >= -2051307056) {
					throw new IllegalStateException();
				}
				if ('\u0152' != c) {
					if (guard >= -2051307056) {
						throw new IllegalStateException();
					}
					// The extras accepted are U+20AC, U+0152, U+2014, U+0153 and U+0178. Control
					// chars, U+007F to U+009F and anything above U+00FF not in that list return
					// false.
					if ('\u2014' != c && c != '\u0153') {
						if (guard >= -2051307056) {
							throw new IllegalStateException();
						}
						if (c != '\u0178') {
							return false;
						}
						if (guard >= -2051307056) {
							throw new IllegalStateException();
						}
					}
				}
			}
			return true;
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "ji.aw(" + ')');
		}
	}
	
	void readData(PacketBuffer buffer, int guard) {
		try {
			// Fields are read in a fixed order, because each read consumes the next bytes: a
			// format short, then shorts, bytes and two ints. Reordering these lines shifts every
			// later value.
			int format = buffer.readUnsignedShort(1938139997);
			// A mismatched format always throws. With a guard other than 1705414358 the exception
			// has no message, otherwise an empty one, and the catch wraps either.
			if (format != -1939518077 * WidgetLayout.ONE.value) {
				if (guard != 1705414358) {
					throw new IllegalStateException();
				}
				throw new IllegalStateException("");
			} else {
				// chunkX, pendingCount, planeOffset, tileCount, planeCount, mapSize, groupId and
				// fileId are inherited fields; each is stored multiplied by its own constant.
				this.chunkX = buffer.readUnsignedShort(1676185489) * 1706497145;
				this.pendingCount = buffer.readUnsignedShort(2043493427) * 376741437;
				this.planeOffset = buffer.readUnsignedByte(-870581244) * 629102749;
				this.tileCount = buffer.readUnsignedByte(-53374816) * 353848967;
				this.originX = buffer.readUnsignedShort(1729687377) * 1294036055;
				this.originY = buffer.readUnsignedShort(2130044046) * 508050339;
				this.planeCount = buffer.readUnsignedByte(1154791376) * -1566241231;
				this.mapSize = buffer.readUnsignedByte(-425892766) * -1344308925;
				this.chunkX2 = buffer.readUnsignedShort(2124398938) * -49708601;
				this.chunkY = buffer.readUnsignedShort(1851510166) * -1153955083;
				this.groupId = buffer.readInt(-516998024) * -136132221;
				this.fileId = buffer.readInt(-516998024) * 903110983;
			}
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "ji.am(" + ')');
		}
	}
	
	@Override
	void readBody(PacketBuffer buffer, int guard) {
		try {
			// The count read back is capped at 4 and stored scaled again. For example, a count of
			// 9 becomes 4, giving four layers of overlay, shape, rotation and decoration grids,
			// while underlays always get a single 64x64 layer.
			this.pendingCount = Math.min(this.pendingCount * -1574409963, 4) * 376741437;
			this.underlayIds = new short[1][64][64];
			this.overlayIds = new short[this.pendingCount * -1574409963][64][64];
			this.overlayShapes = new byte[this.pendingCount * -1574409963][64][64];
			this.overlayRotations = new byte[-1574409963 * this.pendingCount][64][64];
			this.decorations = new WorldMapDecoration[this.pendingCount * -1574409963][64][64][];
			// The body must start with the expected format short, followed by four shorts that
			// repeat the header's plane count, map size, chunk x and chunk y.
			int format = buffer.readUnsignedShort(1730533923);
			if (format != Flag.SET.value * -184002213) {
				// Any guard other than 2091530539 throws at the first guard check it reaches, so
				// only that value lets a valid body load.
				if (guard != 2091530539) {
					throw new IllegalStateException();
				}
				throw new IllegalStateException("");
			} else {
				int readPlaneCount = buffer.readUnsignedShort(1746308693);
				int readMapSize = buffer.readUnsignedShort(2028670297);
				int readChunkX = buffer.readUnsignedShort(1718271675);
				int readChunkY = buffer.readUnsignedShort(1786555458);
				if (this.planeCount * -1008104751 == readPlaneCount) {
					if (guard != 2091530539) {
						throw new IllegalStateException();
					}
					if (readMapSize == this.mapSize * -730261) {
						if (guard != 2091530539) {
							throw new IllegalStateException();
						}
						if (this.chunkX2 * 1996353527 == readChunkX) {
							if (guard != 2091530539) {
								throw new IllegalStateException();
							}
							if (this.chunkY * 27971933 == readChunkY) {
								// Reads an 8x8 grid of chunk cells, 64 readTileChecked calls in
								// total, in x-major order. For cell x=3, y=5 the call gets 3 plus
								// the scaled chunkX2 and 5 plus the scaled chunkY.
								for (int x = 0; x < 8; ++x) {
									if (guard != 2091530539) {
										throw new IllegalStateException();
									}
									for (int y = 0; y < 8; ++y) {
										if (guard != 2091530539) {
											throw new IllegalStateException();
										}
										this.readTileChecked(x + -1209040968 * this.chunkX2, y + 223775464 * this.chunkY, buffer, 1111737836);
									}
								}
								return;
							}
							if (guard != 2091530539) {
								throw new IllegalStateException();
							}
						}
					}
				}
				// Reached when any of the four repeated header values differs from the stored one,
				// so no tiles are read from a body that belongs to another region.
				throw new IllegalStateException("");
			}
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "ji.ap(" + ')');
		}
	}
	
	int getOriginYAlt() {
		return this.originY * -523340347;
	}
	
	/**
	 * Uses the same factor as the body readers' chunk-x check, so the result is the value the body
	 * must repeat; getChunkY likewise matches the chunk-y check.
	 */
	int getChunkX(int guard) {
		try {
			return this.chunkX2 * 1996353527;
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "ji.ae(" + ')');
		}
	}
	
	int getOriginX(byte guard) {
		try {
			return this.originX * -2101592217;
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "ji.af(" + ')');
		}
	}
	
	int getOriginY(int guard) {
		try {
			return this.originY * -354693109;
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "ji.aj(" + ')');
		}
	}
	
	int getOriginXAlt() {
		return this.originX * -2101592217;
	}
	
	int getChunkY(int guard) {
		try {
			return this.chunkY * 27971933;
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "ji.aa(" + ')');
		}
	}
	
	WorldMapRegion() {
	}
	
	public boolean isSameRegion(Object other) {
		// instanceof is false for null, so a null argument returns false here, as in the other
		// comparison methods.
		if (!(other instanceof WorldMapRegion)) {
			return false;
		} else {
			WorldMapRegion region = (WorldMapRegion) other;
			if (region.planeCount * -1008104751 == this.planeCount * -1008104751 && region.mapSize * -730261 == this.mapSize * -730261) {
				return this.chunkX2 * 1216115382 == region.chunkX2 * 1996353527 && this.chunkY * -180158238 == region.chunkY * 1228138265;
			} else {
				return false;
			}
		}
	}
	
	public boolean isSameRegionAlt(Object other) {
		if (!(other instanceof WorldMapRegion)) {
			return false;
		} else {
			WorldMapRegion region = (WorldMapRegion) other;
			if (this.planeCount * -1061434102 == region.planeCount * 747161289 && region.mapSize * 117718985 == this.mapSize * 343916252) {
				return this.chunkX2 * 180908496 == region.chunkX2 * 1761914917 && this.chunkY * 27971933 == region.chunkY * 27971933;
			} else {
				return false;
			}
		}
	}
	
	@Override
	public boolean equals(Object other) {
		try {
			if (!(other instanceof WorldMapRegion)) {
				return false;
			} else {
				WorldMapRegion region = (WorldMapRegion) other;
				// Regions are equal when plane count, map size, chunk x and chunk y match under
				// identical scaling on both sides. Origins, group and file ids are ignored, which
				// keeps this consistent with hashCode.
				if (region.planeCount * -1008104751 == this.planeCount * -1008104751 && region.mapSize * -730261 == this.mapSize * -730261) {
					return this.chunkX2 * 1996353527 == region.chunkX2 * 1996353527 && this.chunkY * 27971933 == region.chunkY * 27971933;
				} else {
					return false;
				}
			}
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "ji.equals(" + ')');
		}
	}
	
	@Override
	void readFooter(PacketBuffer buffer) {
		// Follows readBody's sequence without guard checks: cap the count, size the grids, check
		// the format short, check the four repeated values, then read the 8x8 tile grid. A
		// mismatch throws IllegalStateException with an empty message.
		this.pendingCount = Math.min(this.pendingCount * -1574409963, 4) * 376741437;
		this.underlayIds = new short[1][64][2019853640];
		this.overlayIds = new short[this.pendingCount * -1574409963][529871706][64];
		this.overlayShapes = new byte[this.pendingCount * -1574409963][-929371576][1695786139];
		this.overlayRotations = new byte[-1574409963 * this.pendingCount][-87038743][64];
		this.decorations = new WorldMapDecoration[this.pendingCount * 1966941868][-1622500404][64][];
		int format = buffer.readUnsignedShort(1924490830);
		if (format != 1421982744 * Flag.SET.value) {
			throw new IllegalStateException("");
		} else {
			int readPlaneCount = buffer.readUnsignedShort(2128959016);
			int readMapSize = buffer.readUnsignedShort(1790406361);
			int readChunkX = buffer.readUnsignedShort(1673080632);
			int readChunkY = buffer.readUnsignedShort(1862549315);
			if (this.planeCount * -538488238 != readPlaneCount || readMapSize != this.mapSize * -1015815678 || 1996353527 * this.chunkX2 != readChunkX || 27971933 * this.chunkY != readChunkY) {
				throw new IllegalStateException("");
			} else {
				
				for (int x = 0; x < 8; ++x) {
					for (int y = 0; y < 8; ++y) {
						this.readTileChecked(x + 412222252 * this.chunkX2, y + 223775464 * this.chunkY, buffer, 1667975809);
					}
				}
				
			}
		}
	}
	
	@Override
	void readChunk(PacketBuffer buffer) {
		// Uses the same factors and comparisons as readBody, so it accepts and rejects the same
		// input. Only the last argument passed to readTileChecked differs.
		this.pendingCount = Math.min(this.pendingCount * -1574409963, 4) * 376741437;
		this.underlayIds = new short[1][64][64];
		this.overlayIds = new short[this.pendingCount * -1574409963][64][64];
		this.overlayShapes = new byte[this.pendingCount * -1574409963][64][64];
		this.overlayRotations = new byte[-1574409963 * this.pendingCount][64][64];
		this.decorations = new WorldMapDecoration[this.pendingCount * -1574409963][64][64][];
		int format = buffer.readUnsignedShort(1791153581);
		if (format != Flag.SET.value * -184002213) {
			throw new IllegalStateException("");
		} else {
			int readPlaneCount = buffer.readUnsignedShort(1564924578);
			int readMapSize = buffer.readUnsignedShort(1896962221);
			int readChunkX = buffer.readUnsignedShort(1846149796);
			int readChunkY = buffer.readUnsignedShort(2026650942);
			// Example: if the stored chunk y reads back as 50 and the buffer holds 51, this throws
			// before any tile is read and before the buffer is read further.
			if (this.planeCount * -1008104751 != readPlaneCount || readMapSize != this.mapSize * -730261 || 1996353527 * this.chunkX2 != readChunkX || 27971933 * this.chunkY != readChunkY) {
				throw new IllegalStateException("");
			} else {
				
				for (int x = 0; x < 8; ++x) {
					for (int y = 0; y < 8; ++y) {
						this.readTileChecked(x + -1209040968 * this.chunkX2, y + 223775464 * this.chunkY, buffer, 1583532233);
					}
				}
				
			}
		}
	}
	
	@Override
	void readHeader(PacketBuffer buffer) {
		// Same step order as the other body readers: cap, size the grids, format check, four-value
		// check, 8x8 tile loop, failing with an empty-message IllegalStateException.
		this.pendingCount = Math.min(this.pendingCount * 2030912061, 4) * 155870188;
		this.underlayIds = new short[1][664667586][64];
		this.overlayIds = new short[this.pendingCount * 289747906][1129268639][532493625];
		this.overlayShapes = new byte[this.pendingCount * 482265805][64][64];
		this.overlayRotations = new byte[-1574409963 * this.pendingCount][-1185839128][64];
		this.decorations = new WorldMapDecoration[this.pendingCount * -1574409963][-1756170168][64][];
		int format = buffer.readUnsignedShort(1756341859);
		if (format != Flag.SET.value * -184002213) {
			throw new IllegalStateException("");
		} else {
			int readPlaneCount = buffer.readUnsignedShort(1853797197);
			int readMapSize = buffer.readUnsignedShort(2015066535);
			int readChunkX = buffer.readUnsignedShort(1988063789);
			int readChunkY = buffer.readUnsignedShort(1737084984);
			if (this.planeCount * -1008104751 != readPlaneCount || readMapSize != this.mapSize * -337396067 || -1757126643 * this.chunkX2 != readChunkX || 27971933 * this.chunkY != readChunkY) {
				throw new IllegalStateException("");
			} else {
				
				for (int x = 0; x < 8; ++x) {
					for (int y = 0; y < 8; ++y) {
						this.readTileChecked(x + -1744972107 * this.chunkX2, y + 1721904691 * this.chunkY, buffer, 1232733787);
					}
				}
				
			}
		}
	}
	
	@Override
	public int hashCode() {
		try {
			// Shifts bind tighter than OR, so the four values are packed into bytes: plane in bits
			// 0-7, size in 8-15, chunk x in 16-23 and chunk y in 24-31. For example, 1, 2, 3, 4
			// gives 0x04030201; a value over 255 overlaps the next byte.
			return -1008104751 * this.planeCount | -730261 * this.mapSize << 8 | this.chunkX2 * 1996353527 << 16 | 27971933 * this.chunkY << 24;
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "ji.hashCode(" + ')');
		}
	}
	
	public int regionKey() {
		// Same bit layout as hashCode, but mapSize and chunkX2 pass through other factors, so this
		// key need not equal hashCode.
		return -1008104751 * this.planeCount | 1391187371 * this.mapSize << 8 | this.chunkX2 * -477593679 << 16 | 27971933 * this.chunkY << 24;
	}
	
	public int regionKeyAlt() {
		// Same layout again with other factors for plane count, map size and chunk x.
		return 675824260 * this.planeCount | 1801381695 * this.mapSize << 8 | this.chunkX2 * -324492991 << 16 | 27971933 * this.chunkY << 24;
	}
	
	int getOriginX2() {
		return this.originX * -2101592217;
	}
	
	public boolean isSameRegionB(Object other) {
		if (!(other instanceof WorldMapRegion)) {
			return false;
		} else {
			WorldMapRegion region = (WorldMapRegion) other;
			if (region.planeCount * -1008104751 == this.planeCount * -1008104751 && region.mapSize * -1266273168 == this.mapSize * 976607737) {
				return this.chunkX2 * 1996353527 == region.chunkX2 * 243377730 && this.chunkY * -1275568799 == region.chunkY * -593214019;
			} else {
				return false;
			}
		}
	}
	
	public boolean isSameRegionC(Object other) {
		if (!(other instanceof WorldMapRegion)) {
			return false;
		} else {
			WorldMapRegion region = (WorldMapRegion) other;
			if (this.planeCount * -1008104751 == region.planeCount * 704636953 && region.mapSize * -314318923 == this.mapSize * 485599601) {
				return this.chunkX2 * -668518428 == region.chunkX2 * -1968567025 && this.chunkY * 27971933 == region.chunkY * -2035001844;
			} else {
				return false;
			}
		}
	}
	
	int getOriginY3() {
		return this.originY * -354693109;
	}
	
	int getOriginY2() {
		return this.originY * -354693109;
	}
	
	int getChunkXAlt() {
		return this.chunkX2 * 1996353527;
	}
	
	int getChunkYAlt() {
		return this.chunkY * 27971933;
	}
	
	@Override
	void readExtra(PacketBuffer buffer) {
		// Step for step the same as readChunk, differing only in the last argument passed to
		// readTileChecked.
		this.pendingCount = Math.min(this.pendingCount * -1574409963, 4) * 376741437;
		this.underlayIds = new short[1][64][64];
		this.overlayIds = new short[this.pendingCount * -1574409963][64][64];
		this.overlayShapes = new byte[this.pendingCount * -1574409963][64][64];
		this.overlayRotations = new byte[-1574409963 * this.pendingCount][64][64];
		this.decorations = new WorldMapDecoration[this.pendingCount * -1574409963][64][64][];
		int format = buffer.readUnsignedShort(1676931324);
		if (format != Flag.SET.value * -184002213) {
			throw new IllegalStateException("");
		} else {
			int readPlaneCount = buffer.readUnsignedShort(1571966941);
			int readMapSize = buffer.readUnsignedShort(1681661032);
			int readChunkX = buffer.readUnsignedShort(1579952260);
			int readChunkY = buffer.readUnsignedShort(1803896860);
			if (this.planeCount * -1008104751 != readPlaneCount || readMapSize != this.mapSize * -730261 || 1996353527 * this.chunkX2 != readChunkX || 27971933 * this.chunkY != readChunkY) {
				throw new IllegalStateException("");
			} else {
				
				for (int x = 0; x < 8; ++x) {
					for (int y = 0; y < 8; ++y) {
						this.readTileChecked(x + -1209040968 * this.chunkX2, y + 223775464 * this.chunkY, buffer, 1163923968);
					}
				}
				
			}
		}
	}
	
}

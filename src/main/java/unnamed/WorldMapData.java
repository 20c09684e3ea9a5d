/*
 * Decodes one map file's tile data into arrays indexed [layer][x][y]: underlay ids, overlay ids
 * with their shapes and rotations, and decoration lists. loadFromArchive and loadData fetch the
 * bytes by groupId and fileId, pass them to the subclass's readBody, and only then set fileLoaded
 * and dataDecoded. isLoaded and isFullyLoaded report those flags, and releaseData, clearData and
 * resetData clear them along with the arrays. The tile readers write into outer arrays that they
 * never allocate, so a subclass must create them before decoding. The class also holds a few
 * static helpers that touch client state, plus an accented-letter mapper.
 */
package unnamed;

import java.util.LinkedList;

import net.runelite.rs.api.RSAbstractWorldMapData;

public abstract class WorldMapData implements RSAbstractWorldMapData {

	short[][][] overlayIds;
	boolean dataDecoded;
	/**
	 * Read only through the getPlane* methods, which return it multiplied by a fixed factor rather
	 * than as stored.
	 */
	int planeCount;
	int mapSize;
	int chunkX;
	int pendingCount;
	/**
	 * groupId and fileId are each multiplied by a fixed factor before being passed to
	 * Archive.getFile, so the stored values differ from the ids requested.
	 */
	int groupId = 136132221;
	int fileId = -903110983;
	int planeOffset;
	short[][][] underlayIds;
	byte[][][] overlayShapes;
	int tileCount;
	byte[][][] overlayRotations;
	boolean fileLoaded;
	/**
	 * For each [layer][x][y], holds the decorations read for that tile; a tile whose count byte
	 * was zero keeps whatever the slot held before.
	 */
	WorldMapDecoration[][][][] decorations;

	/**
	 * Both flags start false, so isLoaded reports false and the loaders fetch the file on their
	 * first call.
	 */
	WorldMapData() {
		new LinkedList<>();
		this.fileLoaded = false;
		this.dataDecoded = false;
	}

	/**
	 * True only when the file was both read and decoded; the loaders pass -59, which never reaches
	 * either throw. Any RuntimeException is rewrapped by wrapError with a method tag, which is how
	 * every try block in these files reports failures.
	 */
	boolean isLoaded(byte check) {
		try {
			if (this.fileLoaded) {
				if (check >= 7) {
					throw new IllegalStateException();
				}
				if (this.dataDecoded) {
					if (check >= 7) {
						throw new IllegalStateException();
					}
					return true;
				}
			}
			return false;
		} catch (RuntimeException e) {
			throw ContractInstructionDefaults.wrapError(e, "jw.ak(" + ')');
		}
	}

	/**
	 * Only forwards to queueSequence, passing guard as its check.
	 */
	static void queueMapIcon(int id, int guard) {
		queueSequence(id, guard);
	}

	/**
	 * Looks up the entry for id. If the entry is valid and statusOf reports 2 for entry.id times a
	 * fixed factor, that product is appended to client.queuedIds; an invalid entry or any other
	 * status does nothing. With a check of -437430337 these branches throw instead of returning or
	 * queuing.
	 */
	static void queueSequence(int id, int check) {
		try {
			Caches entry = HttpMethod.getSequence(id, (byte) 15);
			if (!entry.isValid((byte) -36)) {
				if (check == -437430337) {
					throw new IllegalStateException();
				}
				return;
			}
			if (WorldMapSection1.statusOf(entry.id * -1635263435, 578050726) == 2) {
				if (check == -437430337) {
					throw new IllegalStateException();
				}
				client.queuedIds.add(Integer.valueOf(-1635263435 * entry.id));
			}
		} catch (RuntimeException e) {
			throw ContractInstructionDefaults.wrapError(e, "jw.px(" + ')');
		}
	}

	// Bit 0 of the flags selects the simple tile format.
	void readTile(int x, int y, PacketBuffer buffer) {
		// A zero flags byte marks an empty tile: only that byte is consumed and no array is
		// written, so the next tile's bytes follow directly.
		int flags = buffer.readUnsignedByte(1615085655);
		if (0 == flags) {
			return;
		}
		if (0 != (flags & 1)) {
			this.readSimpleTile(x, y, buffer, flags, -896647433);
		} else {
			this.readFullTile(x, y, buffer, flags, 3097207);
		}
	}

	/**
	 * Drops every decoded array and both flags, so isLoaded turns false and a later
	 * loadFromArchive reads the file again. The tile readers throw NullPointerException until the
	 * arrays are recreated.
	 */
	void releaseData(byte check) {
		try {
			this.underlayIds = null;
			this.overlayIds = null;
			this.overlayShapes = null;
			this.overlayRotations = null;
			this.decorations = null;
			this.fileLoaded = false;
			this.dataDecoded = false;
		} catch (RuntimeException e) {
			throw ContractInstructionDefaults.wrapError(e, "jw.as(" + ')');
		}
	}

	/**
	 * Same dispatch as readTile, with failures wrapped; a check at or below -1933581863 throws on
	 * empty and simple tiles instead of reading them.
	 */
	void readTileChecked(int x, int y, PacketBuffer buffer, int check) {
		try {
			int flags = buffer.readUnsignedByte(2027548808);
			if (0 == flags) {
				if (check <= -1933581863) {
					throw new IllegalStateException();
				}
				return;
			}
			if (0 != (flags & 1)) {
				if (check <= -1933581863) {
					throw new IllegalStateException();
				}
				this.readSimpleTile(x, y, buffer, flags, -631276930);
			} else {
				this.readFullTile(x, y, buffer, flags, -1094254238);
			}
		} catch (RuntimeException e) {
			throw ContractInstructionDefaults.wrapError(e, "jw.ab(" + ')');
		}
	}

	abstract void readFooter(PacketBuffer buffer);

	/**
	 * Reads the full tile format in a fixed order: underlay id, then overlay layers if bit 1 is
	 * set, then decorations if bit 2 is set; bits 3-4 give one to four decoration layers. For
	 * flags 0x1E, bit 0 is clear, bits 1 and 2 are set and (0x18 >> 3) is 3, so four decoration
	 * layers follow the overlays. Reading out of this order misaligns every later read from the
	 * buffer.
	 */
	void readFullTile(int x, int y, PacketBuffer buffer, int flags, int check) {
		try {
			int decorationLayers = 1 + ((flags & 0x18) >> 3);
			boolean hasLayers = false;
			if (0 != (flags & 2)) {
				if (check == -870091695) {
					return;
				}
				hasLayers = true;
			}
			boolean hasDecorations = false;
			if ((flags & 4) != 0) {
				if (check == -870091695) {
					throw new IllegalStateException();
				}
				hasDecorations = true;
			}
			// The underlay id is always present and always lands in layer 0. A value above 32767
			// is stored as a negative short; for example, 40000 becomes -25536.
			this.underlayIds[0][x][y] = (short) buffer.readUnsignedShort(380686764);
			if (hasLayers) {
				if (check == -870091695) {
					return;
				}
				// count must not exceed the first dimension of overlayIds, overlayShapes and
				// overlayRotations.
				int count = buffer.readUnsignedByte(1973748583);
				for (int layer = 0; layer < count; layer++) {
					if (check == -870091695) {
						throw new IllegalStateException();
					}
					int id = buffer.readUnsignedShort(-689079450);
					// An id of zero means the layer is empty and carries no packed byte, so that
					// layer's three arrays keep their previous contents for this tile.
					if (0 != id) {
						this.overlayIds[layer][x][y] = (short) id;
						// Upper bits hold the shape, the low two bits the rotation.
						int packed = buffer.readUnsignedByte(1913985389);
						// For a packed value of 13 (binary 1101), the shape is 3 and the rotation
						// is 1.
						this.overlayShapes[layer][x][y] = (byte) (packed >> 2);
						this.overlayRotations[layer][x][y] = (byte) (packed & 3);
					}
				}
			}
			if (hasDecorations) {
				if (check == -870091695) {
					return;
				}
				for (int layer = 0; layer < decorationLayers; layer++) {
					// Each decoration layer has its own count byte; a count of zero reads nothing
					// more and leaves that layer's slot for this tile untouched.
					int count = buffer.readUnsignedByte(2132864059);
					if (count != 0) {
						// The new array is stored in decorations before it is filled, so a read
						// that fails partway leaves null entries in it.
						WorldMapDecoration[] tileDecorations = this.decorations[layer][x][y] = new WorldMapDecoration[count];
						for (int index = 0; index < count; index++) {
							if (check == -870091695) {
								throw new IllegalStateException();
							}
							// Each decoration is a 4-byte id followed by a packed byte, split into
							// packed >> 2 and packed & 3 the same way as the overlay byte.
							int decorationId = buffer.readInt(-516998024);
							int packed = buffer.readUnsignedByte(1848591853);
							tileDecorations[index] = new WorldMapDecoration(decorationId, packed >> 2, packed & 3);
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw ContractInstructionDefaults.wrapError(e, "jw.ai(" + ')');
		}
	}

	/**
	 * Decodes the whole file. The loaders call it with 2091530539 and set both flags only if it
	 * returns normally.
	 */
	abstract void readBody(PacketBuffer buffer, int check);

	abstract void readChunk(PacketBuffer buffer);

	/**
	 * Returns mapSize times a fixed factor, the same value as getMapSize; check is not read, and
	 * the product wraps on int overflow.
	 */
	int getMapSizeFor(short check) {
		try {
			return -730261 * this.mapSize;
		} catch (RuntimeException e) {
			throw ContractInstructionDefaults.wrapError(e, "jw.al(" + ')');
		}
	}

	abstract void readHeader(PacketBuffer buffer);

	abstract void readExtra(PacketBuffer buffer);

	void loadTile(int x, int y, PacketBuffer buffer) {
		int flags = buffer.readUnsignedByte(1993596253);
		if (0 == flags) {
			return;
		}
		if (0 != (flags & 1)) {
			this.readSimpleTile(x, y, buffer, flags, -1470350408);
		} else {
			this.readFullTile(x, y, buffer, flags, 1439904730);
		}
	}

	int getMapSize() {
		return -730261 * this.mapSize;
	}

	/**
	 * Same test as isLoaded, without the check argument or exception wrapping.
	 */
	boolean isFullyLoaded() {
		return this.fileLoaded && this.dataDecoded;
	}

	/**
	 * Does nothing once loaded, so the file is decoded at most once between clears. If getFile
	 * returns null, both flags stay false and a later call tries again. The flags are set only
	 * after readBody returns, so a failed decode also leaves the data marked unloaded, while any
	 * arrays it already filled keep their values.
	 */
	void loadFromArchive(Archive archive, int check) {
		try {
			if (this.isLoaded((byte) -59)) {
				if (check <= -1531279950) {
					throw new IllegalStateException();
				}
				return;
			}
			byte[] data = archive.getFile(this.groupId * -411464405, -1733887881 * this.fileId, (byte) 50);
			if (null != data) {
				if (check <= -1531279950) {
					throw new IllegalStateException();
				}
				this.readBody(new PacketBuffer(data), 2091530539);
				this.fileLoaded = true;
				this.dataDecoded = true;
			}
		} catch (RuntimeException e) {
			throw ContractInstructionDefaults.wrapError(e, "jw.ay(" + ')');
		}
	}

	/**
	 * Does the same as releaseData and resetData: nulls all arrays and resets both flags.
	 */
	void clearData() {
		this.underlayIds = null;
		this.overlayIds = null;
		this.overlayShapes = null;
		this.overlayRotations = null;
		this.decorations = null;
		this.fileLoaded = false;
		this.dataDecoded = false;
	}

	void resetData() {
		this.underlayIds = null;
		this.overlayIds = null;
		this.overlayShapes = null;
		this.overlayRotations = null;
		this.decorations = null;
		this.fileLoaded = false;
		this.dataDecoded = false;
	}

	/**
	 * Reads the same byte layout as readFullTile in the same order, but without a check argument
	 * or exception wrapping.
	 */
	void readFullTileData(int x, int y, PacketBuffer buffer, int flags) {
		int decorationLayers = 1 + ((flags & 0x18) >> 3);
		boolean hasLayers = 0 != (flags & 2);
		boolean hasDecorations = (flags & 4) != 0;
		this.underlayIds[0][x][y] = (short) buffer.readUnsignedShort(709906617);
		if (hasLayers) {
			int count = buffer.readUnsignedByte(1776928976);
			for (int layer = 0; layer < count; layer++) {
				int id = buffer.readUnsignedShort(-106959895);
				if (0 != id) {
					this.overlayIds[layer][x][y] = (short) id;
					int packed = buffer.readUnsignedByte(1609728608);
					this.overlayShapes[layer][x][y] = (byte) (packed >> 2);
					this.overlayRotations[layer][x][y] = (byte) (packed & 3);
				}
			}
		}
		if (hasDecorations) {
			for (int layer = 0; layer < decorationLayers; layer++) {
				int count = buffer.readUnsignedByte(1578464112);
				if (count != 0) {
					WorldMapDecoration[] tileDecorations = this.decorations[layer][x][y] = new WorldMapDecoration[count];
					for (int index = 0; index < count; index++) {
						int decorationId = buffer.readInt(-516998024);
						int packed = buffer.readUnsignedByte(1612857009);
						tileDecorations[index] = new WorldMapDecoration(decorationId, packed >> 2, packed & 3);
					}
				}
			}
		}
	}

	/**
	 * Same dispatch as readTile and loadTile.
	 */
	void parseTile(int x, int y, PacketBuffer buffer) {
		int flags = buffer.readUnsignedByte(1936297379);
		if (0 == flags) {
			return;
		}
		if (0 != (flags & 1)) {
			this.readSimpleTile(x, y, buffer, flags, -97121783);
		} else {
			this.readFullTile(x, y, buffer, flags, 827847413);
		}
	}

	/**
	 * Same steps as loadFromArchive, without the check or wrapping; both request the file with the
	 * same group and file ids.
	 */
	void loadData(Archive archive) {
		if (this.isLoaded((byte) -59)) {
			return;
		}
		byte[] data = archive.getFile(this.groupId * -411464405, -1733887881 * this.fileId, (byte) 110);
		if (null != data) {
			this.readBody(new PacketBuffer(data), 2091530539);
			this.fileLoaded = true;
			this.dataDecoded = true;
		}
	}

	/**
	 * In the simple format, the optional overlay id comes before the underlay id, the reverse of
	 * the full format. Only layer 0 is written, and shapes, rotations and decorations are left as
	 * they were.
	 */
	void readSimpleTileData(int x, int y, PacketBuffer buffer, int flags) {
		if ((flags & 2) != 0) {
			this.overlayIds[0][x][y] = (short) buffer.readUnsignedShort(1273588459);
		}
		this.underlayIds[0][x][y] = (short) buffer.readUnsignedShort(-1344861657);
	}

	/**
	 * Same reads in the same order as readSimpleTileData.
	 */
	void parseSimpleTile(int x, int y, PacketBuffer buffer, int flags) {
		if ((flags & 2) != 0) {
			this.overlayIds[0][x][y] = (short) buffer.readUnsignedShort(-1977572836);
		}
		this.underlayIds[0][x][y] = (short) buffer.readUnsignedShort(-53994457);
	}

	/**
	 * Maps Latin-1 letters 192–255, plus Œ (338), œ (339) and Ÿ (376), to unaccented ASCII. For
	 * example, É (201) becomes 'E' and ß (223) becomes 's'. Ñ and ñ (209, 241) stay unchanged when
	 * config is UrlSource.KEEP_ENYE. Codes 208, 215, 216, 222, 240, 247, 248 and 254, and anything
	 * outside these ranges, are returned as is. For most inputs in 192–255, a check of 0 or less
	 * throws.
	 */
	static char toAsciiChar(char c, CacheConfig config, byte check) {
		try {
			if (c >= 192 && c <= 255) {
				if (check <= 0) {
					throw new IllegalStateException();
				}
				if (c >= 192) {
					if (check <= 0) {
						throw new IllegalStateException();
					}
					if (c <= 198) {
						if (check <= 0) {
							throw new IllegalStateException();
						}
						return 'A';
					}
				}

				if (c == 199) {
					if (check <= 0) {
						throw new IllegalStateException();
					}
					return 'C';
				}

				if (c >= 200) {
					if (check <= 0) {
						throw new IllegalStateException();
					}
					if (c <= 203) {
						if (check <= 0) {
							throw new IllegalStateException();
						}
						return 'E';
					}
				}

				if (c >= 204) {
					if (check <= 0) {
						throw new IllegalStateException();
					}
					if (c <= 207) {
						if (check <= 0) {
							throw new IllegalStateException();
						}
						return 'I';
					}
				}

				if (c == 209) {
					if (check <= 0) {
						throw new IllegalStateException();
					}
					if (config != UrlSource.KEEP_ENYE) {
						if (check <= 0) {
							throw new IllegalStateException();
						}
						return 'N';
					}
				}

				if (c >= 210) {
					if (check <= 0) {
						throw new IllegalStateException();
					}
					if (c <= 214) {
						return 'O';
					}
				}

				if (c >= 217) {
					if (check <= 0) {
						throw new IllegalStateException();
					}
					if (c <= 220) {
						if (check <= 0) {
							throw new IllegalStateException();
						}
						return 'U';
					}
				}

				if (c == 221) {
					if (check <= 0) {
						throw new IllegalStateException();
					}
					return 'Y';
				}

				if (c == 223) {
					if (check <= 0) {
						throw new IllegalStateException();
					}
					return 's';
				}

				if (c >= 224 && c <= 230) {
					return 'a';
				}

				if (c == 231) {
					if (check <= 0) {
						throw new IllegalStateException();
					}
					return 'c';
				}

				if (c >= 232 && c <= 235) {
					if (check <= 0) {
						throw new IllegalStateException();
					}
					return 'e';
				}

				if (c >= 236) {
					if (check <= 0) {
						throw new IllegalStateException();
					}
					if (c <= 239) {
						return 'i';
					}
				}

				if (c == 241) {
					if (check <= 0) {
						throw new IllegalStateException();
					}
					if (config != UrlSource.KEEP_ENYE) {
						if (check <= 0) {
							throw new IllegalStateException();
						}
						return 'n';
					}
				}

				if (c >= 242) {
					if (check <= 0) {
						throw new IllegalStateException();
					}
					if (c <= 246) {
						if (check <= 0) {
							throw new IllegalStateException();
						}
						return 'o';
					}
				}

				if (c >= 249 && c <= 252) {
					if (check <= 0) {
						throw new IllegalStateException();
					}
					return 'u';
				}

				if (c == 253) {
					return 'y';
				}

				// The codes that reach this point are those left unmapped above, such as 247; of
				// these, only 255 is still mapped below.
				if (check <= 0) {
					throw new IllegalStateException();
				}
				if (c == 255) {
					if (check <= 0) {
						throw new IllegalStateException();
					}
					return 'y';
				}
			}

			// Plain ASCII skips the block above and never reaches a check, so any check value
			// works for it.
			if (c == 338) {
				return 'O';
			}
			if (c == 339) {
				return 'o';
			}
			if (c == 376) {
				if (check <= 0) {
					throw new IllegalStateException();
				}
				return 'Y';
			}
			return c;
		} catch (RuntimeException e) {
			throw ContractInstructionDefaults.wrapError(e, "jw.ap(" + ')');
		}
	}

	void parseFullTile(int x, int y, PacketBuffer buffer, int flags) {
		int decorationLayers = 1 + ((flags & 0x18) >> 3);
		boolean hasLayers = 0 != (flags & 2);
		boolean hasDecorations = (flags & 4) != 0;
		this.underlayIds[0][x][y] = (short) buffer.readUnsignedShort(449101508);
		if (hasLayers) {
			int count = buffer.readUnsignedByte(1555870404);
			for (int layer = 0; layer < count; layer++) {
				int id = buffer.readUnsignedShort(-990002956);
				if (0 != id) {
					this.overlayIds[layer][x][y] = (short) id;
					int packed = buffer.readUnsignedByte(2061970816);
					this.overlayShapes[layer][x][y] = (byte) (packed >> 2);
					this.overlayRotations[layer][x][y] = (byte) (packed & 3);
				}
			}
		}
		if (hasDecorations) {
			for (int layer = 0; layer < decorationLayers; layer++) {
				int count = buffer.readUnsignedByte(1976150468);
				if (count != 0) {
					WorldMapDecoration[] tileDecorations = this.decorations[layer][x][y] = new WorldMapDecoration[count];
					for (int index = 0; index < count; index++) {
						int decorationId = buffer.readInt(-516998024);
						int packed = buffer.readUnsignedByte(1925367207);
						tileDecorations[index] = new WorldMapDecoration(decorationId, packed >> 2, packed & 3);
					}
				}
			}
		}
	}

	/**
	 * getPlaneCount, getPlaneTotal, getPlaneIndex and getPlaneLimit all return planeCount times
	 * the same fixed factor.
	 */
	int getPlaneCount() {
		return this.planeCount * -1008104751;
	}

	int getPlaneTotal() {
		return this.planeCount * -1008104751;
	}

	/**
	 * Same reads in the same order as readSimpleTileData, with failures wrapped; a check at or
	 * below -1848907882 throws when bit 1 is set.
	 */
	void readSimpleTile(int x, int y, PacketBuffer buffer, int flags, int check) {
		try {
			boolean hasLayer = false;
			if ((flags & 2) != 0) {
				if (check <= -1848907882) {
					throw new IllegalStateException();
				}
				hasLayer = true;
			}
			if (hasLayer) {
				if (check <= -1848907882) {
					throw new IllegalStateException();
				}
				this.overlayIds[0][x][y] = (short) buffer.readUnsignedShort(994381189);
			}
			this.underlayIds[0][x][y] = (short) buffer.readUnsignedShort(-1028545573);
		} catch (RuntimeException e) {
			throw ContractInstructionDefaults.wrapError(e, "jw.ah(" + ')');
		}
	}

	int getPlaneIndex() {
		return this.planeCount * -1008104751;
	}

	/**
	 * Sends client.currentValue, multiplied by a fixed factor, to the shared listener; check is
	 * not read.
	 */
	static void pushCurrentValue(int check) {
		try {
			SharedState.listener.notifyValue(693198435 * client.currentValue, 2083288143);
		} catch (RuntimeException e) {
			throw ContractInstructionDefaults.wrapError(e, "jw.pl(" + ')');
		}
	}

	/**
	 * Another copy of the full tile layout; any change to the format must be made here and in
	 * readFullTile, readFullTileData and parseFullTile alike.
	 */
	void decodeFullTile(int x, int y, PacketBuffer buffer, int flags) {
		int decorationLayers = 1 + ((flags & 0x18) >> 3);
		boolean hasLayers = 0 != (flags & 2);
		boolean hasDecorations = (flags & 4) != 0;
		this.underlayIds[0][x][y] = (short) buffer.readUnsignedShort(-701920261);
		if (hasLayers) {
			int count = buffer.readUnsignedByte(1599298211);
			for (int layer = 0; layer < count; layer++) {
				int id = buffer.readUnsignedShort(614054402);
				if (0 != id) {
					this.overlayIds[layer][x][y] = (short) id;
					int packed = buffer.readUnsignedByte(2023320246);
					this.overlayShapes[layer][x][y] = (byte) (packed >> 2);
					this.overlayRotations[layer][x][y] = (byte) (packed & 3);
				}
			}
		}
		if (hasDecorations) {
			for (int layer = 0; layer < decorationLayers; layer++) {
				int count = buffer.readUnsignedByte(1580972684);
				if (count != 0) {
					WorldMapDecoration[] tileDecorations = this.decorations[layer][x][y] = new WorldMapDecoration[count];
					for (int index = 0; index < count; index++) {
						int decorationId = buffer.readInt(-516998024);
						int packed = buffer.readUnsignedByte(1960371420);
						tileDecorations[index] = new WorldMapDecoration(decorationId, packed >> 2, packed & 3);
					}
				}
			}
		}
	}

	int getPlaneLimit(int check) {
		try {
			return this.planeCount * -1008104751;
		} catch (RuntimeException e) {
			throw ContractInstructionDefaults.wrapError(e, "jw.ac(" + ')');
		}
	}

}

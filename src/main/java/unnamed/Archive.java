package unnamed;

/**
 * Groups of files of one cache index. The reference table (commitData) gives every group its id,
 * checksum, version and file ids, with optional name hashes. A group's packed bytes sit in cache
 * once loaded; unpacking splits them into the file slots of extras.
 */
public abstract class Archive {
	/**
	 * Group ids in table order.
	 */
	int[] ids;
	/**
	 * Checksum of each group's packed bytes, by group id.
	 */
	int[] crcs;
	/**
	 * Version of each group, by group id; stored as the two-byte footer of its record.
	 */
	int[] footers;
	/**
	 * Number of files in each group, by group id; 0 for a group the table lacks.
	 */
	int[] sizes;
	/**
	 * File ids of each group, by group id.
	 */
	int[][] children;
	/**
	 * Packed bytes of each loaded group, by group id.
	 */
	Object[] cache;
	/**
	 * Unpacked files of each group, by group id and file id.
	 */
	Object[][] extras;
	int[] groupNameHashes;
	IntHashTable groupNameTable;
	int[][] fileNameHashes;
	IntHashTable[] fileNameTables;
	/**
	 * Drop a group's packed bytes once it is unpacked.
	 */
	boolean releaseGroups;
	/**
	 * Drop a file once it is taken.
	 */
	boolean releaseFiles;

	Archive(boolean padding, boolean isSorted) {
		this.releaseGroups = padding;
		this.releaseFiles = isSorted;
	}

	/**
	 * Decodes the reference table from its packed record (formats 5 to 7; flag 1 names, flag 2 a
	 * 64-byte digest and flag 4 two sizes per group).
	 */
	void commitData(byte[] packed, int guard) {
		// The table is itself a packed container and is unwrapped before parsing.
		PacketBuffer buf = new PacketBuffer(IntStackPointer.unwrap(packed, 1306902939));
		int format = buf.readUnsignedByte(1858146036);
		if (format < 5 || format > 7) {
			throw new RuntimeException("" + format);
		}
		if (format >= 6) {
			// Four bytes skipped, unused here.
			buf.readInt(-516998024);
		}
		int flags = buf.readUnsignedByte(1858146036);
		// Format 7 reads counts and ids as big smarts, so they may pass 65535.
		int count = format >= 7 ? buf.readBigSmart(1213478457) : buf.readUnsignedShort(1262335925);
		ids = new int[count];
		int id = 0;
		int maxId = -1;
		for (int i = 0; i < count; ++i) {
			// Ids are delta-coded: deltas 0, 1 and 3 give ids 0, 1 and 4. The arrays below are
			// sized by the highest id, and gaps stay 0 or null.
			id += format >= 7 ? buf.readBigSmart(1213478457) : buf.readUnsignedShort(1262335925);
			ids[i] = id;
			if (id > maxId) {
				maxId = id;
			}
		}
		crcs = new int[maxId + 1];
		footers = new int[maxId + 1];
		sizes = new int[maxId + 1];
		children = new int[maxId + 1][];
		cache = new Object[maxId + 1];
		extras = new Object[maxId + 1][];
		// Reset so that a table without names does not keep a previous table's lookups.
		groupNameHashes = null;
		groupNameTable = null;
		fileNameHashes = null;
		fileNameTables = null;
		if ((flags & 1) != 0) {
			// Hashes are in table order. A lookup returns a table position, which ids maps back to
			// a group id.
			groupNameHashes = new int[count];
			for (int i = 0; i < count; ++i) {
				groupNameHashes[i] = buf.readInt(-516998024);
			}
			groupNameTable = new IntHashTable(groupNameHashes);
		}
		for (int i = 0; i < count; ++i) {
			crcs[ids[i]] = buf.readInt(-516998024);
		}
		if ((flags & 2) != 0) {
			// The 64-byte digest is 16 ints, skipped.
			for (int i = 0; i < count * 16; ++i) {
				buf.readInt(-516998024);
			}
		}
		if ((flags & 4) != 0) {
			// Two sizes per group, skipped.
			for (int i = 0; i < count * 2; ++i) {
				buf.readInt(-516998024);
			}
		}
		for (int i = 0; i < count; ++i) {
			footers[ids[i]] = buf.readInt(-516998024);
		}
		for (int i = 0; i < count; ++i) {
			sizes[ids[i]] = format >= 7 ? buf.readBigSmart(1213478457) : buf.readUnsignedShort(1262335925);
		}
		for (int i = 0; i < count; ++i) {
			int group = ids[i];
			// File ids are delta-coded too. Slots run to the highest file id; a group with no
			// files gets empty arrays.
			int[] fileIds = new int[sizes[group]];
			int fileId = 0;
			int maxFile = -1;
			for (int j = 0; j < fileIds.length; ++j) {
				fileId += format >= 7 ? buf.readBigSmart(1213478457) : buf.readUnsignedShort(1262335925);
				fileIds[j] = fileId;
				if (fileId > maxFile) {
					maxFile = fileId;
				}
			}
			children[group] = fileIds;
			extras[group] = new Object[maxFile + 1];
		}
		if ((flags & 1) != 0) {
			fileNameHashes = new int[maxId + 1][];
			fileNameTables = new IntHashTable[maxId + 1];
			for (int i = 0; i < count; ++i) {
				int group = ids[i];
				fileNameHashes[group] = new int[sizes[group]];
				for (int j = 0; j < sizes[group]; ++j) {
					fileNameHashes[group][j] = buf.readInt(-516998024);
				}
				fileNameTables[group] = new IntHashTable(fileNameHashes[group]);
			}
		}
	}

	abstract int getFileProgress(int group, int guard);

	abstract int getFileProgressAlt(int group);

	/**
	 * Asks for a group's packed bytes; they land in cache at once when the disk holds them, or
	 * later from the file server.
	 */
	abstract void requestFile(int group, int guard);

	abstract void requestPrefetch(int group);

	abstract void requestPrefetchCheck(int group, int guard);

	abstract void requestPrefetchAlt(int group);

	abstract void requestFileNow(int group);

	abstract void requestFileUrgent(int group);

	abstract void requestFileLater(int group);

	abstract void requestFileDeferred(int group);

	abstract void requestFileAsync(int group);

	public int getGroupCount(int guard) {
		return cache.length;
	}

	public int groupCount(int guard) {
		return getGroupCount(guard);
	}

	/**
	 * File ids of the group, or null when the table has no such group.
	 */
	public int[] getGroupFileIds(int group, byte guard) {
		// Ids inside the range but absent from the table also give null.
		if (group < 0 || group >= children.length) {
			return null;
		}
		return children[group];
	}

	/**
	 * True when the reference table has the group.
	 */
	public boolean isGroupValid(int group, int guard) {
		return getGroupFileIds(group, (byte) 0) != null;
	}

	/**
	 * Number of file slots of the group (its highest file id plus one).
	 */
	public int getGroupFileCount(int group, int guard) {
		// The group must be in the table.
		return extras[group].length;
	}

	public int getGroupCount(int group, int guard) {
		return getGroupFileCount(group, guard);
	}

	public int getFileCount(int group, int guard) {
		return getGroupFileCount(group, guard);
	}

	public int hasFile(int group, int guard) {
		return getGroupFileCount(group, guard);
	}

	/**
	 * True once the group's packed bytes are here; otherwise they are requested.
	 */
	boolean loadGroup(int group) {
		if (cache[group] != null) {
			return true;
		}
		// requestFile may fill cache at once from disk, so check again.
		requestFile(group, -1009267633);
		return cache[group] != null;
	}

	/**
	 * Fills the group's file slots from its container as Cache keeps it, deciphered first with a
	 * non-zero key, then opened. False while the container is not here yet.
	 */
	boolean unpackGroup(int group, int[] key) {
		int[] fileIds = children[group];
		Object[] files = extras[group];
		boolean complete = true;
		// Every listed slot filled means the container is not needed.
		for (int i = 0; i < fileIds.length; ++i) {
			if (files[fileIds[i]] == null) {
				complete = false;
				break;
			}
		}
		if (complete) {
			return true;
		}
		if (!loadGroup(group)) {
			return false;
		}
		byte[] packed;
		if (key == null || (key[0] == 0 && key[1] == 0 && key[2] == 0 && key[3] == 0)) {
			packed = ByteArrayWrapper.unwrapBytes(cache[group], false);
		} else {
			packed = ByteArrayWrapper.unwrapBytes(cache[group], true);
			// Byte 0 is the compression type and bytes 1 to 4 the length. The cipher covers the
			// payload, plus four bytes when compressed, in whole blocks only. Uncompressed length
			// 100 covers bytes 5 to 105: 12 blocks, with the last 4 bytes untouched.
			int length = ((packed[1] & 255) << 24) + ((packed[2] & 255) << 16) + ((packed[3] & 255) << 8) + (packed[4] & 255);
			decipher(packed, 5, 5 + length + (packed[0] == 0 ? 0 : 4), key);
		}
		byte[] data;
		try {
			data = IntStackPointer.unwrap(packed, 1306902939);
		} catch (RuntimeException e) {
			// A wrong key leaves garbage that does not decompress.
			if (key == null) {
				// With no key a failure propagates; with a key, false reports the group as not
				// ready.
				throw e;
			}
			return false;
		}
		// Dropped only after a successful unpack, so a failed key leaves the bytes for another
		// try.
		if (releaseGroups) {
			cache[group] = null;
		}
		if (fileIds.length == 1) {
			files[fileIds[0]] = ByteArrayWrapper.wrapOrCopyMedium(data, false);
			return true;
		}
		// Several files: the last byte gives the chunk count, and before it each chunk lists the
		// size of every file's piece as a running delta.
		int end = data.length - 1;
		int chunks = data[end] & 255;
		// The size table takes chunks * files * 4 bytes before the last byte: 3 files in 2 chunks
		// use 24 bytes.
		int pos = end - chunks * fileIds.length * 4;
		int[] lengths = new int[fileIds.length];
		for (int c = 0; c < chunks; ++c) {
			int size = 0;
			for (int i = 0; i < fileIds.length; ++i) {
				size += readInt(data, pos);
				pos += 4;
				// First pass: total size per file, to size the arrays. The lengths are then reset
				// to serve as write offsets.
				lengths[i] += size;
			}
		}
		byte[][] out = new byte[fileIds.length][];
		for (int i = 0; i < fileIds.length; ++i) {
			out[i] = new byte[lengths[i]];
			lengths[i] = 0;
		}
		pos = end - chunks * fileIds.length * 4;
		// Pieces lie back to back from byte 0, chunk by chunk, in file order within each chunk.
		int src = 0;
		for (int c = 0; c < chunks; ++c) {
			int size = 0;
			for (int i = 0; i < fileIds.length; ++i) {
				size += readInt(data, pos);
				pos += 4;
				System.arraycopy(data, src, out[i], lengths[i], size);
				lengths[i] += size;
				src += size;
			}
		}
		for (int i = 0; i < fileIds.length; ++i) {
			files[fileIds[i]] = ByteArrayWrapper.wrapOrCopyMedium(out[i], false);
		}
		return true;
	}

	static int readInt(byte[] data, int pos) {
		return ((data[pos] & 255) << 24) + ((data[pos + 1] & 255) << 16) + ((data[pos + 2] & 255) << 8) + (data[pos + 3] & 255);
	}

	/**
	 * XTEA decryption, in place, of the whole 8-byte blocks between start and end.
	 */
	static void decipher(byte[] data, int start, int end, int[] key) {
		// A partial final block is left as it is.
		int blocks = (end - start) / 8;
		for (int b = 0; b < blocks; ++b) {
			int pos = start + b * 8;
			int v0 = readInt(data, pos);
			int v1 = readInt(data, pos + 4);
			// Starts at 32 times the delta (mod 2^32) and counts down once per round.
			int sum = 0xC6EF3720;
			for (int round = 0; round < 32; ++round) {
				v1 -= (v0 << 4 ^ v0 >>> 5) + v0 ^ sum + key[sum >>> 11 & 3];
				sum -= 0x9E3779B9;
				v0 -= (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + key[sum & 3];
			}
			for (int i = 0; i < 4; ++i) {
				// Written back big-endian, the order readInt uses.
				data[pos + i] = (byte) (v0 >> 24 - 8 * i);
				data[pos + 4 + i] = (byte) (v1 >> 24 - 8 * i);
			}
		}
	}

	/**
	 * The file's bytes, or null while its group is still loading or when the table lacks it.
	 */
	byte[] takeFile(int group, int file, int[] key) {
		if (group < 0 || group >= extras.length || extras[group] == null || file < 0 || file >= extras[group].length) {
			return null;
		}
		if (extras[group][file] == null) {
			if (!unpackGroup(group, key)) {
				return null;
			}
			// The group unpacked but does not list this file.
			if (extras[group][file] == null) {
				return null;
			}
		}
		byte[] data = ByteArrayWrapper.unwrapBytes(extras[group][file], false);
		// A taken file is unpacked again on the next take, and its group is requested again if
		// releaseGroups dropped it.
		if (releaseFiles) {
			extras[group][file] = null;
		}
		return data;
	}

	public byte[] getEncryptedFile(int group, int file, int[] key, int guard) {
		return takeFile(group, file, key);
	}

	public byte[] getFile(int group, int file, byte guard) {
		return takeFile(group, file, null);
	}

	public byte[] getFile(int group, int file, int guard) {
		return takeFile(group, file, null);
	}

	public byte[] takeFile(int group, int file, byte guard) {
		return takeFile(group, file, null);
	}

	public byte[] getFileData(int group, int file, byte guard) {
		return takeFile(group, file, null);
	}

	public byte[] getData(int group, int file, byte guard) {
		return takeFile(group, file, null);
	}

	public byte[] readBytes(int group, int file, byte guard) {
		return takeFile(group, file, null);
	}

	public byte[] fetchFile(int group, int file, byte guard) {
		return takeFile(group, file, null);
	}

	public byte[] loadFile(int group, int file, byte guard) {
		return takeFile(group, file, null);
	}

	public byte[] fetchEntry(int group, int file, byte guard) {
		return takeFile(group, file, null);
	}

	public byte[] loadBytes(int group, int file, byte guard) {
		return takeFile(group, file, null);
	}

	/**
	 * A file by one id: file id of the only group, or else file 0 of group id.
	 */
	public byte[] getFile(int id, int guard) {
		// A one-group archive is addressed by file id.
		if (extras.length == 1) {
			return takeFile(0, id, null);
		}
		return takeFile(id, 0, null);
	}

	public byte[] loadGroupData(int id, int guard) {
		return getFile(id, guard);
	}

	public byte[] getGroupData(int id, int guard) {
		return getFile(id, guard);
	}

	/**
	 * True when the file can be taken now; otherwise its group is requested.
	 */
	public boolean tryLoadFile(int group, int file, byte guard) {
		if (group < 0 || group >= extras.length || extras[group] == null || file < 0 || file >= extras[group].length) {
			return false;
		}
		if (extras[group][file] != null) {
			return true;
		}
		// Packed bytes count as ready; unpacking happens on take.
		if (cache[group] != null) {
			return true;
		}
		loadGroup(group);
		return cache[group] != null;
	}

	public int getGroupId(String name, byte guard) {
		if (groupNameTable == null) {
			return -1;
		}
		// Names are lowercased before hashing, so lookups ignore case.
		int index = groupNameTable.lookup(TextUtils.stringHash(name.toLowerCase()));
		return index < 0 ? -1 : ids[index];
	}

	public int getFileIndex(String name, byte guard) {
		return getGroupId(name, guard);
	}

	public int findEntry(String name, byte guard) {
		return getGroupId(name, guard);
	}

	public int getFileId(int group, String name, int guard) {
		if (fileNameTables == null || group < 0 || group >= fileNameTables.length || fileNameTables[group] == null) {
			return -1;
		}
		int index = fileNameTables[group].lookup(TextUtils.stringHash(name.toLowerCase()));
		return index < 0 ? -1 : children[group][index];
	}

	public boolean containsFile(String groupName, String fileName, int guard) {
		int group = getGroupId(groupName, (byte) 0);
		return group >= 0 && getFileId(group, fileName, guard) >= 0;
	}

	public boolean fileExists(String groupName, String fileName, int guard) {
		return containsFile(groupName, fileName, guard);
	}

	public boolean isFileReady(String groupName, String fileName, int guard) {
		int group = getGroupId(groupName, (byte) 0);
		// An unknown group is -1, for which getFileId returns -1.
		int file = getFileId(group, fileName, guard);
		return file >= 0 && tryLoadFile(group, file, (byte) 0);
	}

	public byte[] getFileData(String groupName, String fileName, int guard) {
		int group = getGroupId(groupName, (byte) 0);
		int file = getFileId(group, fileName, guard);
		return file < 0 ? null : takeFile(group, file, null);
	}

	public byte[] getFile(String groupName, String fileName, int guard) {
		return getFileData(groupName, fileName, guard);
	}

	/**
	 * Drops every unpacked file; they are unpacked again from their groups on demand.
	 */
	public void clearFiles(byte guard) {
		for (int i = 0; i < extras.length; ++i) {
			if (extras[i] != null) {
				for (int j = 0; j < extras[i].length; ++j) {
					extras[i][j] = null;
				}
			}
		}
	}

	public void release(byte guard) {
		clearFiles(guard);
	}

	/**
	 * Drops the packed bytes of every group.
	 */
	public void flush(int guard) {
		for (int i = 0; i < cache.length; ++i) {
			cache[i] = null;
		}
	}

	/**
	 * Drops the named group's packed bytes and files.
	 */
	public void unload(String name, byte guard) {
		int group = getGroupId(name, guard);
		if (group >= 0) {
			cache[group] = null;
			if (extras[group] != null) {
				for (int j = 0; j < extras[group].length; ++j) {
					extras[group][j] = null;
				}
			}
		}
	}
}

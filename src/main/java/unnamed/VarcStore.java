/*
 * Keeps Integer or String values in a map keyed by integer, and saves the persistent ones to a
 * preferences file. The constructor fills the persistent flags from config definitions before it
 * loads, since every loader drops keys that are out of range or not persistent. Integer setters
 * raise dirty for persistent keys. flushInactive and saveLight then call flush once the last save
 * is old enough, and saving or parsing clears dirty again. Each save writes a version byte, a
 * two-byte entry count, then for each entry a two-byte key, a type byte and the value. Setters
 * post change events, and unrelated static helpers sit alongside.
 */
package unnamed;

import java.io.EOFException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.runelite.api.events.VarClientIntChanged;
import net.runelite.api.events.VarClientStrChanged;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSVarcs;

public class VarcStore implements RSVarcs {
	/**
	 * Set by setInt and setIntRaw when the key is persistent. Cleared by every save method, and by
	 * a load that parses the file or fails while parsing. An empty or unsupported file leaves it
	 * as it was.
	 */
	boolean dirty;
	/**
	 * Indexed by key, with one slot per file in config group 19. setInt, setIntRaw, clearVarcs and
	 * the save loops index it directly, so a key at or past its length throws there. The loaders
	 * bounds-check and drop such keys instead.
	 */
	boolean[] persistent;
	/**
	 * One raw map holds both kinds of value, so a key holds either an Integer or a String, never
	 * both. Writing a string to a key replaces any int stored there, and the reverse.
	 */
	Map values;
	/**
	 * Legacy string slots, sized in the constructor from config group 15, or zero-length when that
	 * group is not valid. The accessors below index it without a bounds check, so any index fails
	 * when the length is zero.
	 */
	@Deprecated
	String[] stringValues;
	/**
	 * Passed to openPreferences together with the current build name to pick the file that every
	 * save and load method uses.
	 */
	static final String fileName = "2";
	/**
	 * Set only at the end of a save, from Clock.currentTime, not when a value changes. The timed
	 * checks compare it with the current time to decide whether to flush.
	 */
	long lastChangeTime;
	/**
	 * Written as the first byte of every save. Loaders treat a file whose first byte is greater
	 * than this as unsupported and leave the map alone.
	 */
	static final int version = 2;
	static final int maxKey = 10;

	/**
	 * Returns -1 when the key is absent or holds a String, so a stored -1 cannot be told apart
	 * from a missing value.
	 */
	int getInt(int key, byte guard) {
		try {
			Object value = values.get(key);
			return value instanceof Integer ? (Integer) value : -1;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ev.ap(" + ')');
		}
	}

	@Deprecated
	String getStringData(int index) {
		return stringValues[index];
	}

	/**
	 * Returns an empty string when the key is absent or holds an Integer.
	 */
	String getString(int key, int guard) {
		try {
			Object value = values.get(key);
			if (value instanceof String) {
				if (guard != -780215490) {
					return (String) value;
				} else {
					throw new IllegalStateException();
				}
			} else {
				return "";
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ev.aj(" + ')');
		}
	}

	boolean isDirty() {
		return dirty;
	}

	/**
	 * Builds the whole file in memory in two passes over the map. The first pass sizes the buffer
	 * and the second writes into it, so both passes must apply the same persistent filter and
	 * per-entry layout.
	 */
	void saveOverwrite() {
		AccessFile file = openSession(true, (byte) -122);

		written: {
			try {
				// Header size: one version byte plus two count bytes.
				int size = 3;
				int count = 0;
				for (Map.Entry entry : (Set<Map.Entry>) values.entrySet()) {
					int key = (Integer) entry.getKey();
					if (persistent[key]) {
						Object value = entry.getValue();
						// Each entry adds two key bytes and one type byte. An Integer adds four
						// more, so two persistent int entries give 3 + 2 × (3 + 4) = 17 bytes.
						size += 3;
						if (value instanceof Integer) {
							size += 4;
						} else if (value instanceof String) {
							size += ByteUtils.measureText((String) value, -1131834470);
						}
						count++;
					}
				}

				PacketBuffer buffer = new PacketBuffer(size);
				buffer.writeByte(version, -202644955);
				buffer.writeShort(count, (short) -10538);
				for (Map.Entry entry : (Set<Map.Entry>) values.entrySet()) {
					int key = (Integer) entry.getKey();
					if (persistent[key]) {
						buffer.writeShort(key, (short) -7473);
						Object value = entry.getValue();
						// The type is matched by exact class, and the byte written is taken from
						// its sizeIndex. When no type matches, type stays null and the next line
						// throws, which the catch below handles.
						Class valueClass = value.getClass();
						FieldType type = null;
						FieldType[] types = FieldType.valuesOf(-1988958728);
						for (int i = 0; i < types.length; i++) {
							if (valueClass == types[i].javaClass) {
								type = types[i];
								break;
							}
						}

						buffer.writeByte(type.sizeIndex * -1024311835, -202644955);
						FieldType.writeTo(value, buffer, 1834414644);
					}
				}

				// Writes only the bytes filled so far, starting at index 0.
				file.writeBytes(buffer.array, 0, buffer.offset * -1309784879, -1935973663);
			} catch (Exception e) {
				try {
					file.closeQuietly((byte) -110);
				} catch (Exception closeError) {
				}
				break written;
			} catch (Throwable t) {
				try {
					file.closeQuietly((byte) -80);
				} catch (Exception closeError) {
				}
				throw t;
			}

			try {
				file.closeQuietly((byte) -24);
			} catch (Exception closeError) {
			}
		}

		// Reached after a successful write or a caught Exception.
		dirty = false;
		lastChangeTime = Clock.currentTime(131447905) * -7598418124266137943L;
	}

	@Deprecated
	void setStringData(int index, String value, int guard) {
		try {
			stringValues[index] = value;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ev.aq(" + ')');
		}
	}

	@Deprecated
	String getStringDataChecked(int index, int guard) {
		try {
			return stringValues[index];
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ev.ar(" + ')');
		}
	}

	@Deprecated
	String getStringDataAt(int index) {
		return stringValues[index];
	}

	/**
	 * Opens the preferences file named by fileName for the current build. The flag chooses a write
	 * session or a read session.
	 */
	AccessFile openSession(boolean write, byte guard) {
		try {
			return HuffmanCodec.openPreferences(fileName, BuildInfo.current.name,
					write, (byte) 48);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ev.ao(" + ')');
		}
	}

	/**
	 * Writes the same layout as saveOverwrite, inside the wrapping catch. It is the method that
	 * flushInactive and saveLight call when their timed checks pass.
	 */
	void flush(int guard) {
		try {
			AccessFile file = openSession(true, (byte) -18);

			written: {
				try {
					int size = 3;
					int count = 0;
					for (Map.Entry entry : (Set<Map.Entry>) values.entrySet()) {
						int key = (Integer) entry.getKey();
						if (persistent[key]) {
							if (guard >= -1666035039) {
								throw new IllegalStateException();
							}

							Object value = entry.getValue();
							size += 3;
							if (value instanceof Integer) {
								if (guard >= -1666035039) {
									return;
								}

								size += 4;
							} else if (value instanceof String) {
								if (guard >= -1666035039) {
									throw new IllegalStateException();
								}

								size += ByteUtils.measureText((String) value, -1880295988);
							}
							count++;
						}
					}

					PacketBuffer buffer = new PacketBuffer(size);
					buffer.writeByte(version, -202644955);
					buffer.writeShort(count, (short) -5619);
					for (Map.Entry entry : (Set<Map.Entry>) values.entrySet()) {
						int key = (Integer) entry.getKey();
						if (persistent[key]) {
							if (guard >= -1666035039) {
								throw new IllegalStateException();
							}

							buffer.writeShort(key, (short) -23817);
							Object value = entry.getValue();
							Class valueClass = value.getClass();
							FieldType type = null;
							FieldType[] types = FieldType
									.valuesOf(-476737263);
							for (int i = 0; i < types.length; i++) {
								if (guard >= -1666035039) {
									throw new IllegalStateException();
								}

								if (valueClass == types[i].javaClass) {
									type = types[i];
									break;
								}
							}

							buffer.writeByte(type.sizeIndex * -1024311835,
									-202644955);
							FieldType.writeTo(value, buffer, 896385763);
						}
					}

					file.writeBytes(buffer.array, 0,
							buffer.offset * -1309784879,
							951022998);
				} catch (Exception e) {
					try {
						file.closeQuietly((byte) -87);
					} catch (Exception closeError) {
					}
					break written;
				} catch (Throwable t) {
					try {
						file.closeQuietly((byte) -96);
					} catch (Exception closeError) {
					}
					throw t;
				}

				try {
					file.closeQuietly((byte) -86);
				} catch (Exception closeError) {
				}
			}

			dirty = false;
			lastChangeTime = Clock.currentTime(1749021158) * -7598418124266137943L;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ev.ae(" + ')');
		}
	}

	/**
	 * Blends start and end with a cosine-shaped weight, where position runs from 0 to length and
	 * selects a cosTable index from 0 to 1024.
	 */
	static final int interpolate(int start, int end, int position, int length, int guard) {
		try {
			// The subtraction binds before the shift, so weight is (65536 - cos) / 2. If the table
			// entry equals 65536 the weight is 0 and the result is start. If it equals -65536 the
			// weight is 65536 and the result is end. A length of 0 throws ArithmeticException.
			int weight = 65536 - Rasterizer3DFacade.cosTable[1024 * position / length] >> 1;
			return (end * weight >> 16) + (start * (65536 - weight) >> 16);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ev.ax(" + ')');
		}
	}

	/**
	 * Stores the value before checking persistence, so a key past the flag array is already in the
	 * map when the index check throws. The event is posted last, so listeners reading the map see
	 * the new value.
	 */
	void setInt(int key, int value, int guard) {
		try {
			values.put(key, value);
			if (persistent[key]) {
				dirty = true;
			}

			onVarCIntChanged(key, value);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ev.am(" + ')');
		}
	}

	boolean isDirtyChecked(byte guard) {
		try {
			return dirty;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ev.an(" + ')');
		}
	}

	/**
	 * Same store-and-mark as setInt, but without the change event or the exception wrapping.
	 */
	void setIntRaw(int key, int value) {
		values.put(key, value);
		if (persistent[key]) {
			dirty = true;
		}

	}

	/**
	 * Same lookup as getInt: -1 for a missing key or a String.
	 */
	int getIntRaw(int key) {
		Object value = values.get(key);
		return value instanceof Integer ? (Integer) value : -1;
	}

	int getIntChecked(int key) {
		Object value = values.get(key);
		return value instanceof Integer ? (Integer) value : -1;
	}

	/**
	 * Stores without marking dirty and without posting an event.
	 */
	void setStringRaw(int key, String value) {
		values.put(key, value);
	}

	String getStringRaw(int key) {
		Object value = values.get(key);
		return value instanceof String ? (String) value : "";
	}

	// Writes pending changes once the last save is more than a minute old.
	void flushInactive(int guard) {
		try {
			if (dirty) {
				if (guard == -2113685956) {
					throw new IllegalStateException();
				}

				// While lastChangeTime still has its initial 0, this passes as soon as the current
				// time exceeds 60000.
				if (lastChangeTime * -7186478788079850087L < Clock
						.currentTime(-1199374370) - 60000L) {
					if (guard == -2113685956) {
						throw new IllegalStateException();
					}

					flush(-1680572192);
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ev.au(" + ')');
		}
	}

	@Deprecated
	void setStringDataAlt(int index, String value) {
		stringValues[index] = value;
	}

	@Deprecated
	void setStringDataAlt2(int index, String value) {
		stringValues[index] = value;
	}

	@Deprecated
	String getStringDataAlt(int index) {
		return stringValues[index];
	}

	boolean isDirtyRaw() {
		return dirty;
	}

	/**
	 * Restores persistent values from the preferences file. The labelled blocks pick the exit:
	 * emptyFile and unsupported only close the file, while parsed, reached on success or on a
	 * caught Exception, also clears dirty.
	 */
	void loadAll() {
		AccessFile file = openSession(false, (byte) -118);

		emptyFile: {
			unsupported: {
				parsed: {
					try {
						// Allocates the full file length and loops until the array is filled. A
						// read returning -1 throws EOFException, which the catch below turns into
						// the parsed exit.
						byte[] data = new byte[(int) file.getFileLength((byte) 103)];
						int read;
						for (int position = 0; position < data.length; position += read) {
							read = file.readBytes(data, position, data.length - position, 199471588);
							if (read == -1) {
								throw new EOFException();
							}
						}

						PacketBuffer buffer = new PacketBuffer(data);
						// No bytes after the start means an empty file, so the map and dirty stay
						// as they were.
						if (buffer.array.length - buffer.offset * -1309784879 < 1) {
							break emptyFile;
						}

						int formatVersion = buffer.readUnsignedByte(1901510965);
						if (formatVersion < 0 || formatVersion > version) {
							break unsupported;
						}

						// Format 2 holds typed values; older formats hold ints followed by skipped strings.
						if (formatVersion >= 2) {
							// Version 2 entries carry a type byte, so each value is decoded by the
							// FieldType that the byte selects.
							int count = buffer.readUnsignedShort(49299079);

							for (int i = 0; i < count; ++i) {
								int key = buffer.readUnsignedShort(535325096);
								int typeId = buffer.readUnsignedByte(1745440994);
								FieldType type = (FieldType) GrandExchangeEventList
										.findByValue(
												FieldType.valuesOf(352072353),
												typeId, 272786121);
								// The value is read even when the key is dropped below, to keep
								// the buffer positioned at the next entry.
								Object value = type.readValue(buffer, 1453163415);
								// Drops keys that are out of range or not persistent. If a key
								// appears twice, the later entry replaces the earlier one.
								if (key >= 0 && key < persistent.length && persistent[key]) {
									values.put(key, value);
								}
							}
						} else {
							int count = buffer.readUnsignedShort(2121876910);

							for (int i = 0; i < count; ++i) {
								int key = buffer.readUnsignedShort(-878121594);
								int value = buffer.readInt((byte) -20);
								if (key >= 0 && key < persistent.length && persistent[key]) {
									values.put(key, value);
								}
							}

							// The legacy string section is read only to consume it; none of its
							// entries reach the map.
							int legacyCount = buffer.readUnsignedShort(-1709083648);

							for (int i = 0; i < legacyCount; ++i) {
								buffer.readUnsignedShort(1698857241);
								buffer.readString(-1680351529);
							}
						}
					} catch (Exception e) {
						try {
							file.closeQuietly((byte) -114);
						} catch (Exception closeError) {
						}
						break parsed;
					} catch (Throwable t) {
						try {
							file.closeQuietly((byte) -93);
						} catch (Exception closeError) {
						}
						throw t;
					}

					try {
						file.closeQuietly((byte) -118);
					} catch (Exception closeError) {
					}
				}

				dirty = false;
				return;
			}

			try {
				file.closeQuietly((byte) -15);
			} catch (Exception closeError) {
			}
			return;
		}

		try {
			file.closeQuietly((byte) -37);
		} catch (Exception closeError) {
		}
	}

	@Deprecated
	String getStringDataAlt2(int index) {
		return stringValues[index];
	}

	/**
	 * Removes every non-persistent key within the flag range, keeps persistent values, and nulls
	 * every legacy string slot. Keys at or past the flag array's length are left in the map.
	 */
	void clearVarcs() {
		for (int i = 0; i < persistent.length; ++i) {
			if (!persistent[i]) {
				values.remove(i);
			}
		}

		for (int i = 0; i < stringValues.length; ++i) {
			stringValues[i] = null;
		}

	}

	void clearVarcsAlt() {
		for (int i = 0; i < persistent.length; ++i) {
			if (!persistent[i]) {
				values.remove(i);
			}
		}

		for (int i = 0; i < stringValues.length; ++i) {
			stringValues[i] = null;
		}
	}

	/**
	 * Same file as the other overload, without the exception wrapping.
	 */
	AccessFile openSession(boolean write) {
		return HuffmanCodec.openPreferences(fileName, BuildInfo.current.name,
				write, (byte) 124);
	}

	/**
	 * Same two-pass encoding and failure handling as saveOverwrite.
	 */
	void saveShared() {
		AccessFile file = openSession(true, (byte) -92);

		written: {
			try {
				int size = 3;
				int count = 0;
				for (Map.Entry entry : (Set<Map.Entry>) values.entrySet()) {
					int key = (Integer) entry.getKey();
					if (persistent[key]) {
						Object value = entry.getValue();
						size += 3;
						if (value instanceof Integer) {
							size += 4;
						} else if (value instanceof String) {
							size += ByteUtils.measureText((String) value, -1421015224);
						}
						count++;
					}
				}

				PacketBuffer buffer = new PacketBuffer(size);
				buffer.writeByte(version, -202644955);
				buffer.writeShort(count, (short) -21984);
				for (Map.Entry entry : (Set<Map.Entry>) values.entrySet()) {
					int key = (Integer) entry.getKey();
					if (persistent[key]) {
						buffer.writeShort(key, (short) -10671);
						Object value = entry.getValue();
						Class valueClass = value.getClass();
						FieldType type = null;
						FieldType[] types = FieldType.valuesOf(-2083255938);
						for (int i = 0; i < types.length; i++) {
							if (valueClass == types[i].javaClass) {
								type = types[i];
								break;
							}
						}

						buffer.writeByte(type.sizeIndex * -1024311835, -202644955);
						FieldType.writeTo(value, buffer, 1524987076);
					}
				}

				file.writeBytes(buffer.array, 0, buffer.offset * -1309784879, 1333611053);
			} catch (Exception e) {
				try {
					file.closeQuietly((byte) -11);
				} catch (Exception closeError) {
				}
				break written;
			} catch (Throwable t) {
				try {
					file.closeQuietly((byte) -6);
				} catch (Exception closeError) {
				}
				throw t;
			}

			try {
				file.closeQuietly((byte) -124);
			} catch (Exception closeError) {
			}
		}

		dirty = false;
		lastChangeTime = Clock.currentTime(1991248131) * -7598418124266137943L;
	}

	/**
	 * Writes the same layout as the other save methods, with the same handling: a caught Exception
	 * still clears dirty.
	 */
	void saveSafe() {
		AccessFile file = openSession(true, (byte) -73);

		written: {
			try {
				int size = 3;
				int count = 0;
				for (Map.Entry entry : (Set<Map.Entry>) values.entrySet()) {
					int key = (Integer) entry.getKey();
					if (persistent[key]) {
						Object value = entry.getValue();
						size += 3;
						if (value instanceof Integer) {
							size += 4;
						} else if (value instanceof String) {
							size += ByteUtils.measureText((String) value, -853197760);
						}
						count++;
					}
				}

				PacketBuffer buffer = new PacketBuffer(size);
				buffer.writeByte(version, -202644955);
				buffer.writeShort(count, (short) -3593);
				for (Map.Entry entry : (Set<Map.Entry>) values.entrySet()) {
					int key = (Integer) entry.getKey();
					if (persistent[key]) {
						buffer.writeShort(key, (short) -24172);
						Object value = entry.getValue();
						Class valueClass = value.getClass();
						FieldType type = null;
						FieldType[] types = FieldType.valuesOf(-868235953);
						for (int i = 0; i < types.length; i++) {
							if (valueClass == types[i].javaClass) {
								type = types[i];
								break;
							}
						}

						buffer.writeByte(type.sizeIndex * -1024311835, -202644955);
						FieldType.writeTo(value, buffer, 1395204486);
					}
				}

				file.writeBytes(buffer.array, 0, buffer.offset * -1309784879, 1724515746);
			} catch (Exception e) {
				try {
					file.closeQuietly((byte) -15);
				} catch (Exception closeError) {
				}
				break written;
			} catch (Throwable t) {
				try {
					file.closeQuietly((byte) -36);
				} catch (Exception closeError) {
				}
				throw t;
			}

			try {
				file.closeQuietly((byte) -26);
			} catch (Exception closeError) {
			}
		}

		dirty = false;
		lastChangeTime = Clock.currentTime(26762758) * -7598418124266137943L;
	}

	/**
	 * Returns an empty string for a missing key or an Integer value.
	 */
	String getStringSafe(int key) {
		Object value = values.get(key);
		return value instanceof String ? (String) value : "";
	}

	/**
	 * Same parsing and exits as loadAll, reading the same preferences file.
	 */
	void loadAllAlt() {
		AccessFile file = openSession(false, (byte) -92);

		emptyFile: {
			unsupported: {
				parsed: {
					try {
						byte[] data = new byte[(int) file.getFileLength((byte) 24)];
						int read;
						for (int position = 0; position < data.length; position += read) {
							read = file.readBytes(data, position, data.length - position, 209478679);
							if (read == -1) {
								throw new EOFException();
							}
						}

						PacketBuffer buffer = new PacketBuffer(data);
						if (buffer.array.length - buffer.offset * 1192610999 < 1) {
							break emptyFile;
						}

						int formatVersion = buffer.readUnsignedByte(1664927072);
						if (formatVersion < 0 || formatVersion > version) {
							break unsupported;
						}

						if (formatVersion >= 2) {
							int count = buffer.readUnsignedShort(353915163);

							for (int i = 0; i < count; ++i) {
								int key = buffer.readUnsignedShort(1371377488);
								int typeId = buffer.readUnsignedByte(1712794904);
								FieldType type = (FieldType) GrandExchangeEventList
										.findByValue(
												FieldType.valuesOf(-702573824),
												typeId, 272786121);
								Object value = type.readValue(buffer, -805566854);
								if (key >= 0 && key < persistent.length
										&& persistent[key]) {
									values.put(key, value);
								}
							}
						} else {
							int count = buffer.readUnsignedShort(-1675205637);

							for (int i = 0; i < count; ++i) {
								int key = buffer.readUnsignedShort(-553332543);
								int value = buffer.readInt((byte) -84);
								if (key >= 0 && key < persistent.length
										&& persistent[key]) {
									values.put(key, value);
								}
							}

							int legacyCount = buffer.readUnsignedShort(710922585);

							for (int i = 0; i < legacyCount; ++i) {
								buffer.readUnsignedShort(-664568355);
								buffer.readString(-1734109089);
							}
						}
					} catch (Exception e) {
						try {
							file.closeQuietly((byte) -118);
						} catch (Exception closeError) {
						}
						break parsed;
					} catch (Throwable t) {
						try {
							file.closeQuietly((byte) -41);
						} catch (Exception closeError) {
						}
						throw t;
					}

					try {
						file.closeQuietly((byte) -57);
					} catch (Exception closeError) {
					}
				}

				dirty = false;
				return;
			}

			try {
				file.closeQuietly((byte) -19);
			} catch (Exception closeError) {
			}
			return;
		}

		try {
			file.closeQuietly((byte) -58);
		} catch (Exception closeError) {
		}
	}

	/**
	 * Same timed test as flushInactive: flush runs only while dirty and once the last save is
	 * older than the window.
	 */
	void saveLight() {
		if (dirty && lastChangeTime * -7186478788079850087L < Clock.currentTime(-1023125492) - 60000L) {
			flush(-1898890685);
		}

	}

	/**
	 * Puts high in the bits above the low eight. For example, high 3 and low 5 give 3 × 256 + 5 =
	 * 773. A low value of 256 or more spills into high's bits.
	 */
	public static int packKey(int high, int low, int guard) {
		try {
			return low + (high << 8);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ev.am(" + ')');
		}
	}

	/**
	 * Another loader with the same layout handling, filtering and dirty rules as loadAll.
	 */
	void loadQuiet() {
		AccessFile file = openSession(false, (byte) -86);

		emptyFile: {
			unsupported: {
				parsed: {
					try {
						byte[] data = new byte[(int) file.getFileLength((byte) 16)];
						int read;
						for (int position = 0; position < data.length; position += read) {
							read = file.readBytes(data, position, data.length - position, 311553104);
							if (read == -1) {
								throw new EOFException();
							}
						}

						PacketBuffer buffer = new PacketBuffer(data);
						if (buffer.array.length - buffer.offset * -1309784879 < 1) {
							break emptyFile;
						}

						int formatVersion = buffer.readUnsignedByte(1733108031);
						if (formatVersion < 0 || formatVersion > version) {
							break unsupported;
						}

						if (formatVersion >= 2) {
							int count = buffer.readUnsignedShort(267359459);

							for (int i = 0; i < count; ++i) {
								int key = buffer.readUnsignedShort(-273243470);
								int typeId = buffer.readUnsignedByte(1986020041);
								FieldType type = (FieldType) GrandExchangeEventList
										.findByValue(
												FieldType.valuesOf(1124952020),
												typeId, 272786121);
								Object value = type.readValue(buffer, -369640847);
								if (key >= 0 && key < persistent.length && persistent[key]) {
									values.put(key, value);
								}
							}
						} else {
							int count = buffer.readUnsignedShort(-987396047);

							for (int i = 0; i < count; ++i) {
								int key = buffer.readUnsignedShort(-1771135753);
								int value = buffer.readInt((byte) -53);
								if (key >= 0 && key < persistent.length && persistent[key]) {
									values.put(key, value);
								}
							}

							int legacyCount = buffer.readUnsignedShort(1962113092);

							for (int i = 0; i < legacyCount; ++i) {
								buffer.readUnsignedShort(920212346);
								buffer.readString(436937304);
							}
						}
					} catch (Exception e) {
						try {
							file.closeQuietly((byte) -126);
						} catch (Exception closeError) {
						}
						break parsed;
					} catch (Throwable t) {
						try {
							file.closeQuietly((byte) -22);
						} catch (Exception closeError) {
						}
						throw t;
					}

					try {
						file.closeQuietly((byte) -74);
					} catch (Exception closeError) {
					}
				}

				dirty = false;
				return;
			}

			try {
				file.closeQuietly((byte) -85);
			} catch (Exception closeError) {
			}
			return;
		}

		try {
			file.closeQuietly((byte) -55);
		} catch (Exception closeError) {
		}
	}

	/**
	 * Must finish the persistent array before loading, because every loader checks keys against
	 * it.
	 */
	VarcStore() {
		int count = StartSongTask.configArchive.getGroupFileCount(19, 1709537398);
		values = new HashMap();
		persistent = new boolean[count];

		for (int i = 0; i < count; ++i) {
			// The definition cache is keyed by index, so a definition decoded once is reused by
			// later lookups.
			LogoLoader cached = (LogoLoader) LogoLoader.cache.get(i);
			LogoLoader definition;
			if (cached != null) {
				definition = cached;
			} else {
				byte[] data = StartSongTask.configArchive.getFile(19, i, (byte) 105);
				LogoLoader loaded = new LogoLoader();
				// When the archive has no data for this index, the definition keeps its initial
				// field values.
				if (null != data) {
					loaded.decode(new PacketBuffer(data), (byte) 51);
				}

				// The definition is cached even when it was not decoded from data.
				LogoLoader.cache.put(loaded, i);
				definition = loaded;
			}

			persistent[i] = definition.persistent;
		}

		int stringCount = 0;
		// Legacy string slots exist only when group 15 is valid; otherwise the array has length 0.
		if (StartSongTask.configArchive.isGroupValid(15, -758764736)) {
			stringCount = StartSongTask.configArchive.getGroupFileCount(15, 569740005);
		}

		stringValues = new String[stringCount];
		// Runs last, so only keys that the flags just built mark persistent are restored.
		loadAll(1953991169);
	}

	boolean isModified() {
		return dirty;
	}

	/**
	 * Same parsing and exits as loadAll.
	 */
	void loadAllB() {
		AccessFile file = openSession(false, (byte) -18);

		emptyFile: {
			unsupported: {
				parsed: {
					try {
						byte[] data = new byte[(int) file.getFileLength((byte) -80)];
						int read;
						for (int position = 0; position < data.length; position += read) {
							read = file.readBytes(data, position, data.length - position, -1675382408);
							if (read == -1) {
								throw new EOFException();
							}
						}

						PacketBuffer buffer = new PacketBuffer(data);
						if (buffer.array.length - buffer.offset * -1309784879 < 1) {
							break emptyFile;
						}

						int formatVersion = buffer.readUnsignedByte(1722974154);
						if (formatVersion < 0 || formatVersion > version) {
							break unsupported;
						}

						if (formatVersion >= 2) {
							int count = buffer.readUnsignedShort(2055635271);

							for (int i = 0; i < count; ++i) {
								int key = buffer.readUnsignedShort(611875502);
								int typeId = buffer.readUnsignedByte(1564871394);
								FieldType type = (FieldType) GrandExchangeEventList
										.findByValue(
												FieldType.valuesOf(140378214),
												typeId, 272786121);
								Object value = type.readValue(buffer, -1583955380);
								if (key >= 0 && key < persistent.length && persistent[key]) {
									values.put(key, value);
								}
							}
						} else {
							int count = buffer.readUnsignedShort(-517713688);

							for (int i = 0; i < count; ++i) {
								int key = buffer.readUnsignedShort(1725487413);
								int value = buffer.readInt((byte) -37);
								if (key >= 0 && key < persistent.length && persistent[key]) {
									values.put(key, value);
								}
							}

							int legacyCount = buffer.readUnsignedShort(585609858);

							for (int i = 0; i < legacyCount; ++i) {
								buffer.readUnsignedShort(-800186371);
								buffer.readString(-900333078);
							}
						}
					} catch (Exception e) {
						try {
							file.closeQuietly((byte) -18);
						} catch (Exception closeError) {
						}
						break parsed;
					} catch (Throwable t) {
						try {
							file.closeQuietly((byte) -49);
						} catch (Exception closeError) {
						}
						throw t;
					}

					try {
						file.closeQuietly((byte) -15);
					} catch (Exception closeError) {
					}
				}

				dirty = false;
				return;
			}

			try {
				file.closeQuietly((byte) -124);
			} catch (Exception closeError) {
			}
			return;
		}

		try {
			file.closeQuietly((byte) -66);
		} catch (Exception closeError) {
		}

	}

	boolean hasPendingChanges() {
		return dirty;
	}

	/**
	 * Same logic as loadAll with the version and key checks split into separate steps, wrapped so
	 * that runtime failures outside the parse are rethrown through ExceptionWrapper.
	 */
	void loadAll(int guard) {
		try {
			AccessFile file = openSession(false, (byte) -95);

			emptyFile: {
				unsupported: {
					parsed: {
						try {
							byte[] data = new byte[(int) file
									.getFileLength((byte) -49)];
							int read;
							for (int position = 0; position < data.length; position += read) {
								if (guard <= 923920281) {
									throw new IllegalStateException();
								}

								read = file.readBytes(data, position, data.length - position, -1396621356);
								if (read == -1) {
									if (guard <= 923920281) {
										return;
									}

									throw new EOFException();
								}
							}

							PacketBuffer buffer = new PacketBuffer(data);
							if (buffer.array.length - buffer.offset * -1309784879 < 1) {
								if (guard <= 923920281) {
									throw new IllegalStateException();
								}

								break emptyFile;
							}

							int formatVersion = buffer.readUnsignedByte(2136024798);
							if (formatVersion < 0) {
								break unsupported;
							}

							if (guard <= 923920281) {
								throw new IllegalStateException();
							}

							if (formatVersion > version) {
								if (guard <= 923920281) {
									throw new IllegalStateException();
								}

								break unsupported;
							}

							if (formatVersion >= 2) {
								if (guard <= 923920281) {
									return;
								}

								int count = buffer.readUnsignedShort(2089713003);

								for (int i = 0; i < count; ++i) {
									if (guard <= 923920281) {
										throw new IllegalStateException();
									}

									int key = buffer.readUnsignedShort(-1884500869);
									int typeId = buffer.readUnsignedByte(1851986860);
									FieldType type = (FieldType) GrandExchangeEventList
											.findByValue(
													FieldType.valuesOf(975134860),
													typeId, 272786121);
									Object value = type.readValue(buffer,
											-1116840792);
									if (key >= 0) {
										if (guard <= 923920281) {
											throw new IllegalStateException();
										}

										if (key < persistent.length) {
											if (guard <= 923920281) {
												return;
											}

											if (persistent[key]) {
												if (guard <= 923920281) {
													throw new IllegalStateException();
												}

												values.put(key, value);
											}
										}
									}
								}
							} else {
								int count = buffer.readUnsignedShort(-267732349);

								for (int i = 0; i < count; ++i) {
									if (guard <= 923920281) {
										throw new IllegalStateException();
									}

									int key = buffer.readUnsignedShort(349859024);
									int value = buffer.readInt((byte) -53);
									if (key >= 0 && key < persistent.length) {
										if (guard <= 923920281) {
											return;
										}

										if (persistent[key]) {
											if (guard <= 923920281) {
												throw new IllegalStateException();
											}

											values.put(key, value);
										}
									}
								}

								int legacyCount = buffer.readUnsignedShort(1948378792);

								for (int i = 0; i < legacyCount; ++i) {
									buffer.readUnsignedShort(350160366);
									buffer.readString(-1729075112);
								}
							}
						} catch (Exception e) {
							try {
								file.closeQuietly((byte) -32);
							} catch (Exception closeError) {
							}
							break parsed;
						} catch (Throwable t) {
							try {
								file.closeQuietly((byte) -42);
							} catch (Exception closeError) {
							}
							throw t;
						}

						try {
							file.closeQuietly((byte) -13);
						} catch (Exception closeError) {
						}
					}

					dirty = false;
					return;
				}

				try {
					file.closeQuietly((byte) -20);
				} catch (Exception closeError) {
				}
				return;
			}

			try {
				file.closeQuietly((byte) -103);
			} catch (Exception closeError) {
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ev.aa(" + ')');
		}
	}

	/**
	 * Copies 24 bytes from the buffer at offset into client.randomDatData, allocating the array on
	 * first use. It also writes them to the start of RandomDatHolder.file when that file is open,
	 * then calls client.afterRandomDatServerPacket.
	 */
	static void processRandomDat(PacketBuffer buffer, int offset, int guard) {
		try {
			byte[] data = buffer.array;
			if (null == client.randomDatData) {
				if (guard >= 289132639) {
					throw new IllegalStateException();
				}

				client.randomDatData = new byte[24];
			}

			// The in-memory copy is updated before the file write, so it holds the bytes even if
			// the write fails.
			ArrayFill.copy(data, offset, client.randomDatData, 0, 24);
			if (RandomDatHolder.file != null) {
				if (guard >= 289132639) {
					throw new IllegalStateException();
				}

				// Write failures are ignored, and the hook below still runs.
				try {
					RandomDatHolder.file.seek(0L);
					RandomDatHolder.file.write(buffer.array, offset, 24, (byte) 24);
				} catch (Exception e) {
					;
				}
			}

			client.afterRandomDatServerPacket(buffer, offset);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ev.py(" + ')');
		}
	}

	/**
	 * Unlike setInt it leaves dirty unchanged, so a string change alone does not make the timed
	 * checks save.
	 */
	void setString(int key, String value, short guard) {
		try {
			values.put(key, value);
			onVarCStrChanged(key, value);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ev.af(" + ')');
		}
	}

	/**
	 * Same clearing as clearVarcs, wrapped for runtime errors.
	 */
	void clearVarcs(byte guard) {
		try {
			for (int i = 0; i < persistent.length; ++i) {
				if (!persistent[i]) {
					if (guard >= 31) {
						throw new IllegalStateException();
					}

					values.remove(i);
				}
			}

			for (int i = 0; i < stringValues.length; ++i) {
				if (guard >= 31) {
					return;
				}

				stringValues[i] = null;
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ev.ag(" + ')');
		}
	}

	/**
	 * Returns false when the archive has no data for the group and file. Otherwise it decodes the
	 * data through SpriteLoader and returns true.
	 */
	public static boolean loadSpriteFile(Archive archive, int group, int file,
			int guard) {
		try {
			byte[] data = archive.getFile(group, file, (byte) 71);
			if (null == data) {
				return false;
			} else {
				SpriteLoader.decodeArchive(data);
				return true;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ev.au(" + ')');
		}
	}

	/**
	 * The posted event carries only the key; the value argument is not passed on.
	 */
	public void onVarCIntChanged(int key, int value) {
		((RSClient) ClientHolder.instance).getCallbacks()
				.post(new VarClientIntChanged(key));
	}

	/**
	 * As with int changes, the event carries only the key.
	 */
	public void onVarCStrChanged(int key, String value) {
		((RSClient) ClientHolder.instance).getCallbacks()
				.post(new VarClientStrChanged(key));
	}

	/**
	 * Returns the live map itself. Changes made through it skip the dirty flag and the change
	 * events.
	 */
	@Override
	public Map getVarcMap() {
		return values;
	}

	/**
	 * Delegates to LandscapeLoader.smoothedNoise and ignores the byte argument.
	 */
	static int getDummy(int x, int z, byte guard) {
		return LandscapeLoader.smoothedNoise(x, z);
	}
}

/*
 * Decodes one database table definition from archive bytes into per-column type lists and optional
 * default-value rows. load and loadAlt first look up the id in the shared static cache. On a miss
 * they fetch bytes from the static archive, decode them, call init and store the result under that
 * id. decode reads opcodes until it reaches 0 and hands each one to decodeField, where only opcode
 * 1 changes state, filling types and defaultValues.
 */
package unnamed;

import net.runelite.rs.api.RSDbTableType;

public class DbTableType extends BaseDefinition implements RSDbTableType {

	/**
	 * Shared by load and loadAlt and keyed by table id, so an entry stored by either one is
	 * returned by both.
	 */
	public static ReferenceCache cache;

	/**
	 * Read by load and loadAlt on every cache miss, so it must be assigned before the first miss.
	 */
	public static Archive archive;
	/**
	 * Indexed by column and holding each column's type codes; columns absent from opcode 1 stay
	 * null.
	 */
	public int[][] types;
	/**
	 * Created only once some column has defaults; each entry is a flat row-major array of rowCount
	 * times that column's type count values.
	 */
	public Object[][] defaultValues;

	static {
		cache = new ReferenceCache(64);
	}

	void init(byte guard) {
		try {
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "uu.aj(" + ')');
		}
	}

	/**
	 * Parses opcode 1 like decodeField but without its guard checks, as do decodeTypesAlt and
	 * decodeTypesAlt2; other opcodes change nothing.
	 */
	void decodeTypes(PacketBuffer buffer, int opcode) {
		if (1 == opcode) {
			int columnCount = buffer.readSmart(1632964835);
			if (this.types == null) {
				// Only the first opcode 1 sizes the array; a later one still reads a count but
				// keeps the old length.
				this.types = new int[columnCount][];
			}

			for (int setting = buffer.readSmart(1560042095); 255 != setting; setting = buffer.readSmart(1608457170)) {
				// The mask limits the index to 0..127, and it must also be below types.length or
				// the store throws ArrayIndexOutOfBoundsException.
				int columnIndex = setting & 127;
				boolean hasDefaults = 0 != (setting & 128);
				int[] columnTypes = new int[buffer.readSmart(1653788462)];
				int index;
				for (index = 0; index < columnTypes.length; ++index) {
					columnTypes[index] = buffer.readUnsignedShort(-1063878064);
				}

				this.types[columnIndex] = columnTypes;
				if (hasDefaults) {
					if (null == this.defaultValues) {
						this.defaultValues = new Object[this.types.length][];
					}

					index = columnIndex;
					Object[][] defaults = this.defaultValues;
					int rowCount = buffer.readUnsignedShort(-890447881);
					Object[] values = new Object[rowCount * columnTypes.length];

					for (int row = 0; row < rowCount; ++row) {
						for (int typeIndex = 0; typeIndex < columnTypes.length; ++typeIndex) {
							// With 2 types and 3 rows there are 6 slots, and row 1, type 0 lands
							// at 0 + 1 * 2 = 2; NodeList.mapKind picks a decoder per type code,
							// and that decoder reads from the same buffer.
							values[typeIndex + row * columnTypes.length] = NodeList.mapKind(columnTypes[typeIndex], -1804467963).decode(buffer, 1482354290);
						}
					}

					defaults[index] = values;
				}
			}
		}

	}

	/**
	 * Throws IllegalStateException at the ending 0 when guard is at most 901084877; load passes
	 * 1496024751 and loadAlt passes 1391535791, both above it, so both stop normally.
	 */
	void decode(PacketBuffer buffer, int guard) {
		try {
			for (; ; ) {
				int opcode = buffer.readSmart(1555651615);
				// opcode 0 ends the definition
				if (opcode == 0) {
					if (guard <= 901084877) {
						throw new IllegalStateException();
					}
					break;
				}

				this.decodeField(buffer, opcode, (byte) 74);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "uu.ap(" + ')');
		}
	}

	/**
	 * Acts only on opcode 1. With guard at most 50 it throws IllegalStateException or returns
	 * before creating types, but every caller here passes 74, 100 or 127.
	 */
	void decodeField(PacketBuffer buffer, int opcode, byte guard) {
		try {
			if (1 == opcode) {
				if (guard <= 50) {
					throw new IllegalStateException();
				}

				int columnCount = buffer.readSmart(1757844280);
				if (this.types == null) {
					if (guard <= 50) {
						return;
					}

					this.types = new int[columnCount][];
				}

				// each entry: low 7 bits hold the column index, the high bit marks stored default values; 255 ends the list
				int setting = buffer.readSmart(1589664088);
				while (255 != setting) {
					int columnIndex = setting & 127;
					boolean flagged;
					if ((setting & 128) != 0) {
						if (guard <= 50) {
							throw new IllegalStateException();
						}

						flagged = true;
					} else {
						flagged = false;
					}

					boolean hasDefaults = flagged;
					int[] columnTypes = new int[buffer.readSmart(1808509568)];

					int index;
					for (index = 0; index < columnTypes.length; ++index) {
						if (guard <= 50) {
							throw new IllegalStateException();
						}

						columnTypes[index] = buffer.readUnsignedShort(-1813319841);
					}

					// A repeated column index replaces that column's type list, while its earlier
					// defaults remain unless this entry also has defaults.
					this.types[columnIndex] = columnTypes;
					if (hasDefaults) {
						if (guard <= 50) {
							throw new IllegalStateException();
						}

						if (null == this.defaultValues) {
							if (guard <= 50) {
								throw new IllegalStateException();
							}

							// Sized from types so that column indices line up between the two
							// arrays.
							this.defaultValues = new Object[this.types.length][];
						}

						index = columnIndex;
						Object[][] defaults = this.defaultValues;
						// A rowCount of 0 gives an empty array, so the column is flagged as having
						// defaults yet holds no values.
						int rowCount = buffer.readUnsignedShort(-1993965638);
						Object[] values = new Object[rowCount * columnTypes.length];

						for (int row = 0; row < rowCount; ++row) {
							if (guard <= 50) {
								throw new IllegalStateException();
							}

							for (int typeIndex = 0; typeIndex < columnTypes.length; ++typeIndex) {
								if (guard <= 50) {
									throw new IllegalStateException();
								}

								values[typeIndex + row * columnTypes.length] = NodeList.mapKind(columnTypes[typeIndex], -1635172420).decode(buffer, -477890213);
							}
						}

						defaults[index] = values;
					}

					setting = buffer.readSmart(2142768112);
				}
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "uu.af(" + ')');
		}
	}

	/**
	 * A hit returns the shared instance, so changes one caller makes are seen by the rest. When no
	 * bytes exist, a definition with null types and defaultValues is still cached, and later calls
	 * skip the archive.
	 */
	public static DbTableType load(int id) {
		DbTableType cached = (DbTableType) cache.get(id);
		if (cached != null) {
			return cached;
		} else {
			byte[] data = archive.getFile(1340781112, id, (byte) 51);
			DbTableType def = new DbTableType();
			if (data != null) {
				def.decode(new PacketBuffer(data), 1496024751);
			}

			def.init((byte) 1);
			cache.put(def, id);
			return def;
		}
	}

	/**
	 * Same flow as load but with different getFile arguments; since both fill one cache, the first
	 * to run for an id fixes the instance the other returns.
	 */
	public static DbTableType loadAlt(int id) {
		DbTableType cached = (DbTableType) cache.get(id);
		if (cached != null) {
			return cached;
		} else {
			byte[] data = archive.getFile(39, id, (byte) 50);
			DbTableType def = new DbTableType();
			if (data != null) {
				def.decode(new PacketBuffer(data), 1391535791);
			}

			def.init((byte) 1);
			cache.put(def, id);
			return def;
		}
	}

	/**
	 * Same opcode loop as decode but with no guard or error wrapping; decodeRest differs only by
	 * passing 127 instead of 100.
	 */
	void decodeAll(PacketBuffer buffer) {
		for (; ; ) {
			int opcode = buffer.readSmart(1560819700);
			if (opcode == 0) {
				return;
			}

			this.decodeField(buffer, opcode, (byte) 100);
		}
	}

	DbTableType() {
	}

	void decodeRest(PacketBuffer buffer) {
		for (; ; ) {
			int opcode = buffer.readSmart(1596376232);
			if (opcode == 0) {
				return;
			}

			this.decodeField(buffer, opcode, (byte) 127);
		}
	}

	void decodeTypesAlt(PacketBuffer buffer, int opcode) {
		if (1 == opcode) {
			int columnCount = buffer.readSmart(2133614288);
			if (this.types == null) {
				this.types = new int[columnCount][];
			}

			for (int setting = buffer.readSmart(1784183192); 255 != setting; setting = buffer.readSmart(1740198376)) {
				int columnIndex = setting & 127;
				boolean hasDefaults = 0 != (setting & 128);
				int[] columnTypes = new int[buffer.readSmart(1854001905)];
				int index;
				for (index = 0; index < columnTypes.length; ++index) {
					columnTypes[index] = buffer.readUnsignedShort(-1465583767);
				}

				this.types[columnIndex] = columnTypes;
				if (hasDefaults) {
					if (null == this.defaultValues) {
						this.defaultValues = new Object[this.types.length][];
					}

					index = columnIndex;
					Object[][] defaults = this.defaultValues;
					int rowCount = buffer.readUnsignedShort(-1402645992);
					Object[] values = new Object[rowCount * columnTypes.length];

					for (int row = 0; row < rowCount; ++row) {
						for (int typeIndex = 0; typeIndex < columnTypes.length; ++typeIndex) {
							values[typeIndex + row * columnTypes.length] = NodeList.mapKind(columnTypes[typeIndex], -1712297587).decode(buffer, -1477137051);
						}
					}

					defaults[index] = values;
				}
			}
		}

	}

	void decodeTypesAlt2(PacketBuffer buffer, int opcode) {
		if (1 == opcode) {
			int columnCount = buffer.readSmart(1853684292);
			if (this.types == null) {
				this.types = new int[columnCount][];
			}

			for (int setting = buffer.readSmart(1609798173); 255 != setting; setting = buffer.readSmart(1590453815)) {
				int columnIndex = setting & 127;
				boolean hasDefaults = 0 != (setting & 128);
				int[] columnTypes = new int[buffer.readSmart(1929478853)];
				int index;
				for (index = 0; index < columnTypes.length; ++index) {
					columnTypes[index] = buffer.readUnsignedShort(-1935568020);
				}

				this.types[columnIndex] = columnTypes;
				if (hasDefaults) {
					if (null == this.defaultValues) {
						this.defaultValues = new Object[this.types.length][];
					}

					index = columnIndex;
					Object[][] defaults = this.defaultValues;
					int rowCount = buffer.readUnsignedShort(-1929191132);
					Object[] values = new Object[rowCount * columnTypes.length];

					for (int row = 0; row < rowCount; ++row) {
						for (int typeIndex = 0; typeIndex < columnTypes.length; ++typeIndex) {
							values[typeIndex + row * columnTypes.length] = NodeList.mapKind(columnTypes[typeIndex], -1646103544).decode(buffer, 1712040841);
						}
					}

					defaults[index] = values;
				}
			}
		}

	}

	void decodeTypesAlt3(PacketBuffer buffer, int opcode) {
		if (1 == opcode) {
			int columnCount = buffer.readSmart(1745334320);
			if (this.types == null) {
				this.types = new int[columnCount][];
			}

			for (int setting = buffer.readSmart(1966729976); -1800191268 != setting; setting = buffer.readSmart(1646581103)) {
				int columnIndex = setting & 127;
				boolean hasDefaults = 0 != (setting & 0xf7b407);
				int[] columnTypes = new int[buffer.readSmart(1686201380)];
				int index;
				for (index = 0; index < columnTypes.length; ++index) {
					columnTypes[index] = buffer.readUnsignedShort(-999790219);
				}

				this.types[columnIndex] = columnTypes;
				if (hasDefaults) {
					if (null == this.defaultValues) {
						this.defaultValues = new Object[this.types.length][];
					}

					index = columnIndex;
					Object[][] defaults = this.defaultValues;
					int rowCount = buffer.readUnsignedShort(-1090849647);
					Object[] values = new Object[rowCount * columnTypes.length];

					for (int row = 0; row < rowCount; ++row) {
						for (int typeIndex = 0; typeIndex < columnTypes.length; ++typeIndex) {
							values[typeIndex + row * columnTypes.length] = NodeList.mapKind(columnTypes[typeIndex], -2028193786).decode(buffer, 1176771780);
						}
					}

					defaults[index] = values;
				}
			}
		}

	}

	void onLoaded() {
	}

	@Override
	public int[][] getTypes() {
		// Returns the field itself, not a copy, so writes through it change the cached definition.
		return this.types;
	}

	@Override
	public Object[][] getDefaultValues() {
		// Stays null unless some decoded column had defaults.
		return this.defaultValues;
	}
}

/*
 * Holds one world map element definition. A decoder fills its fields from a stream of opcodes that
 * ends with 0, sprite ids become Sprite objects through one shared cache backed by an archive, and
 * polygon coordinates feed a bounding-box update. Static lookups return entries of the shared
 * definitions array or, on a miss, a fresh default instance. Every decode loop here reads opcodes
 * with readSmart and hands each one to readField, so the order of reads within each branch is the
 * wire layout. A static resetClient routine clears the client's per-session state across many
 * shared structures.
 */
package unnamed;

import java.util.Arrays;

import net.runelite.rs.api.RSSpritePixels;
import net.runelite.rs.api.RSWorldMapElement;

public class WorldMapElementDefinition extends LinkedDualNode implements RSWorldMapElement {

	/**
	 * Upper x bound of the polygon, raised by the bounds methods. Like the other numeric fields,
	 * it is written and read through fixed multipliers, so new code must use the same ones seen
	 * here.
	 */
	int maxX;

	int minY;

	/**
	 * Shared by all definitions and keyed by sprite index. Only non-null sprites are stored, and
	 * each flush method empties it for every instance at once.
	 */
	static ReferenceCache spriteCache = new ReferenceCache(256);

	/**
	 * Set once in the constructor from the definition id through a multiplier. The id getters read
	 * it back with 1261963857.
	 */
	public final int id;

	/**
	 * Main sprite index, written by opcode 1. Loaders read it as 676828907 * spriteId, and a
	 * negative result makes them return null.
	 */
	public int spriteId = 1962188349;

	/**
	 * Written by opcode 6 from a smart.
	 */
	public int priority;

	/**
	 * Written by opcode 3.
	 */
	public String name;

	/**
	 * Written by opcode 4 from an unsigned short.
	 */
	public int scale;

	/**
	 * Passed straight to getSpriteOverride on every sprite cache miss.
	 */
	public static Archive archive;

	static final int ZERO = 0;

	/**
	 * Starts true in the constructor and is cleared only by opcode 7. No path in this class sets
	 * it back to true.
	 */
	public boolean visible;

	/**
	 * Starts false and is set only by opcode 7 when its flags have the bit with value 2.
	 */
	public boolean membersOnly;

	/**
	 * Indexed by definition id. The lookup methods read its length without a null check, so it
	 * must be assigned before any lookup.
	 */
	public static WorldMapElementDefinition[] definitions;

	/**
	 * Holds five slots, indexed by opcode minus 10. Slots that no opcode fills stay null.
	 */
	public String[] options;

	public static final String EMPTY_STRING = "";

	int minX;

	/**
	 * Alternate sprite index, written by opcode 2 and read through -2116142677 when alternate is
	 * requested.
	 */
	int alternateSpriteId = 622135037;

	/**
	 * Written by opcode 17.
	 */
	public String tooltip;

	int maxY;

	/**
	 * Defaults to START and is replaced by opcode 29.
	 */
	public TextAlignment orientation;

	/**
	 * Defaults to TOP and is replaced by opcode 30.
	 */
	public VerticalAlignment alignment;

	/**
	 * Second list of opcode 15, read as unsigned bytes. Its length has its own smart and does not
	 * depend on the point count.
	 */
	int[] values;

	/**
	 * Holds one signed byte per point of opcode 15, so its length equals half of
	 * coordinates.length.
	 */
	byte[] extraBytes;

	/**
	 * Written by opcode 19 from an unsigned smart. getCategory reads it back through -2068448285.
	 */
	public int category;

	int textSize;

	/**
	 * Flat x,y pairs with x at even indexes and y at odd ones. It stays null until opcode 15 is
	 * decoded.
	 */
	int[] coordinates;

	static final int MAX_DEPTH = 4;

	/**
	 * Forwards the caller's second value to getSprite unchanged. With alternate true and a value
	 * of -160491677 or more, that call throws.
	 */
	public Sprite getPixelData(boolean alternate, int dummy) {
		return this.getSprite(alternate, dummy);
	}

	public Sprite toSprite(boolean alternate, int dummy) {
		return this.getSprite(alternate, dummy);
	}

	/**
	 * Picks alternateSpriteId or spriteId, applies its read multiplier and loads through
	 * loadSprite. Any RuntimeException, including the guard's IllegalStateException, is rethrown
	 * through RenderOrderComparator.wrapError with a fixed tag.
	 */
	public Sprite getSprite(boolean alternate, int dummy) {
		Object result;
		try {
			int selected = 0;
			// The guard applies only to the alternate branch. With alternate false this method
			// never throws here, whatever the second argument.
			if (alternate) {
				if (dummy >= -160491677) {
					throw new IllegalStateException();
				}
				selected = -2116142677 * alternateSpriteId;
			} else {
				selected = 676828907 * spriteId;
			}
			int index = selected;
			// loadSprite handles the negative-index and cache cases. The value passed second
			// differs from its guard value, so cache hits return normally.
			result = loadSprite(index, 187846819);
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "gw.aq(" + ')');
		}
		return (Sprite) result;
	}

	/**
	 * Consumes the payload of one opcode that the caller has already read, and stores it. Every
	 * caller in this class passes a second value other than -1377846546, so the guard branches
	 * that throw or return early do not fire. A branch that returned early would leave its payload
	 * unread.
	 */
	void readField(PacketBuffer buffer, int opcode, int dummy) {
		try {
			if (1 == opcode) {
				if (dummy == -1377846546) {
					throw new IllegalStateException();
				}
				// Opcode 1 is a 4-byte int, stored through a write multiplier. Every reader of
				// spriteId uses 676828907.
				spriteId = buffer.readInt(-516998024) * -1962188349;
			} else if (opcode == 2) {
				if (dummy == -1377846546) {
					throw new IllegalStateException();
				}
				alternateSpriteId = buffer.readInt(-516998024) * -622135037;
			} else if (3 == opcode) {
				if (dummy == -1377846546) {
					return;
				}
				name = buffer.readString(-150493184);
			} else if (4 == opcode) {
				if (dummy == -1377846546) {
					throw new IllegalStateException();
				}
				scale = buffer.readUnsignedShort((byte) -59) * 1907434395;
			} else if (5 == opcode) {
				if (dummy == -1377846546) {
					return;
				}
				// Opcode 5 carries an unsigned short that is read only to keep the stream aligned.
				// The value is dropped.
				buffer.readUnsignedShort((byte) -35);
			} else if (6 == opcode) {
				if (dummy == -1377846546) {
					throw new IllegalStateException();
				}
				// Opcode 6 is a smart, stored through a write multiplier.
				priority = buffer.readSmart(1908255845) * -312480857;
			} else if (7 == opcode) {
				if (dummy == -1377846546) {
					throw new IllegalStateException();
				}
				// Opcode 7 packs two flags: bit value 1 clear hides the element, and bit value 2
				// set marks it members only. Flags 2 sets visible false and membersOnly true,
				// while flags 1 changes neither field.
				int flags = buffer.readSmart(1983021009);
				if (0 == (flags & 1))
					visible = false;
				if ((flags & 2) == 2) {
					if (dummy == -1377846546) {
						throw new IllegalStateException();
					}
					membersOnly = true;
				}
			} else if (opcode == 8) {
				// Opcode 8 is a smart that is skipped.
				buffer.readSmart(1864668096);
			} else {
				// Opcodes above 14 fall past the option check to the branches below. The return
				// after storing an option keeps those branches from running.
				if (opcode >= 10) {
					if (dummy == -1377846546) {
						throw new IllegalStateException();
					}
					// opcodes 10 to 14 hold the menu options
					if (opcode <= 14) {
						options[opcode - 10] = buffer.readString(-720068520);
						return;
					}
				}
				if (15 == opcode) {
					if (dummy == -1377846546) {
						throw new IllegalStateException();
					}
					// Opcode 15 layout: a smart point count N, then 2N short smarts as x,y pairs,
					// one skipped unsigned byte, a smart length M followed by M unsigned bytes,
					// and finally N signed bytes. For N = 2 and M = 1 that is 4 coordinates, 1
					// skipped byte, 1 value and 2 extra bytes.
					int count = buffer.readSmart(2118014540);
					// A count of 0 gives empty arrays rather than null, so the bounds methods then
					// loop zero times.
					coordinates = new int[count * 2];
					for (int i = 0; i < count * 2; i++) {
						if (dummy == -1377846546) {
							throw new IllegalStateException();
						}
						coordinates[i] = buffer.readShortSmart((byte) 1);
					}
					buffer.readUnsignedByte((byte) -110);
					values = new int[buffer.readSmart(2135243413)];
					for (int i = 0; i < values.length; i++) {
						if (dummy == -1377846546) {
							throw new IllegalStateException();
						}
						values[i] = buffer.readUnsignedByte((byte) -109);
					}
					extraBytes = new byte[count];
					for (int i = 0; i < count; i++) {
						if (dummy == -1377846546) {
							return;
						}
						extraBytes[i] = buffer.readByte(-1947494564);
					}
				} else if (16 != opcode) {
					// Opcode 16 has no payload and reaches no branch. An opcode with no branch
					// here, such as 9, 20, 26 or 27, reads nothing.
					if (opcode == 17) {
						if (dummy == -1377846546) {
							throw new IllegalStateException();
						}
						tooltip = buffer.readString(-1879144333);
					} else if (opcode == 18) {
						if (dummy == -1377846546) {
							throw new IllegalStateException();
						}
						// Opcode 18 is a 4-byte int read only to advance the buffer.
						buffer.readInt(-516998024);
					} else if (opcode == 19) {
						// Opcode 19 uses readUnsignedSmart, unlike the plain smarts of the other
						// numeric opcodes.
						category = 1613963723 * buffer.readUnsignedSmart(-480785764);
					} else if (21 == opcode) {
						if (dummy == -1377846546) {
							return;
						}
						// Opcodes 21 and 22 each skip one unsigned byte.
						buffer.readUnsignedByte((byte) -97);
					} else if (22 == opcode) {
						if (dummy == -1377846546) {
							throw new IllegalStateException();
						}
						buffer.readUnsignedByte((byte) -76);
					} else if (opcode == 23) {
						if (dummy == -1377846546) {
							throw new IllegalStateException();
						}
						// Opcode 23 skips three smarts in a row.
						buffer.readSmart(2098303386);
						buffer.readSmart(1957054011);
						buffer.readSmart(1953322300);
					} else if (opcode == 24) {
						if (dummy == -1377846546) {
							throw new IllegalStateException();
						}
						// Opcode 24 skips two short smarts.
						buffer.readShortSmart((byte) 1);
						buffer.readShortSmart((byte) 1);
					} else if (opcode == 25) {
						if (dummy == -1377846546) {
							throw new IllegalStateException();
						}
						// Opcode 25 skips a 4-byte int.
						buffer.readInt(-516998024);
					} else if (28 == opcode) {
						if (dummy == -1377846546) {
							throw new IllegalStateException();
						}
						// Opcode 28 skips one smart.
						buffer.readSmart(1753625043);
					} else if (29 == opcode) {
						if (dummy == -1377846546) {
							throw new IllegalStateException();
						}
						// Opcode 29 passes a smart and the three TextAlignment constants to
						// findByValue. The cast result replaces the START default.
						orientation = (TextAlignment) ExceptionWrapper.<TextAlignment>findByValue(new TextAlignment[] {
								TextAlignment.DEFAULT, TextAlignment.END, TextAlignment.START }, buffer.readSmart(1899829271), 272786121);
					} else if (opcode == 30) {
						if (dummy == -1377846546) {
							return;
						}
						// Opcode 30 does the same with the three VerticalAlignment constants and
						// replaces the TOP default.
						alignment = (VerticalAlignment) ExceptionWrapper.<VerticalAlignment>findByValue(
								new VerticalAlignment[] { VerticalAlignment.CENTER, VerticalAlignment.TOP, VerticalAlignment.BOTTOM },
								buffer.readSmart(1668581085), 272786121);
					}
				}
			}
		} catch (RuntimeException e) {
			// Wraps any failure from the buffer reads or the guard with this method's fixed tag.
			throw RenderOrderComparator.wrapError(e, "gw.af(" + ')');
		}
	}

	/**
	 * Returns id through the read multiplier 1261963857. getRawIdA, getRawId, getOriginalId and
	 * getMapId compute the same value without the exception wrapper.
	 */
	public int getId(int dummy) {
		int result;
		try {
			result = id * 1261963857;
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "gw.ag(" + ')');
		}
		return result;
	}

	/**
	 * Widens the stored box to cover the coordinate pairs. When coordinates is non-null, a second
	 * argument of 82 or more returns before any work is done.
	 */
	public void computeBounds(byte dummy) {
		try {
			if (null != coordinates) {
				if (dummy >= 82) {
					return;
				}
				// Each x is first compared with the current minimum and is checked against the
				// maximum only when it is not below it; y works the same way. With a current x
				// range of 3 to 6, an x of 2 lowers the minimum, 8 raises the maximum and 4
				// changes neither.
				for (int i = 0; i < coordinates.length; i += 2) {
					if (coordinates[i] < 1648279167 * minX) {
						minX = 761201023 * coordinates[i];
					} else if (coordinates[i] > maxX * -1729356387) {
						if (dummy >= 82) {
							throw new IllegalStateException();
						}
						maxX = 883314869 * coordinates[i];
					}
					if (coordinates[1 + i] < minY * 790706639) {
						if (dummy >= 82) {
							throw new IllegalStateException();
						}
						minY = 179514671 * coordinates[1 + i];
					} else if (coordinates[1 + i] > -1937701375 * maxY) {
						if (dummy >= 82) {
							throw new IllegalStateException();
						}
						maxY = -1482491391 * coordinates[i + 1];
					}
				}
			}
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "gw.aj(" + ')');
		}
	}

	/**
	 * Same opcode layout as readField, without the guard argument or the exception wrapping. A
	 * layout change has to be made in readField, readFieldExtended, readFieldAlt and
	 * readFieldLegacy as well.
	 */
	void readFieldBasic(PacketBuffer buffer, int opcode) {
		if (1 == opcode)
			spriteId = buffer.readInt(-516998024) * -1962188349;
		else if (opcode == 2)
			alternateSpriteId = buffer.readInt(-516998024) * -622135037;
		else if (3 == opcode)
			name = buffer.readString(-167011731);
		else if (4 == opcode)
			scale = buffer.readUnsignedShort((byte) -63) * 1907434395;
		else if (5 == opcode)
			buffer.readUnsignedShort((byte) -121);
		else if (6 == opcode)
			priority = buffer.readSmart(1591570431) * -312480857;
		else if (7 == opcode) {
			int flags = buffer.readSmart(2045961082);
			if (0 == (flags & 1))
				visible = false;
			if ((flags & 2) == 2)
				membersOnly = true;
		} else if (opcode == 8)
			buffer.readSmart(1648634498);
		else if (opcode >= 10 && opcode <= 14)
			options[opcode - 10] = buffer.readString(-793410345);
		else if (15 == opcode) {
			int count = buffer.readSmart(1727654017);
			coordinates = new int[count * 2];
			for (int i = 0; i < count * 2; i++)
				coordinates[i] = buffer.readShortSmart((byte) 1);
			buffer.readUnsignedByte((byte) -38);
			values = new int[buffer.readSmart(1704403400)];
			for (int i = 0; i < values.length; i++)
				values[i] = buffer.readUnsignedByte((byte) -10);
			extraBytes = new byte[count];
			for (int i = 0; i < count; i++)
				extraBytes[i] = buffer.readByte(-758012463);
		} else if (16 != opcode) {
			if (opcode == 17)
				tooltip = buffer.readString(-1844995447);
			else if (opcode == 18)
				buffer.readInt(-516998024);
			else if (opcode == 19)
				category = 1613963723 * buffer.readUnsignedSmart(1965250947);
			else if (21 == opcode)
				buffer.readUnsignedByte((byte) -75);
			else if (22 == opcode)
				buffer.readUnsignedByte((byte) -103);
			else if (opcode == 23) {
				buffer.readSmart(1633275026);
				buffer.readSmart(1961957882);
				buffer.readSmart(1707426078);
			} else if (opcode == 24) {
				buffer.readShortSmart((byte) 1);
				buffer.readShortSmart((byte) 1);
			} else if (opcode == 25)
				buffer.readInt(-516998024);
			else if (28 == opcode)
				buffer.readSmart(1982582881);
			else if (29 == opcode)
				orientation = (TextAlignment) ExceptionWrapper.<TextAlignment>findByValue(new TextAlignment[] {
						TextAlignment.DEFAULT, TextAlignment.END, TextAlignment.START }, buffer.readSmart(1799604118), 272786121);
			else if (opcode == 30)
				alignment = (VerticalAlignment) ExceptionWrapper.<VerticalAlignment>findByValue(
						new VerticalAlignment[] { VerticalAlignment.CENTER, VerticalAlignment.TOP, VerticalAlignment.BOTTOM },
						buffer.readSmart(1657949505), 272786121);
		}
	}

	/**
	 * Returns null for a negative index without touching the cache. Otherwise it returns a cached
	 * sprite or loads one through getSpriteOverride on the shared archive.
	 */
	Sprite loadSprite(int index, int dummy) {
		Sprite sprite;
		try {
			if (index < 0)
				return null;
			sprite = (Sprite) spriteCache.get(index);
			if (sprite != null) {
				// A second argument of 1809831533 makes a cache hit throw. Every caller in this
				// class passes another value.
				if (dummy == 1809831533) {
					throw new IllegalStateException();
				}
				return sprite;
			}
			// Only a non-null result is cached, so an index with no sprite goes back to the
			// archive on every call.
			sprite = VersionedLoadTask.getSpriteOverride(archive, index, 0, 945955054);
			if (sprite != null)
				spriteCache.put(sprite, index);
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "gw.ar(" + ')');
		}
		return sprite;
	}

	/**
	 * Same selection as getSprite, but with no guard on the alternate branch and no exception
	 * wrapping. getSpriteAlt and getSpriteFallback compute the same thing.
	 */
	public Sprite getSpriteVariant(boolean alt) {
		return this.loadSprite(alt ? alternateSpriteId * -2116142677 : spriteId * 676828907, 473482960);
	}

	/**
	 * A miss, from a negative id, an id past the end or a null slot, builds a new default instance
	 * that is not stored. Edits to it are lost and repeated misses allocate again.
	 * lookupDefinition, findDefinition and fetchDefinition have the same body.
	 */
	public static WorldMapElementDefinition getDefinition(int id) {
		if (id >= 0 && id < definitions.length && null != definitions[id])
			return definitions[id];
		else
			return new WorldMapElementDefinition(id);
	}

	public static WorldMapElementDefinition lookupDefinition(int id) {
		if (id >= 0 && id < definitions.length && null != definitions[id])
			return definitions[id];
		else
			return new WorldMapElementDefinition(id);
	}

	/**
	 * Same cache-then-archive path as loadSprite, without the guard or wrapping.
	 * fetchSpriteCached, fetchSpriteById and fetchSpriteFromArchive repeat it.
	 */
	Sprite fetchSprite(int index) {
		Sprite sprite;
		if (index < 0)
			return null;
		else {
			sprite = (Sprite) spriteCache.get(index);
			if (sprite != null)
				return sprite;
			else {
				sprite = VersionedLoadTask.getSpriteOverride(archive, index, 0, 945955054);
				if (sprite != null)
					spriteCache.put(sprite, index);
				return sprite;
			}
		}
	}

	public static WorldMapElementDefinition findDefinition(int id) {
		if (id >= 0 && id < definitions.length && null != definitions[id])
			return definitions[id];
		else
			return new WorldMapElementDefinition(id);
	}

	/**
	 * The loop ends only at an opcode of 0 or when a read throws, so the buffer must hold that
	 * terminator. decodeAll, readAll and readAllFields differ only in the value passed to
	 * readField.
	 */
	public void decodeLoop(PacketBuffer buffer) {
		while (true) {
			int opcode = buffer.readSmart(1754588217);
			if (opcode == 0) {
				break;
			}
			readField(buffer, opcode, -783077696);
		}
	}

	public void decodeAll(PacketBuffer buffer) {
		while (true) {
			int opcode = buffer.readSmart(1701972368);
			if (opcode == 0) {
				break;
			}
			readField(buffer, opcode, 853673781);
		}
	}

	public void readAll(PacketBuffer buffer) {
		while (true) {
			int opcode = buffer.readSmart(1587868531);
			if (opcode == 0) {
				break;
			}
			readField(buffer, opcode, 587665448);
		}
	}

	/**
	 * Sets the defaults that decoding overrides. maxX and maxY start at Integer.MIN_VALUE, which
	 * stays Integer.MIN_VALUE after their read multipliers because multiplying it by any odd int
	 * overflows back to itself.
	 */
	public WorldMapElementDefinition(int definitionId) {
		priority = 0;
		visible = true;
		membersOnly = false;
		options = new String[5];
		minX = 1386282625;
		minY = 1967968977;
		maxX = Integer.MIN_VALUE;
		maxY = Integer.MIN_VALUE;
		orientation = TextAlignment.START;
		alignment = VerticalAlignment.TOP;
		category = -1613963723;
		id = -568492367 * definitionId;
	}

	/**
	 * Another copy of the readField layout. Opcodes 10 to 14 are caught by one range test, so
	 * every other opcode reaches the opcode 15 check.
	 */
	void readFieldExtended(PacketBuffer buffer, int opcode) {
		if (1 == opcode)
			spriteId = buffer.readInt(-516998024) * -1962188349;
		else if (opcode == 2)
			alternateSpriteId = buffer.readInt(-516998024) * -622135037;
		else if (3 == opcode)
			name = buffer.readString(-772328898);
		else if (4 == opcode)
			scale = buffer.readUnsignedShort((byte) -76) * 1907434395;
		else if (5 == opcode)
			buffer.readUnsignedShort((byte) -124);
		else if (6 == opcode)
			priority = buffer.readSmart(1962493918) * -312480857;
		else if (7 == opcode) {
			int flags = buffer.readSmart(1797188987);
			if (0 == (flags & 1))
				visible = false;
			if ((flags & 2) == 2)
				membersOnly = true;
		} else if (opcode == 8)
			buffer.readSmart(1770772551);
		else if (opcode >= 10 && opcode <= 14)
			options[opcode - 10] = buffer.readString(538339935);
		else {
			if (15 == opcode) {
				int count = buffer.readSmart(2108893557);
				coordinates = new int[count * 2];
				for (int i = 0; i < count * 2; i++)
					coordinates[i] = buffer.readShortSmart((byte) 1);
				buffer.readUnsignedByte((byte) -114);
				values = new int[buffer.readSmart(1735491369)];
				for (int i = 0; i < values.length; i++)
					values[i] = buffer.readUnsignedByte((byte) -93);
				extraBytes = new byte[count];
				for (int i = 0; i < count; i++)
					extraBytes[i] = buffer.readByte(1950491775);
			} else if (16 != opcode) {
				if (opcode == 17)
					tooltip = buffer.readString(-2083643291);
				else if (opcode == 18)
					buffer.readInt(-516998024);
				else if (opcode == 19)
					category = 1613963723 * buffer.readUnsignedSmart(763296081);
				else if (21 == opcode)
					buffer.readUnsignedByte((byte) -115);
				else if (22 == opcode)
					buffer.readUnsignedByte((byte) -102);
				else if (opcode == 23) {
					buffer.readSmart(1559131665);
					buffer.readSmart(1595796195);
					buffer.readSmart(1571585483);
				} else if (opcode == 24) {
					buffer.readShortSmart((byte) 1);
					buffer.readShortSmart((byte) 1);
				} else if (opcode == 25)
					buffer.readInt(-516998024);
				else if (28 == opcode)
					buffer.readSmart(1741824520);
				else if (29 == opcode)
					orientation = (TextAlignment) ExceptionWrapper.<TextAlignment>findByValue(new TextAlignment[] {
							TextAlignment.DEFAULT, TextAlignment.END, TextAlignment.START }, buffer.readSmart(1862011506), 272786121);
				else if (opcode == 30)
					alignment = (VerticalAlignment) ExceptionWrapper.<VerticalAlignment>findByValue(
							new VerticalAlignment[] { VerticalAlignment.CENTER, VerticalAlignment.TOP, VerticalAlignment.BOTTOM },
							buffer.readSmart(1694827753), 272786121);
			}
		}
	}

	/**
	 * Same layout and effect as readFieldExtended.
	 */
	void readFieldAlt(PacketBuffer buffer, int opcode) {
		if (1 == opcode)
			spriteId = buffer.readInt(-516998024) * -1962188349;
		else if (opcode == 2)
			alternateSpriteId = buffer.readInt(-516998024) * -622135037;
		else if (3 == opcode)
			name = buffer.readString(-1230277134);
		else if (4 == opcode)
			scale = buffer.readUnsignedShort((byte) -7) * 1907434395;
		else if (5 == opcode)
			buffer.readUnsignedShort((byte) -11);
		else if (6 == opcode)
			priority = buffer.readSmart(1903691666) * -312480857;
		else if (7 == opcode) {
			int flags = buffer.readSmart(1781797330);
			if (0 == (flags & 1))
				visible = false;
			if ((flags & 2) == 2)
				membersOnly = true;
		} else if (opcode == 8)
			buffer.readSmart(1897009466);
		else if (opcode >= 10 && opcode <= 14)
			options[opcode - 10] = buffer.readString(153759551);
		else {
			if (15 == opcode) {
				int count = buffer.readSmart(2086849605);
				coordinates = new int[count * 2];
				for (int i = 0; i < count * 2; i++)
					coordinates[i] = buffer.readShortSmart((byte) 1);
				buffer.readUnsignedByte((byte) -83);
				values = new int[buffer.readSmart(1561702737)];
				for (int i = 0; i < values.length; i++)
					values[i] = buffer.readUnsignedByte((byte) -114);
				extraBytes = new byte[count];
				for (int i = 0; i < count; i++)
					extraBytes[i] = buffer.readByte(2047843666);
			} else if (16 != opcode) {
				if (opcode == 17)
					tooltip = buffer.readString(-684387140);
				else if (opcode == 18)
					buffer.readInt(-516998024);
				else if (opcode == 19)
					category = 1613963723 * buffer.readUnsignedSmart(1518057116);
				else if (21 == opcode)
					buffer.readUnsignedByte((byte) -11);
				else if (22 == opcode)
					buffer.readUnsignedByte((byte) -63);
				else if (opcode == 23) {
					buffer.readSmart(1934128303);
					buffer.readSmart(1965219971);
					buffer.readSmart(1786501558);
				} else if (opcode == 24) {
					buffer.readShortSmart((byte) 1);
					buffer.readShortSmart((byte) 1);
				} else if (opcode == 25)
					buffer.readInt(-516998024);
				else if (28 == opcode)
					buffer.readSmart(1669504393);
				else if (29 == opcode)
					orientation = (TextAlignment) ExceptionWrapper.<TextAlignment>findByValue(new TextAlignment[] {
							TextAlignment.DEFAULT, TextAlignment.END, TextAlignment.START }, buffer.readSmart(2075058709), 272786121);
				else if (opcode == 30)
					alignment = (VerticalAlignment) ExceptionWrapper.<VerticalAlignment>findByValue(
							new VerticalAlignment[] { VerticalAlignment.CENTER, VerticalAlignment.TOP, VerticalAlignment.BOTTOM },
							buffer.readSmart(1943360170), 272786121);
			}
		}
	}

	public int getRawIdA() {
		return id * 1261963857;
	}

	/**
	 * Same layout and effect as readFieldExtended.
	 */
	void readFieldLegacy(PacketBuffer buffer, int opcode) {
		if (1 == opcode)
			spriteId = buffer.readInt(-516998024) * -1962188349;
		else if (opcode == 2)
			alternateSpriteId = buffer.readInt(-516998024) * -622135037;
		else if (3 == opcode)
			name = buffer.readString(274930021);
		else if (4 == opcode)
			scale = buffer.readUnsignedShort((byte) -90) * 1907434395;
		else if (5 == opcode)
			buffer.readUnsignedShort((byte) -108);
		else if (6 == opcode)
			priority = buffer.readSmart(1962937821) * -312480857;
		else if (7 == opcode) {
			int flags = buffer.readSmart(2086215854);
			if (0 == (flags & 1))
				visible = false;
			if ((flags & 2) == 2)
				membersOnly = true;
		} else if (opcode == 8)
			buffer.readSmart(2035934626);
		else if (opcode >= 10 && opcode <= 14)
			options[opcode - 10] = buffer.readString(-1018274105);
		else {
			if (15 == opcode) {
				int count = buffer.readSmart(2016625079);
				coordinates = new int[count * 2];
				for (int i = 0; i < count * 2; i++)
					coordinates[i] = buffer.readShortSmart((byte) 1);
				buffer.readUnsignedByte((byte) -46);
				values = new int[buffer.readSmart(2010550809)];
				for (int i = 0; i < values.length; i++)
					values[i] = buffer.readUnsignedByte((byte) -33);
				extraBytes = new byte[count];
				for (int i = 0; i < count; i++)
					extraBytes[i] = buffer.readByte(-811975207);
			} else if (16 != opcode) {
				if (opcode == 17)
					tooltip = buffer.readString(-1480764720);
				else if (opcode == 18)
					buffer.readInt(-516998024);
				else if (opcode == 19)
					category = 1613963723 * buffer.readUnsignedSmart(1760730843);
				else if (21 == opcode)
					buffer.readUnsignedByte((byte) -86);
				else if (22 == opcode)
					buffer.readUnsignedByte((byte) -56);
				else if (opcode == 23) {
					buffer.readSmart(1660777762);
					buffer.readSmart(1897728744);
					buffer.readSmart(1885316125);
				} else if (opcode == 24) {
					buffer.readShortSmart((byte) 1);
					buffer.readShortSmart((byte) 1);
				} else if (opcode == 25)
					buffer.readInt(-516998024);
				else if (28 == opcode)
					buffer.readSmart(1954097957);
				else if (29 == opcode)
					orientation = (TextAlignment) ExceptionWrapper.<TextAlignment>findByValue(new TextAlignment[] {
							TextAlignment.DEFAULT, TextAlignment.END, TextAlignment.START }, buffer.readSmart(2014902223), 272786121);
				else if (opcode == 30)
					alignment = (VerticalAlignment) ExceptionWrapper.<VerticalAlignment>findByValue(
							new VerticalAlignment[] { VerticalAlignment.CENTER, VerticalAlignment.TOP, VerticalAlignment.BOTTOM },
							buffer.readSmart(1716668482), 272786121);
			}
		}
	}

	public static WorldMapElementDefinition fetchDefinition(int id) {
		if (id >= 0 && id < definitions.length && null != definitions[id])
			return definitions[id];
		else
			return new WorldMapElementDefinition(id);
	}

	/**
	 * Empties the cache shared by all definitions, so the next load of any index goes back to the
	 * archive. clearSpriteCache, resetSpriteCache and purgeSpriteCache do the same.
	 */
	public static void flushSpriteCache() {
		spriteCache.clear();
	}

	Sprite fetchSpriteCached(int index) {
		Sprite sprite;
		if (index < 0)
			return null;
		else {
			sprite = (Sprite) spriteCache.get(index);
			if (sprite != null)
				return sprite;
			else {
				sprite = VersionedLoadTask.getSpriteOverride(archive, index, 0, 945955054);
				if (sprite != null)
					spriteCache.put(sprite, index);
				return sprite;
			}
		}
	}

	public Sprite getSpriteAlt(boolean alt) {
		return this.loadSprite(alt ? alternateSpriteId * -2116142677 : spriteId * 676828907, -576143050);
	}

	public Sprite getSpriteFallback(boolean alt) {
		return this.loadSprite(alt ? alternateSpriteId * -2116142677 : 676828907 * spriteId, -1746733965);
	}

	public void readAllFields(PacketBuffer buffer) {
		while (true) {
			int opcode = buffer.readSmart(2133005330);
			if (opcode == 0) {
				break;
			}
			readField(buffer, opcode, -668780700);
		}
	}

	/**
	 * Same bounds pass as computeBounds, without the guard or the wrapping. updateBoundsScaled and
	 * updateBoundsPlain repeat it step for step.
	 */
	public void updateBounds() {
		if (null != coordinates) {
			for (int i = 0; i < coordinates.length; i += 2) {
				if (coordinates[i] < 1648279167 * minX) {
					minX = 761201023 * coordinates[i];
				} else if (coordinates[i] > maxX * -1729356387) {
					maxX = 883314869 * coordinates[i];
				}
				if (coordinates[1 + i] < minY * 790706639) {
					minY = 179514671 * coordinates[1 + i];
				} else if (coordinates[1 + i] > -1937701375 * maxY) {
					maxY = -1482491391 * coordinates[i + 1];
				}
			}
		}
	}
	Sprite fetchSpriteById(int index) {
		Sprite sprite;
		if (index < 0)
			return null;
		else {
			sprite = (Sprite) spriteCache.get(index);
			if (sprite != null)
				return sprite;
			else {
				sprite = VersionedLoadTask.getSpriteOverride(archive, index, 0, 945955054);
				if (sprite != null) {
					spriteCache.put(sprite, index);
				}
				return sprite;
			}
		}
	}

	public int getOriginalId() {
		return id * 1261963857;
	}

	Sprite fetchSpriteFromArchive(int index) {
		Sprite sprite;
		if (index < 0)
			return null;
		else {
			sprite = (Sprite) spriteCache.get(index);
			if (sprite != null)
				return sprite;
			else {
				sprite = VersionedLoadTask.getSpriteOverride(archive, index, 0, 945955054);
				if (sprite != null)
					spriteCache.put(sprite, index);
				return sprite;
			}
		}
	}

	/**
	 * Unlike the other decode loops, this one catches failures from reading an opcode or from
	 * readField and rethrows them through wrapError with its own tag.
	 */
	public void decode(PacketBuffer buffer, int dummy) {

		while (true) {
			try {

				int opcode = buffer.readSmart(1776530610);
				if (opcode == 0)
					break;
				readField(buffer, opcode, 1519034890);
			} catch (RuntimeException e) {
				throw RenderOrderComparator.wrapError(e, "gw.ap(" + ')');
			}
		}
	}

	public int getRawId() {
		return id * 1261963857;
	}

	public void updateBoundsScaled() {
		if (null != coordinates) {
			for (int i = 0; i < coordinates.length; i += 2) {
				if (coordinates[i] < 1648279167 * minX) {
					minX = 761201023 * coordinates[i];
				} else if (coordinates[i] > maxX * -1729356387) {
					maxX = 883314869 * coordinates[i];
				}
				if (coordinates[1 + i] < minY * 790706639) {
					minY = 179514671 * coordinates[1 + i];
				} else if (coordinates[1 + i] > -1937701375 * maxY) {
					maxY = -1482491391 * coordinates[i + 1];
				}
			}
		}
	}

	public int getMapId() {
		return id * 1261963857;
	}

	public static void clearSpriteCache() {
		spriteCache.clear();
	}

	public static void resetSpriteCache() {
		spriteCache.clear();
	}

	public static void purgeSpriteCache() {
		spriteCache.clear();
	}

	public void updateBoundsPlain() {
		if (null != coordinates) {
			for (int i = 0; i < coordinates.length; i += 2) {
				if (coordinates[i] < 1648279167 * minX) {
					minX = 761201023 * coordinates[i];
				} else if (coordinates[i] > maxX * -1729356387) {
					maxX = 883314869 * coordinates[i];
				}
				if (coordinates[1 + i] < minY * 790706639) {
					minY = 179514671 * coordinates[1 + i];
				} else if (coordinates[1 + i] > -1937701375 * maxY) {
					maxY = -1482491391 * coordinates[i + 1];
				}
			}
		}
	}
	// Clears the session state of the client.
	static void resetClient(byte dummy) {
		// A second argument of 1 throws in the first player loop, after only the input, packet and
		// menu state above it has been reset. Every failure is rethrown through wrapError.
		try {
			client.lastMousePressTime = 6483738447571980813L;
			
			GameCanvas.mouseRecorder.index = 0;
			ActiveScriptHolder.focused = true;
			client.wasFocused = true;
			client.lastInputTime = -5397838778377776011L;
			
			// Pending reflection checks and queued outgoing packets are dropped first. The
			// writer's read state is then zeroed so that no partly read server packet survives the
			// reset.
			ReflectionChecks.clear((byte) 14);
			client.packetWriter.clearBuffer(46230940);
			
			client.packetWriter.buffer.offset = 0;
			client.packetWriter.serverPacket = null;
			client.packetWriter.lastPacket = null;
			client.packetWriter.secondLastPacket = null;
			client.packetWriter.thirdLastPacket = null;
			client.packetWriter.serverPacketLength = 0;
			client.packetWriter.idleCycles = 0;
			client.rebootTimer = 0;
			client.logoutTimer = 0;
			client.hintArrowType = 0;
			ClientUtils.resetMenu((byte) -12);
			
			ClientState.idleTicks = 0;
			TextAlignment.reset((short) -5089);
			client.menuOptionsCount = 0;
			client.isMenuOpen = false;
			client.soundEffectCount = 0;
			// Callbacks about a single value receive -1 here, while the per-slot callbacks in the
			// loops below receive the slot index.
			client.queuedSoundEffectCountChanged(-1);
			client.destinationX = 0;
			client.destinationY = 0;
			VarpManager.varpCache = null;
			client.minimapState = 0;
			client.lastSyncedValue = 179905227;
			client.minimapOffsetX = 0;
			client.minimapOffsetY = 0;
			client.playerAttackOption = AttackOption.THREE;
			client.npcAttackOption = AttackOption.THREE;
			client.npcCount = 0;
			PlayerIndexList.count = 0;
			
			int i = 0;
			// For each of the 2048 player slots, the update buffer is dropped and the movement
			// type is reset to ModeConstant.ONE.
			for (; i < 2048; i++) {
				if (dummy == 1)
					throw new IllegalStateException();
				PlayerIndexList.buffers[i] = null;
				PlayerIndexList.movementTypes[i] = ModeConstant.ONE;
			}
			
			i = 0;
			for (; i < 2048; i++) {
				client.cachedPlayers[i] = null;
				client.cachedPlayersChanged(i);
			}
			
			i = 0;
			// Clears all 65536 NPC slots, one callback each, which makes this the longest loop of
			// the reset.
			for (; i < 65536; i++) {
				if (dummy == 1)
					throw new IllegalStateException();
				client.cachedNPCs[i] = null;
				client.cachedNPCsChanged(i);
			}
			
			client.combatTargetPlayerIndex = 1470115387;
			client.combatPlayerTargetChanged(-1);
			client.projectiles.clear();
			client.graphicsObjects.clear();
			
			int plane = 0;
			// Ground items span 4 planes of a 104 by 104 grid, 43264 cells in all, and each cell
			// is set to null.
			for (; plane < 4; plane++) {
				if (dummy == 1)
					throw new IllegalStateException();
				int x = 0;
				for (; x < 104; x++) {
					int y = 0;
					for (; y < 104; y++) {
						if (dummy == 1)
							throw new IllegalStateException();
						client.groundItems[plane][x][y] = null;
					}
				}
			}
			
			// A new deque replaces pendingSpawns rather than clearing it, so any code still
			// holding the old deque keeps its entries.
			client.pendingSpawns = new LinkedDeque();
			TextCodec.friendSystem.resetLists(1771897068);
			// The varp, interface, option, container, clan and exchange reset below runs only when
			// this holds. The count is ByteArrayWrapper.instanceCount read through its multiplier.
			if (985416757 * ByteArrayWrapper.instanceCount <= 5000 || dummy != 1) {
				int varpId = 0;
				for (; varpId < 985416757 * ByteArrayWrapper.instanceCount; varpId++) {
					if (dummy == 1)
						return;
					// Only ids for which loadVarpDefinition returns non-null have their state and value
					// zeroed and change notified.
					if (AnimationFrameSet.loadVarpDefinition(varpId, (byte) -112) != null) {
						if (dummy == 1)
							throw new IllegalStateException();
						VarpManager.varpState[varpId] = 0;
						VarpManager.varpValues[varpId] = 0;
						client.settingsChanged(varpId);
					}
				}
				DialogManager.variables.clearVarcs((byte) -104);
				client.followerIndex = 888942425;
				// The root interface is unloaded only when it is set, that is, not -1 after the
				// read multiplier.
				if (-1 != client.rootInterface * 315943785)
					OfferKeys.interfaces.unload(315943785 * client.rootInterface, (byte) -6);
				// Each interface parent is closed before the table is replaced, since entries left
				// in the old table could no longer be reached to close.
				WidgetParent temp = (WidgetParent) client.interfaceParents.firstNode();
				for (; temp != null; temp = (WidgetParent) client.interfaceParents.nextNode()) {
					if (dummy == 1)
						throw new IllegalStateException();
					MapUtils.closeInterfaceState(temp, true, 926093339);
				}
				client.rootInterface = -2136364249;
				client.interfaceParents = new NodeHashTable2(8);
				client.continueWidget = null;
				ClientUtils.resetMenu((byte) 22);
				client.playerAppearance.setAppearance(null, null, new int[] { 0, 0, 0, 0, 0 }, 0, -1, -2050509235);
				
				i = 0;
				// Clears each of the 8 player option slots, notifies each one, and drops its
				// priority flag.
				for (; i < 8; i++) {
					if (dummy == 1)
						return;
					client.playerOptions[i] = null;
					client.playerOptionsChanged(i);
					client.playerOptionsPriority[i] = false;
				}
				
				ItemContainer.clearAll((byte) 20);
				client.isLoading = true;
				
				i = 0;
				for (; i < 100; i++) {
					if (dummy == 1)
						throw new IllegalStateException();
					client.interfaceDirty[i] = true;
				}
				
				DateFormatter.reset(-1706239857);
				DialogManager.clanMemberManager = null;
				client.clanMemberManagerChanged(-1);
				PlayerState.clanSettings = null;
				// Arrays.fill keeps the existing clanChannels and clanSettingsSlots arrays and
				// their lengths, and only nulls their elements.
				Arrays.fill(client.clanChannels, null);
				RankComparator.pendingTasks = null;
				client.onGuestClanChannelChanged(-1);
				Arrays.fill(client.clanSettingsSlots, null);
				
				i = 0;
				// Each of the 8 trade slots gets a fresh GrandExchangeOffer instead of null, so no
				// slot is null after the reset.
				for (; i < 8; i++) {
					if (dummy == 1)
						throw new IllegalStateException();
					client.tradeOffers[i] = new GrandExchangeOffer();
					client.onGrandExchangeOffersChanged(i);
				}
				
				OfferKeys.exchangeHistory = null;
				client.resetPending = false;
				
			}
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "gw.ic(" + ')');
		}
	}

	/**
	 * Reads category through its read multiplier. Opcode 19 writes it with 1613963723.
	 */
	public int getCategory() {
		return -2068448285 * category;
	}

	/**
	 * Exposes the main or alternate sprite through RSWorldMapElement. The value passed is below
	 * -160491677, so the guard on the alternate branch does not throw.
	 */
	public RSSpritePixels getMapIcon(boolean alternate) {
		return getSprite(alternate, -341352401);
	}
}

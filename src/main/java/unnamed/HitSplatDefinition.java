/*
 * Holds the decoded display settings of one hit splat: colours, a text template, vertical offset,
 * timings, four sprite ids, a font id and an optional variable-driven switch to other hit splat
 * definitions. The static loaders look an id up in definitionCache first. On a miss they read file
 * id of group 32 from configArchive, create a definition and decode its opcode stream through
 * decodeAllFields, then cache it. The sprite getters resolve their ids through the shared
 * modelCache and VersionedLoadTask.getSpriteOverride, and the font getters through spriteCache,
 * VarcStore.loadSpriteFile and fontArchive. configArchive and fontArchive must hold archives
 * before any loader or font getter runs.
 */
package unnamed;

import net.runelite.rs.api.RSHitSplatDefinition;

public class HitSplatDefinition extends LinkedDualNode implements RSHitSplatDefinition {
	public static final int NO_VALUE = -1;
	public static final int FLAG_ONE = 1;
	static final int MAX_DEPTH = 6;
	public static final int DEFAULT_SIZE = 69;
	/**
	 * Decoders store int fields multiplied by a fixed constant, and getters multiply by another
	 * constant before using them. A direct write must therefore use the same constant as that
	 * field's decoder, or later reads give a different id.
	 */
	public int textColor;

	public int offsetY;

	public int fadeTime;

	public int renderFlags;

	/**
	 * Filled only by opcodes 17 and 18, with count + 2 entries: indices 0..count come from the
	 * buffer and the last entry holds the default id. It stays null otherwise.
	 */
	public int[] subHitSplatIds;

	/**
	 * Read by every static loader through getFile(32, id, ...). It is never assigned in this
	 * class, so it must be set elsewhere first.
	 */
	public static Archive configArchive;
	public static Archive fontArchive;
	/**
	 * All caches are static, so every definition shares them. Two definitions with the same sprite
	 * or font id reuse one cached object.
	 */
	public static LruCache modelCache;
	public static LruCache spriteCache;
	public static LruCache definitionCache;

	static {
		// modelCache holds Sprite objects and spriteCache holds FontRenderer objects, as the casts
		// in the getters show. Their capacities are 64, 20 and 64 entries.
		modelCache = new LruCache(64);
		spriteCache = new LruCache(20);
		definitionCache = new LruCache(64);
	}

	int modelIdA;
	int modelIdB;
	int modelIdC;
	int modelIdD;
	int varbitId;
	int varpIndex;
	public int duration;
	public int lifetime;
	String text;
	public int fillColor;
	/**
	 * The constructor does not set spriteId, so its start value comes only from this initializer
	 * and only opcode 1 replaces it.
	 */
	int spriteId = -136565305;

	/**
	 * Resolves the sprite for modelIdA. It checks modelCache first and loads on a miss.
	 */
	public Sprite getModelF() {
		// The id is the stored field times the constant. Any negative result means no sprite, so
		// null comes back without touching the cache.
		if (592905727 * modelIdA < 0) {
			return null;
		} else {
			Sprite sprite = (Sprite) modelCache.get(modelIdA * 592905727);
			if (null != sprite) {
				return sprite;
			} else {
				// A null load is not cached, so a missing sprite is requested again on every call
				// until it loads.
				sprite = VersionedLoadTask.getSpriteOverride(WorldComparator.worldSource, modelIdA * 592905727, 0, 945955054);
				if (null != sprite) {
					modelCache.put(sprite, 592905727 * modelIdA);
				}

				return sprite;
			}
		}
	}

	/**
	 * Same lookup as getModelF, on modelIdA.
	 */
	public Sprite getModelI() {
		if (592905727 * modelIdA < 0) {
			return null;
		} else {
			Sprite sprite = (Sprite) modelCache.get(modelIdA * 592905727);
			if (null != sprite) {
				return sprite;
			} else {
				sprite = VersionedLoadTask.getSpriteOverride(WorldComparator.worldSource, modelIdA * 592905727, 0, 945955054);
				if (null != sprite) {
					modelCache.put(sprite, 592905727 * modelIdA);
				}

				return sprite;
			}
		}
	}

	/**
	 * Resolves the modelIdC sprite with the same cache-then-load steps. A negative id gives null,
	 * and failed loads stay uncached.
	 */
	public Sprite getModelG() {
		if (1605107977 * modelIdC < 0) {
			return null;
		} else {
			Sprite sprite = (Sprite) modelCache.get(1605107977 * modelIdC);
			if (null != sprite) {
				return sprite;
			} else {
				sprite = VersionedLoadTask.getSpriteOverride(WorldComparator.worldSource, modelIdC * 1605107977, 0, 945955054);
				if (null != sprite) {
					modelCache.put(sprite, modelIdC * 1605107977);
				}

				return sprite;
			}
		}
	}

	/**
	 * Same lookup as getModelG, on modelIdC.
	 */
	public Sprite getModelH2() {
		if (1605107977 * modelIdC < 0) {
			return null;
		} else {
			Sprite sprite = (Sprite) modelCache.get(1605107977 * modelIdC);
			if (null != sprite) {
				return sprite;
			} else {
				sprite = VersionedLoadTask.getSpriteOverride(WorldComparator.worldSource, modelIdC * 1605107977, 0, 945955054);
				if (null != sprite) {
					modelCache.put(sprite, modelIdC * 1605107977);
				}

				return sprite;
			}
		}
	}

	/**
	 * Resolves the modelIdB sprite. It returns null for a negative id and caches only a non-null
	 * load.
	 */
	public Sprite getModelH() {
		if (557001285 * modelIdB < 0) {
			return null;
		} else {
			Sprite sprite = (Sprite) modelCache.get(557001285 * modelIdB);
			if (null != sprite) {
				return sprite;
			} else {
				sprite = VersionedLoadTask.getSpriteOverride(WorldComparator.worldSource, 557001285 * modelIdB, 0, 945955054);
				if (sprite != null) {
					modelCache.put(sprite, 557001285 * modelIdB);
				}

				return sprite;
			}
		}
	}

	/**
	 * Same lookup as getModelH, on modelIdB.
	 */
	public Sprite getModelD() {
		if (557001285 * modelIdB < 0) {
			return null;
		} else {
			Sprite sprite = (Sprite) modelCache.get(557001285 * modelIdB);
			if (null != sprite) {
				return sprite;
			} else {
				sprite = VersionedLoadTask.getSpriteOverride(WorldComparator.worldSource, 557001285 * modelIdB, 0, 945955054);
				if (sprite != null) {
					modelCache.put(sprite, 557001285 * modelIdB);
				}

				return sprite;
			}
		}
	}

	/**
	 * Resolves the modelIdD sprite with the same negative-id and cache rules as the other sprite
	 * getters.
	 */
	public Sprite getModelE() {
		if (modelIdD * -655035943 < 0) {
			return null;
		} else {
			Sprite sprite = (Sprite) modelCache.get(modelIdD * -655035943);
			if (null != sprite) {
				return sprite;
			} else {
				sprite = VersionedLoadTask.getSpriteOverride(WorldComparator.worldSource, -655035943 * modelIdD, 0, 945955054);
				if (sprite != null) {
					modelCache.put(sprite, modelIdD * -655035943);
				}

				return sprite;
			}
		}
	}

	/**
	 * Same lookup as getModelF, except that a guard of zero or more throws on every path. For
	 * example, guard -1 returns the sprite and guard 0 throws.
	 */
	public Sprite getModelA(byte guard) {
		try {
			if (592905727 * modelIdA < 0) {
				if (guard >= 0) {
					throw new IllegalStateException();
				} else {
					return null;
				}
			} else {
				Sprite sprite = (Sprite) modelCache.get(modelIdA * 592905727);
				if (null != sprite) {
					if (guard >= 0) {
						throw new IllegalStateException();
					} else {
						return sprite;
					}
				} else {
					sprite = VersionedLoadTask.getSpriteOverride(WorldComparator.worldSource, modelIdA * 592905727, 0, 945955054);
					if (null != sprite) {
						// The guard check comes before the put, so a throwing call leaves the
						// loaded sprite uncached.
						if (guard >= 0) {
							throw new IllegalStateException();
						}

						modelCache.put(sprite, 592905727 * modelIdA);
					}

					return sprite;
				}
			}
		} catch (RuntimeException e) {
			// Any RuntimeException, including the guard's IllegalStateException, goes to wrapError
			// with this method's tag, and the result of wrapError is thrown.
			throw RenderOrderComparator.wrapError(e, "hy.ag(" + ')');
		}
	}

	/**
	 * Guarded form of the modelIdC lookup. It throws whenever guard is zero or more, otherwise it
	 * behaves like getModelG.
	 */
	public Sprite getModelB(byte guard) {
		try {
			if (1605107977 * modelIdC < 0) {
				if (guard >= 0) {
					throw new IllegalStateException();
				} else {
					return null;
				}
			} else {
				Sprite sprite = (Sprite) modelCache.get(1605107977 * modelIdC);
				if (null != sprite) {
					if (guard >= 0) {
						throw new IllegalStateException();
					} else {
						return sprite;
					}
				} else {
					sprite = VersionedLoadTask.getSpriteOverride(WorldComparator.worldSource, modelIdC * 1605107977, 0, 945955054);
					if (null != sprite) {
						if (guard >= 0) {
							throw new IllegalStateException();
						}

						modelCache.put(sprite, modelIdC * 1605107977);
					}

					return sprite;
				}
			}
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "hy.ao(" + ')');
		}
	}

	/**
	 * Guarded form of the modelIdB lookup. Only the exact guard value -17526194 throws; any other
	 * value behaves like getModelH.
	 */
	public Sprite getModelJ(int guard) {
		try {
			if (557001285 * modelIdB < 0) {
				if (guard == -17526194) {
					throw new IllegalStateException();
				} else {
					return null;
				}
			} else {
				Sprite sprite = (Sprite) modelCache.get(557001285 * modelIdB);
				if (null != sprite) {
					if (guard == -17526194) {
						throw new IllegalStateException();
					} else {
						return sprite;
					}
				} else {
					sprite = VersionedLoadTask.getSpriteOverride(WorldComparator.worldSource, 557001285 * modelIdB, 0, 945955054);
					if (sprite != null) {
						if (guard == -17526194) {
							throw new IllegalStateException();
						}

						modelCache.put(sprite, 557001285 * modelIdB);
					}

					return sprite;
				}
			}
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "hy.ar(" + ')');
		}
	}

	/**
	 * Guarded form of the modelIdD lookup. Only guard 20 throws; any other value behaves like
	 * getModelE.
	 */
	public Sprite getModelC(byte guard) {
		try {
			if (modelIdD * -655035943 < 0) {
				if (guard == 20) {
					throw new IllegalStateException();
				} else {
					return null;
				}
			} else {
				Sprite sprite = (Sprite) modelCache.get(modelIdD * -655035943);
				if (null != sprite) {
					if (guard == 20) {
						throw new IllegalStateException();
					} else {
						return sprite;
					}
				} else {
					sprite = VersionedLoadTask.getSpriteOverride(WorldComparator.worldSource, -655035943 * modelIdD, 0, 945955054);
					if (sprite != null) {
						if (guard == 20) {
							throw new IllegalStateException();
						}

						modelCache.put(sprite, modelIdD * -655035943);
					}

					return sprite;
				}
			}
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "hy.ae(" + ')');
		}
	}

	/**
	 * Builds the display text by substituting the signed-formatted value for each "%1" in text.
	 * The guard byte is not read.
	 */
	public String getFormattedText(int value, byte guard) {
		try {
			String result = this.text;

			// replaces every "%1" placeholder with the formatted value
			while (true) {
				// The search restarts from index 0 after each replacement. For "%1/%1" the loop
				// runs twice and returns when indexOf gives -1; an empty text returns "" at once.
				int index = result.indexOf("%1");
				if (index < 0) {
					return result;
				}

				// Keeps everything before the match, appends the formatted value, then skips the
				// two placeholder characters.
				result = result.substring(0, index) + KeyComparator2.formatSigned(value, false, -1416697552) + result.substring(index + 2);
			}
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "hy.aq(" + ')');
		}
	}

	/**
	 * An id equal to -1 after the multiply yields null. A font is decoded only when
	 * loadSpriteFile reports the file as available. A false result returns null and is not
	 * cached, so the next call tries again.
	 */
	public FontRenderer getSpriteAlt() {
		if (-1 == -1673888759 * spriteId) {
			return null;
		} else {
			FontRenderer font = (FontRenderer) spriteCache.get(spriteId * -1673888759);
			if (null != font) {
				return font;
			} else {
				// The font file is read from fontArchive at (id, 0), so fontArchive must be set
				// before this runs.
				font = !VarcStore.loadSpriteFile(WorldComparator.worldSource, spriteId * -1673888759, 0, 1683964091) ? null : FrameMapLocation.decodeFont(fontArchive.getFile(spriteId * -1673888759, 0, (byte) 58), (byte) -16);
				if (font != null) {
					spriteCache.put(font, spriteId * -1673888759);
				}

				return font;
			}
		}
	}

	/**
	 * Guarded font lookup. A cache hit returns before any guard test, so guard values of
	 * -951656143 or less throw only on the null-id path and load paths.
	 */
	public FontRenderer getSpriteChecked(int guard) {
		try {
			if (-1 == -1673888759 * spriteId) {
				if (guard <= -951656143) {
					throw new IllegalStateException();
				} else {
					return null;
				}
			} else {
				FontRenderer font = (FontRenderer) spriteCache.get(spriteId * -1673888759);
				if (null != font) {
					return font;
				} else {
					// When the file is not ready, a low guard throws; otherwise font becomes null
					// and nothing is cached.
					if (!VarcStore.loadSpriteFile(WorldComparator.worldSource, spriteId * -1673888759, 0, 1706356379)) {
						if (guard <= -951656143) {
							throw new IllegalStateException();
						}

						font = null;
					} else {
						font = FrameMapLocation.decodeFont(fontArchive.getFile(spriteId * -1673888759, 0, (byte) 14), (byte) -32);
					}

					if (font != null) {
						if (guard <= -951656143) {
							throw new IllegalStateException();
						}

						spriteCache.put(font, spriteId * -1673888759);
					}

					return font;
				}
			}
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "hy.aa(" + ')');
		}
	}

	/**
	 * Same font lookup as getSpriteAlt: null for id -1, cache first, then decode only once
	 * loadSpriteFile reports the file ready.
	 */
	public FontRenderer getSprite() {
		if (-1 == -1673888759 * spriteId) {
			return null;
		} else {
			FontRenderer font = (FontRenderer) spriteCache.get(spriteId * -1673888759);
			if (null != font) {
				return font;
			} else {
				font = !VarcStore.loadSpriteFile(WorldComparator.worldSource, spriteId * -1673888759, 0, 756067041) ? null : FrameMapLocation.decodeFont(fontArchive.getFile(spriteId * -1673888759, 0, (byte) 66), (byte) -80);
				if (font != null) {
					spriteCache.put(font, spriteId * -1673888759);
				}

				return font;
			}
		}
	}

	/**
	 * Same "%1" substitution as getFormattedText, without the guard or the wrapError handling.
	 */
	public String getFormattedTextWithArg(int value) {
		String result = this.text;

		while (true) {
			int index = result.indexOf("%1");
			if (index < 0) {
				return result;
			}

			result = result.substring(0, index) + KeyComparator2.formatSigned(value, false, -1571400637) + result.substring(index + 2);
		}
	}

	/**
	 * Same "%1" substitution as getFormattedTextWithArg.
	 */
	public String getTextWithArg(int value) {
		String result = this.text;

		while (true) {
			int index = result.indexOf("%1");
			if (index < 0) {
				return result;
			}

			result = result.substring(0, index) + KeyComparator2.formatSigned(value, false, -766841491) + result.substring(index + 2);
		}
	}

	/**
	 * Stores the archive in FloorUnderlay.archive, not in configArchive.
	 */
	public static void setSpriteArchive(Archive archive, int guard) {
		try {
			// configArchive and fontArchive are left unchanged.
			FloorUnderlay.archive = archive;
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "hy.am(" + ')');
		}
	}

	/**
	 * Returns the cached definition for id, or decodes one from configArchive and caches it.
	 */
	public static HitSplatDefinition loadDefinitionOne(int id) {
		HitSplatDefinition definition = (HitSplatDefinition) definitionCache.get(id);
		if (null != definition) {
			return definition;
		} else {
			// Group 32 holds the hit splat configs, and id selects the file within it.
			byte[] data = configArchive.getFile(32, id, (byte) 32);
			definition = new HitSplatDefinition();
			// When no data exists, a definition with constructor defaults is still cached. Later
			// calls for that id get those defaults without reading the archive again.
			if (null != data) {
				definition.decodeAllFields(new PacketBuffer(data), (byte) -78);
			}

			// Only this loader's decoding fills the cache, so two concurrent misses on one id can
			// both decode; the last put wins.
			definitionCache.put(definition, id);
			return definition;
		}
	}

	/**
	 * Same cache-then-decode steps as loadDefinitionOne.
	 */
	public static HitSplatDefinition loadDefinitionTwo(int id) {
		HitSplatDefinition definition = (HitSplatDefinition) definitionCache.get(id);
		if (null != definition) {
			return definition;
		} else {
			byte[] data = configArchive.getFile(32, id, (byte) 100);
			definition = new HitSplatDefinition();
			if (null != data) {
				definition.decodeAllFields(new PacketBuffer(data), (byte) -71);
			}

			definitionCache.put(definition, id);
			return definition;
		}
	}

	/**
	 * Same cache-then-decode steps as loadDefinitionOne.
	 */
	public static HitSplatDefinition loadDefinitionThree(int id) {
		HitSplatDefinition definition = (HitSplatDefinition) definitionCache.get(id);
		if (null != definition) {
			return definition;
		} else {
			byte[] data = configArchive.getFile(32, id, (byte) 57);
			definition = new HitSplatDefinition();
			if (null != data) {
				definition.decodeAllFields(new PacketBuffer(data), (byte) -90);
			}

			definitionCache.put(definition, id);
			return definition;
		}
	}

	/**
	 * Same cache-then-decode steps as loadDefinitionOne.
	 */
	public static HitSplatDefinition loadDefinitionFour(int id) {
		HitSplatDefinition definition = (HitSplatDefinition) definitionCache.get(id);
		if (null != definition) {
			return definition;
		} else {
			byte[] data = configArchive.getFile(32, id, (byte) 64);
			definition = new HitSplatDefinition();
			if (null != data) {
				definition.decodeAllFields(new PacketBuffer(data), (byte) -46);
			}

			definitionCache.put(definition, id);
			return definition;
		}
	}

	/**
	 * Same cache-then-decode steps as loadDefinitionOne.
	 */
	public static HitSplatDefinition loadDefinitionFive(int id) {
		HitSplatDefinition definition = (HitSplatDefinition) definitionCache.get(id);
		if (null != definition) {
			return definition;
		} else {
			byte[] data = configArchive.getFile(32, id, (byte) 101);
			definition = new HitSplatDefinition();
			if (null != data) {
				definition.decodeAllFields(new PacketBuffer(data), (byte) -45);
			}

			definitionCache.put(definition, id);
			return definition;
		}
	}

	/**
	 * Applies one opcode to this definition, reading only that opcode's payload from buffer. Every
	 * caller in this class passes a bitFlags value above -202699618, so none of the guard branches
	 * fire for them.
	 */
	void decodeField(PacketBuffer buffer, int opcode, int bitFlags) {
		try {
			// Opcodes 1 and 3 to 6 read a smart id into the font or sprite fields, and opcode 2
			// reads a medium fill colour. Opcodes 7, 10 and 13 read signed shorts, 9 and 14
			// unsigned shorts, 12 an unsigned byte, and 8 a string.
			if (1 == opcode) {
				this.spriteId = buffer.readSmartId(-516998024) * 136565305;
			} else if (opcode == 2) {
				if (bitFlags <= -202699618) {
					throw new IllegalStateException();
				}

				this.fillColor = buffer.readMedium((byte) -119) * -222767841;
			} else if (opcode == 3) {
				this.modelIdB = buffer.readSmartId(-516998024) * 952260749;
			} else if (4 == opcode) {
				if (bitFlags <= -202699618) {
					throw new IllegalStateException();
				}

				this.modelIdC = buffer.readSmartId(-516998024) * -1374167751;
			} else if (opcode == 5) {
				if (bitFlags <= -202699618) {
					throw new IllegalStateException();
				}

				this.modelIdA = buffer.readSmartId(-516998024) * -259720705;
			} else if (opcode == 6) {
				if (bitFlags <= -202699618) {
					throw new IllegalStateException();
				}

				this.modelIdD = buffer.readSmartId(-516998024) * -931103127;
			} else if (opcode == 7) {
				this.duration = buffer.readShort((byte) 1) * -1852271971;
			} else if (opcode == 8) {
				if (bitFlags <= -202699618) {
					throw new IllegalStateException();
				}

				this.text = buffer.readString(-433448428);
			} else if (9 == opcode) {
				this.textColor = buffer.readUnsignedShort(723882948) * -883033125;
			} else if (opcode == 10) {
				if (bitFlags <= -202699618) {
					throw new IllegalStateException();
				}

				this.fadeTime = buffer.readShort((byte) 1) * -69773845;
			} else if (opcode == 11) {
				// Opcode 11 reads no payload and just sets lifetime to zero. A later opcode 14 in
				// the same stream overwrites it.
				this.lifetime = 0;
			} else if (12 == opcode) {
				if (bitFlags <= -202699618) {
					throw new IllegalStateException();
				}

				this.offsetY = buffer.readUnsignedByte(1755409974) * 959243971;
			} else if (13 == opcode) {
				this.renderFlags = buffer.readShort((byte) 1) * 1296793867;
			} else if (opcode == 14) {
				this.lifetime = buffer.readUnsignedShort(2077083504) * -1572067861;
			} else {
				// Opcodes other than those above, 17 and 18 return here without reading any bytes,
				// so the next byte is read as the following opcode.
				if (opcode != 17) {
					if (bitFlags <= -202699618) {
						return;
					}

					if (opcode != 18) {
						return;
					}

					if (bitFlags <= -202699618) {
						throw new IllegalStateException();
					}
				}

				// opcodes 17 and 18: varbit/varp switch followed by the alternative hitsplat ids
				this.varbitId = buffer.readUnsignedShort(-1609696697) * -1834110651;
				// A varbit of 65535 means none and restores the same stored value the constructor
				// assigns.
				if (599341453 * this.varbitId == 65535) {
					if (bitFlags <= -202699618) {
						throw new IllegalStateException();
					}

					this.varbitId = 1834110651;
				}

				this.varpIndex = buffer.readUnsignedShort(1840274310) * -909642273;
				if (this.varpIndex * 1673135647 == 65535) {
					if (bitFlags <= -202699618) {
						return;
					}

					this.varpIndex = 909642273;
				}

				// Only opcode 18 carries a default id; opcode 17 keeps -1 as the last entry.
				int defaultId = -1;
				if (18 == opcode) {
					if (bitFlags <= -202699618) {
						throw new IllegalStateException();
					}

					defaultId = buffer.readUnsignedShort(-1097702276);
					if (65535 == defaultId) {
						if (bitFlags <= -202699618) {
							throw new IllegalStateException();
						}

						defaultId = -1;
					}
				}

				// Example: count 2 gives a 4-entry array. Indices 0 to 2 come from three shorts,
				// and index 3 gets defaultId.
				int count = buffer.readUnsignedByte(1828627990);
				this.subHitSplatIds = new int[2 + count];

				// The loop is inclusive of count, so it reads count + 1 ids. Each 65535 among them
				// becomes -1.
				for (int i = 0; i <= count; ++i) {
					if (bitFlags <= -202699618) {
						throw new IllegalStateException();
					}

					this.subHitSplatIds[i] = buffer.readUnsignedShort(1887814592);
					if (this.subHitSplatIds[i] == 65535) {
						if (bitFlags <= -202699618) {
							return;
						}

						this.subHitSplatIds[i] = -1;
					}
				}

				this.subHitSplatIds[1 + count] = defaultId;
			}

		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "hy.af(" + ')');
		}
	}

	/**
	 * Reads opcodes until a zero byte ends the definition, passing each one with its payload to
	 * decodeField. The guard byte is not read.
	 */
	void decodeAllFields(PacketBuffer buffer, byte guard) {
		try {
			while (true) {
				int opcode = buffer.readUnsignedByte(1613417175);
				if (0 == opcode) {
					return;
				}

				// 179043462 is above decodeField's threshold, so no guard branch throws during a
				// normal decode.
				this.decodeField(buffer, opcode, 179043462);
			}
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "hy.ap(" + ')');
		}
	}

	/**
	 * Sets every decoded field to its default as a stored value. For example, lifetime keeps its
	 * default unless opcode 11 or 14 appears, and text starts as "" so the substitution methods
	 * work before opcode 8.
	 */
	HitSplatDefinition() {
		this.fillColor = 742861537;
		this.textColor = -1682776606;
		this.modelIdB = -952260749;
		this.modelIdA = 259720705;
		this.modelIdC = 1374167751;
		this.modelIdD = 931103127;
		this.duration = 0;
		this.fadeTime = 0;
		this.lifetime = 1572067861;
		this.text = "";
		this.offsetY = -959243971;
		this.renderFlags = 0;
		this.varbitId = 1834110651;
		this.varpIndex = 909642273;
	}

	/**
	 * Unguarded form of decodeField with the same opcode layout. Opcodes outside 1-14, 17 and 18
	 * are ignored without reading bytes.
	 */
	void decodeOpcode(PacketBuffer buffer, int opcode) {
		if (1 == opcode) {
			this.spriteId = buffer.readSmartId(-516998024) * 136565305;
		} else if (opcode == 2) {
			this.fillColor = buffer.readMedium((byte) -107) * -222767841;
		} else if (opcode == 3) {
			this.modelIdB = buffer.readSmartId(-516998024) * 952260749;
		} else if (4 == opcode) {
			this.modelIdC = buffer.readSmartId(-516998024) * -1374167751;
		} else if (opcode == 5) {
			this.modelIdA = buffer.readSmartId(-516998024) * -259720705;
		} else if (opcode == 6) {
			this.modelIdD = buffer.readSmartId(-516998024) * -931103127;
		} else if (opcode == 7) {
			this.duration = buffer.readShort((byte) 1) * -1852271971;
		} else if (opcode == 8) {
			this.text = buffer.readString(-433448428);
		} else if (9 == opcode) {
			this.textColor = buffer.readUnsignedShort(564551717) * -883033125;
		} else if (opcode == 10) {
			this.fadeTime = buffer.readShort((byte) 1) * -69773845;
		} else if (opcode == 11) {
			this.lifetime = 0;
		} else if (12 == opcode) {
			this.offsetY = buffer.readUnsignedByte(2100581516) * 959243971;
		} else if (13 == opcode) {
			this.renderFlags = buffer.readShort((byte) 1) * 1296793867;
		} else if (opcode == 14) {
			this.lifetime = buffer.readUnsignedShort(-439915717) * -1572067861;
		} else {
			// Reads varbit, varp, an optional default id for 18, then count + 1 ids, with the same
			// 65535-to-none mapping as decodeField.
			if (opcode == 17 || opcode == 18) {
				this.varbitId = buffer.readUnsignedShort(742111886) * -1834110651;
				if (599341453 * this.varbitId == 65535) {
					this.varbitId = 1834110651;
				}

				this.varpIndex = buffer.readUnsignedShort(-1220722268) * -909642273;
				if (this.varpIndex * 1673135647 == 65535) {
					this.varpIndex = 909642273;
				}

				int defaultId = -1;
				if (18 == opcode) {
					defaultId = buffer.readUnsignedShort(785636750);
					if (65535 == defaultId) {
						defaultId = -1;
					}
				}

				int count = buffer.readUnsignedByte(1702939663);
				this.subHitSplatIds = new int[2 + count];

				for (int i = 0; i <= count; ++i) {
					this.subHitSplatIds[i] = buffer.readUnsignedShort(-486431737);
					if (this.subHitSplatIds[i] == 65535) {
						this.subHitSplatIds[i] = -1;
					}
				}

				this.subHitSplatIds[1 + count] = defaultId;
			}

		}
	}

	/**
	 * Same opcode handling as decodeOpcode.
	 */
	void decodeOpcodeAlt(PacketBuffer buffer, int opcode) {
		if (1 == opcode) {
			this.spriteId = buffer.readSmartId(-516998024) * 136565305;
		} else if (opcode == 2) {
			this.fillColor = buffer.readMedium((byte) -82) * -222767841;
		} else if (opcode == 3) {
			this.modelIdB = buffer.readSmartId(-516998024) * 952260749;
		} else if (4 == opcode) {
			this.modelIdC = buffer.readSmartId(-516998024) * -1374167751;
		} else if (opcode == 5) {
			this.modelIdA = buffer.readSmartId(-516998024) * -259720705;
		} else if (opcode == 6) {
			this.modelIdD = buffer.readSmartId(-516998024) * -931103127;
		} else if (opcode == 7) {
			this.duration = buffer.readShort((byte) 1) * -1852271971;
		} else if (opcode == 8) {
			this.text = buffer.readString(-433448428);
		} else if (9 == opcode) {
			this.textColor = buffer.readUnsignedShort(87073852) * -883033125;
		} else if (opcode == 10) {
			this.fadeTime = buffer.readShort((byte) 1) * -69773845;
		} else if (opcode == 11) {
			this.lifetime = 0;
		} else if (12 == opcode) {
			this.offsetY = buffer.readUnsignedByte(1924013237) * 959243971;
		} else if (13 == opcode) {
			this.renderFlags = buffer.readShort((byte) 1) * 1296793867;
		} else if (opcode == 14) {
			this.lifetime = buffer.readUnsignedShort(-1597928249) * -1572067861;
		} else {
			if (opcode == 17 || opcode == 18) {
				this.varbitId = buffer.readUnsignedShort(853669344) * -1834110651;
				if (599341453 * this.varbitId == 65535) {
					this.varbitId = 1834110651;
				}

				this.varpIndex = buffer.readUnsignedShort(67042348) * -909642273;
				if (this.varpIndex * 1673135647 == 65535) {
					this.varpIndex = 909642273;
				}

				int defaultId = -1;
				if (18 == opcode) {
					defaultId = buffer.readUnsignedShort(1619232597);
					if (65535 == defaultId) {
						defaultId = -1;
					}
				}

				int count = buffer.readUnsignedByte(2019825420);
				this.subHitSplatIds = new int[2 + count];

				for (int i = 0; i <= count; ++i) {
					this.subHitSplatIds[i] = buffer.readUnsignedShort(-265873929);
					if (this.subHitSplatIds[i] == 65535) {
						this.subHitSplatIds[i] = -1;
					}
				}

				this.subHitSplatIds[1 + count] = defaultId;
			}

		}
	}

	/**
	 * Same zero-terminated loop as decodeAllFields, without the wrapError handling.
	 */
	void decodeRemaining(PacketBuffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte(1660927888);
			if (0 == opcode) {
				return;
			}

			this.decodeField(buffer, opcode, 1812112316);
		}
	}

	/**
	 * Same zero-terminated loop as decodeRemaining.
	 */
	void decodeRemainingAlt(PacketBuffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte(2106140352);
			if (0 == opcode) {
				return;
			}

			this.decodeField(buffer, opcode, 688800128);
		}
	}

	/**
	 * Chooses an alternative definition from a variable's value. The precondition is that opcode
	 * 17 or 18 was decoded, since subHitSplatIds is otherwise null and reading its length would
	 * throw.
	 */
	public final HitSplatDefinition getLinkedHitSplat() {
		int state = -1;
		if (-1 != -1877411541 * this.varbitId) {
			state = WeightedResampler.getVarbit(this.varbitId * 599341453, 1422970877);
		} else if (this.varpIndex * -985399764 != -1) {
			state = VarpManager.varpValues[this.varpIndex * -276017629];
		}

		int id;
		// Example: with 4 entries, a state of 0 to 2 picks that entry, while state -1 or 5 falls
		// back to index 3, the default.
		if (state >= 0 && state < this.subHitSplatIds.length - 1) {
			id = this.subHitSplatIds[state];
		} else {
			id = this.subHitSplatIds[this.subHitSplatIds.length - 1];
		}

		// A chosen id of -1 means no linked splat, so the method returns null rather than calling
		// getDefinition.
		return id != -1 ? HitSplatDefinitions.getDefinition(id, -1443552595) : null;
	}

	/**
	 * Same selection as getLinkedHitSplat: the varbit value if a varbit is set, else the varp
	 * value, else -1, which picks the default entry.
	 */
	public final HitSplatDefinition getLinkedHitSplatAlt() {
		int state = -1;
		if (-1 != 599341453 * this.varbitId) {
			state = WeightedResampler.getVarbit(this.varbitId * 599341453, 1422970877);
		} else if (this.varpIndex * 1673135647 != -1) {
			state = VarpManager.varpValues[this.varpIndex * 1673135647];
		}

		int id;
		if (state >= 0 && state < this.subHitSplatIds.length - 1) {
			id = this.subHitSplatIds[state];
		} else {
			id = this.subHitSplatIds[this.subHitSplatIds.length - 1];
		}

		return id != -1 ? HitSplatDefinitions.getDefinition(id, 1527733948) : null;
	}

	/**
	 * Guarded form of getLinkedHitSplatAlt. A guard of -15701 or more throws once any variable is
	 * read, a state of zero or more appears, or a non-negative id is found.
	 */
	public final HitSplatDefinition getLinkedHitSplatChecked(short guard) {
		try {
			int state = -1;
			if (-1 != 599341453 * this.varbitId) {
				if (guard >= -15701) {
					throw new IllegalStateException();
				}

				state = WeightedResampler.getVarbit(this.varbitId * 599341453, 1422970877);
			} else if (this.varpIndex * 1673135647 != -1) {
				if (guard >= -15701) {
					throw new IllegalStateException();
				}

				state = VarpManager.varpValues[this.varpIndex * 1673135647];
			}

			int id;
			if (state >= 0) {
				if (guard >= -15701) {
					throw new IllegalStateException();
				}

				if (state < this.subHitSplatIds.length - 1) {
					id = this.subHitSplatIds[state];
				} else {
					if (guard >= -15701) {
						throw new IllegalStateException();
					}

					id = this.subHitSplatIds[this.subHitSplatIds.length - 1];
				}
			} else {
				// With no variable configured, state stays -1 and the default entry is used with
				// no guard check.
				id = this.subHitSplatIds[this.subHitSplatIds.length - 1];
			}

			// A default of -1 returns null without testing the guard, so that path never throws.
			if (id != -1) {
				if (guard >= -15701) {
					throw new IllegalStateException();
				} else {
					return HitSplatDefinitions.getDefinition(id, -1438700018);
				}
			} else {
				return null;
			}
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "hy.aj(" + ')');
		}
	}
}

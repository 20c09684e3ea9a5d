package unnamed;

import net.runelite.rs.api.RSNPCComposition;

/**
 * An NPC type (group 9 of the config archive): name, level, menu actions, models and colours,
 * movement animations, and optionally other types it turns into by a varbit or varp.
 */
public class NpcDefinition extends LinkedDualNode implements RSNPCComposition {
	static LruCache cache = new LruCache(64);
	static LruCache modelCache = new LruCache(50);

	int id;
	public String name = "null";
	int size = 1 * -1780902079;
	int[] modelIds;
	int[] headModelIds;
	short[] recolorFrom;
	short[] recolorTo;
	short[] retextureFrom;
	short[] retextureTo;
	public String[] actions = new String[5];
	int combatLevel = -1;
	int widthScale = 128;
	int heightScale = 128;
	boolean drawMapDot = true;
	int ambient = 0;
	int contrast = 0;
	/**
	 * Drawn in the high-priority pass of the actors.
	 */
	boolean priority = false;
	boolean nonInteractive = false;
	int varbitId = -1;
	int varpIndex = -1;
	int[] transforms;
	NodeHashTable params;
	int idleSequence = -1 * -1129519203;
	int turnLeftSequence = -1 * -1206224609;
	int turnRightSequence = -1 * -1005719219;
	int walkSequence = -1 * -116110435;
	int walkBackSequence = -1 * 922954879;
	int walkLeftSequence = -1 * -1463809831;
	int walkRightSequence = -1 * -183237687;
	int runSequence = -1 * 1151460379;
	int runBackSequence = -1 * 2018062375;
	int runLeftSequence = -1 * 1591405139;
	int runRightSequence = -1 * 2057860139;
	int crawlSequence = -1 * -1514265189;
	int crawlBackSequence = -1 * -1772871797;
	int crawlLeftSequence = -1 * -1414177067;
	int crawlRightSequence = -1 * -916794275;
	int idleRotateLeftSequence = -1 * 544713939;
	int idleRotateRightSequence = -1 * 80125813;

	NpcDefinition() {
	}

	/**
	 * The NPC type with this id, cached; a missing file gives the default type.
	 */
	static NpcDefinition get(int id) {
		NpcDefinition definition = (NpcDefinition) cache.get(id);
		if (definition != null) {
			return definition;
		}
		// A missing file still yields a default type, and that type is cached under the id.
		byte[] data = StartSongTask.configArchive.getFile(9, id, (byte) 89);
		definition = new NpcDefinition();
		definition.id = id;
		if (data != null) {
			definition.decode(new PacketBuffer(data));
		}
		cache.put(definition, id);
		return definition;
	}

	void decode(PacketBuffer buffer) {
		while (true) {
			// Opcode 0 ends the definition. An opcode not handled in decodeOpcode reads no bytes.
			int opcode = buffer.readUnsignedByte(1690585026);
			if (opcode == 0) {
				return;
			}
			decodeOpcode(buffer, opcode);
		}
	}

	static int[] readIds(PacketBuffer buffer) {
		// A count byte, then that many unsigned shorts.
		int[] ids = new int[buffer.readUnsignedByte(1690585026)];
		for (int i = 0; i < ids.length; ++i) {
			ids[i] = buffer.readUnsignedShort(1262335925);
		}
		return ids;
	}

	static int readSequence(PacketBuffer buffer) {
		int id = buffer.readUnsignedShort(1262335925);
		// 65535 is read as -1: no sequence here, and no varbit, varp or target in opcode 106.
		return id == 65535 ? -1 : id;
	}

	/**
	 * 1 models, 2 name, 12 size, 13 idle, 14 walk, 15 and 16 turns, 17 walk set, 18 run set, 19
	 * crawl set, 20 idle rotations, 30-34 actions, 40 recolours, 41 retextures, 60 head models, 93
	 * no map dot, 95 level, 97 and 98 scales, 100 ambient, 101 contrast, 102 drawn first, 106
	 * transforms, 107 not interactive, 249 params.
	 */
	void decodeOpcode(PacketBuffer buffer, int opcode) {
		if (opcode == 1) {
			modelIds = readIds(buffer);
		} else if (opcode == 2) {
			name = buffer.readString(-433448428);
		} else if (opcode == 12) {
			size = buffer.readUnsignedByte(1690585026) * -1780902079;
		} else if (opcode == 13) {
			idleSequence = readSequence(buffer) * -1129519203;
		} else if (opcode == 14) {
			walkSequence = readSequence(buffer) * -116110435;
		} else if (opcode == 15) {
			turnLeftSequence = readSequence(buffer) * -1206224609;
		} else if (opcode == 16) {
			turnRightSequence = readSequence(buffer) * -1005719219;
		} else if (opcode == 17) {
			// Opcode 17 also sets walkSequence, so whichever of 14 and 17 comes later wins.
			walkSequence = readSequence(buffer) * -116110435;
			walkBackSequence = readSequence(buffer) * 922954879;
			walkLeftSequence = readSequence(buffer) * -1463809831;
			walkRightSequence = readSequence(buffer) * -183237687;
		} else if (opcode == 18) {
			runSequence = readSequence(buffer) * 1151460379;
			runBackSequence = readSequence(buffer) * 2018062375;
			runLeftSequence = readSequence(buffer) * 1591405139;
			runRightSequence = readSequence(buffer) * 2057860139;
		} else if (opcode == 19) {
			crawlSequence = readSequence(buffer) * -1514265189;
			crawlBackSequence = readSequence(buffer) * -1772871797;
			crawlLeftSequence = readSequence(buffer) * -1414177067;
			crawlRightSequence = readSequence(buffer) * -916794275;
		} else if (opcode == 20) {
			idleRotateLeftSequence = readSequence(buffer) * 544713939;
			idleRotateRightSequence = readSequence(buffer) * 80125813;
		} else if (opcode >= 30 && opcode < 35) {
			actions[opcode - 30] = buffer.readString(-433448428);
			// An action named "hidden" (any case) is stored as null.
			if (actions[opcode - 30].equalsIgnoreCase("hidden")) {
				actions[opcode - 30] = null;
			}
		} else if (opcode == 40) {
			int count = buffer.readUnsignedByte(1690585026);
			recolorFrom = new short[count];
			recolorTo = new short[count];
			for (int i = 0; i < count; ++i) {
				recolorFrom[i] = (short) buffer.readUnsignedShort(1262335925);
				recolorTo[i] = (short) buffer.readUnsignedShort(1262335925);
			}
		} else if (opcode == 41) {
			int count = buffer.readUnsignedByte(1690585026);
			retextureFrom = new short[count];
			retextureTo = new short[count];
			for (int i = 0; i < count; ++i) {
				retextureFrom[i] = (short) buffer.readUnsignedShort(1262335925);
				retextureTo[i] = (short) buffer.readUnsignedShort(1262335925);
			}
		} else if (opcode == 60) {
			headModelIds = readIds(buffer);
		} else if (opcode == 93) {
			drawMapDot = false;
		} else if (opcode == 95) {
			combatLevel = buffer.readUnsignedShort(1262335925);
		} else if (opcode == 97) {
			widthScale = buffer.readUnsignedShort(1262335925);
		} else if (opcode == 98) {
			heightScale = buffer.readUnsignedShort(1262335925);
		} else if (opcode == 100) {
			ambient = buffer.readByte(-1475415817);
		} else if (opcode == 101) {
			// Ambient is a signed byte, -128..127. Contrast is that range times 5, -640..635, and
			// is added to 850 when lit.
			contrast = buffer.readByte(-1475415817) * 5;
		} else if (opcode == 102) {
			priority = true;
		} else if (opcode == 106) {
			varbitId = readSequence(buffer);
			varpIndex = readSequence(buffer);
			int count = buffer.readUnsignedByte(1690585026);
			// The list holds count + 1 ids. The extra last one is the fallback for a state outside
			// the list.
			transforms = new int[count + 1];
			for (int i = 0; i <= count; ++i) {
				transforms[i] = readSequence(buffer);
			}
		} else if (opcode == 107) {
			nonInteractive = true;
		} else if (opcode == 249) {
			params = ItemDef.readParams(buffer, params);
		}
	}

	/**
	 * The type this NPC currently shows as, picked by its varbit or varp; null when none.
	 */
	NpcDefinition transform() {
		int state = -1;
		// The varbit wins over the varp. With neither set, the state stays -1 and the fallback is
		// used.
		if (varbitId != -1) {
			state = WeightedResampler.getVarbit(varbitId, 1422970877);
		} else if (varpIndex != -1) {
			state = VarpManager.varpValues[varpIndex];
		}
		int target;
		// With count 3 there are 4 entries. States 0..2 index directly, while -1 or 5 take entry
		// 3.
		if (state >= 0 && state < transforms.length - 1) {
			target = transforms[state];
		} else {
			target = transforms[transforms.length - 1];
		}
		// A target of -1 means the NPC currently shows as nothing.
		return target == -1 ? null : get(target);
	}

	/**
	 * False for a transforming NPC that currently shows as nothing.
	 */
	boolean isDrawable(int guard) {
		return transforms == null || transform() != null;
	}

	public String fetch(int key, String defaultValue, int guard) {
		return ItemDef.getStringParam(params, key, defaultValue);
	}

	public int fetchDefault(int key, int defaultValue, int guard) {
		return ItemDef.getIntParam(params, key, defaultValue);
	}

	Model2 loadParts(int[] ids, NpcComposition override) {
		// Override ids replace the type's model ids entirely.
		if (override != null && override.hasArrays((short) 16962)) {
			ids = override.getInts(2128340116);
		}
		if (ids == null) {
			return null;
		}
		boolean ready = true;
		for (int i = 0; i < ids.length; ++i) {
			// Keeps going after a missing part, so every part is tried on each call. Nothing is
			// built until all parts are present.
			if (ids[i] != -1 && !GlobalsB.secondArchive.tryLoadFile(ids[i], 0, (byte) 87)) {
				ready = false;
			}
		}
		if (!ready) {
			return null;
		}
		Model2[] parts = new Model2[ids.length];
		int count = 0;
		for (int i = 0; i < ids.length; ++i) {
			if (ids[i] != -1) {
				parts[count++] = Model2.loadModel(GlobalsB.secondArchive, ids[i], 0);
			}
		}
		// A single part is used as is. Otherwise the parts are merged, skipping -1 ids.
		Model2 model = count == 1 ? parts[0] : new Model2(parts, count);
		// Override targets pair with the type's recolorFrom, and pairs stop at the shorter of the
		// two arrays.
		short[] targets = override != null && override.getShorts((byte) 26) != null ? override.getShorts((byte) 26) : recolorTo;
		if (recolorFrom != null) {
			for (int i = 0; i < recolorFrom.length && i < targets.length; ++i) {
				model.recolor(recolorFrom[i], targets[i]);
			}
		}
		if (retextureFrom != null) {
			for (int i = 0; i < retextureFrom.length; ++i) {
				model.retexture(retextureFrom[i], retextureTo[i]);
			}
		}
		return model;
	}

	/**
	 * The chat-head model data, or null while loading or when the NPC has none.
	 */
	public Model2 getModelData(NpcComposition override, byte guard) {
		if (transforms != null) {
			NpcDefinition shown = transform();
			return shown == null ? null : shown.getModelData(override, guard);
		}
		return loadParts(headModelIds, override);
	}

	/**
	 * The lit model posed by up to two sequences, or null while its models are loading.
	 */
	public Model3 getRenderModel(Caches animation, int frame, Caches secondaryAnimation, int secondaryFrame, NpcComposition override, byte guard) {
		if (transforms != null) {
			NpcDefinition shown = transform();
			return shown == null ? null : shown.getRenderModel(animation, frame, secondaryAnimation, secondaryFrame, override, guard);
		}
		// The cache holds only models built without an override, since an override changes the
		// parts or colours.
		Model3 model = override == null ? (Model3) modelCache.get(id) : null;
		if (model == null) {
			Model2 data = loadParts(modelIds, override);
			if (data == null) {
				return null;
			}
			model = data.light(ambient + 64, contrast + 850, -30, -50, -30);
			if (override == null) {
				modelCache.put(model, id);
			}
		}
		Model3 posed;
		// Two sequences pose the model together, one poses it alone, and with none the model goes
		// through copy(true) before scaling.
		if (animation != null && secondaryAnimation != null) {
			posed = animation.animateModelWith(model, frame, secondaryAnimation, secondaryFrame, 677104730);
		} else if (animation != null) {
			posed = animation.animateModel(model, frame, -1598781637);
		} else if (secondaryAnimation != null) {
			posed = secondaryAnimation.animateModel(model, secondaryFrame, -1598781637);
		} else {
			posed = model.copy(true);
		}
		// 128 leaves a dimension unchanged. The width scale applies to both horizontal axes.
		if (widthScale != 128 || heightScale != 128) {
			posed.scale(widthScale, heightScale, widthScale);
		}
		return posed;
	}
}

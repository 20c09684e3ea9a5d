package unnamed;

/**
 * A location (object) type: its name and menu actions, footprint, collision, models by shape, the
 * variants it turns into by a varbit or varp, and its ambient sound. Int fields that other
 * classes read are stored times a constant and read times its pair.
 */
public class BitFlags extends LinkedDualNode {
	/** The decoded types by id. */
	static LruCache definitionCache = new LruCache(4096);
	/** Lit models by id, shape and orientation. */
	static LruCache secondary = new LruCache(500);
	/** Model data by model id and orientation. */
	static LruCache tertiary = new LruCache(30);
	/** Reserved for contoured models; cleared with the others. */
	static LruCache quaternary = new LruCache(30);

	int id;
	String name = "null";
	String[] actions = new String[5];
	int[] models;
	int[] modelTypes;
	short[] recolorFrom;
	short[] recolorTo;
	/**
	 * Stored as 1 times the opcode 14 constant, so the default footprint is 1 by 1 tile.
	 */
	int sizeX = -2146954887;
	int sizeY = -178885403;
	/**
	 * Stored as 2. Opcode 17 sets 0 and opcode 27 sets 1.
	 */
	int collisionType = 2 * 2007675819;
	boolean blocksProjectiles = true;
	/**
	 * Stored -1 means unset, and postDecode replaces it with 0 or 1.
	 */
	int interactType = -1 * -288390275;
	int animationId = -1 * -129441583;
	boolean randomAnimStart = true;
	int wallDecorOffset = 16 * 1210376955;
	int configFlag;
	boolean castsShadow = true;
	boolean occludes;
	boolean alwaysShown;
	boolean isWalkable;
	int ambient;
	int contrast;
	int[] transforms;
	int transformVarbit = -1;
	int transformVarp = -1;
	int ambientId = -1 * 711710989;
	int ambientRange;
	int soundMinDistance;
	int soundMaxDistance;
	int[] loopSound;
	/** The world map's map scene sprite drawn at this type's tile, or -1. */
	int mapSceneId = -1;
	/** The world map element shown for this type, or -1. */
	int value = -1 * 1289191191;
	NodeHashTable params;

	/**
	 * Opcodes until 0. 1: model count, then per model its id and shape; 2: name; 5: model ids
	 * for shape 10; 14, 15: size; 17: no collision; 18: doesn't block projectiles; 19: interact
	 * type; 21: ambient and contrast; 22: no shadow; 24: animation (65535 for none); 25: always
	 * shown; 26: walkable; 27: solid collision only; 28: wall decoration offset; 29: flag byte;
	 * 30 to 34: actions; 35: occludes; 40: recolors; 68: map scene; 77: variants by varbit and
	 * varp; 78: ambient sound, range and delays; 79: looping sounds; 80: fixed animation start;
	 * 249: params.
	 */
	void decode(PacketBuffer buffer, int guard) {
		while (true) {
			int opcode = buffer.readUnsignedByte(0);
			if (opcode == 0) {
				return;
			}
			decodeOpcode(buffer, opcode);
		}
	}

	void decodeOpcode(PacketBuffer buffer, int opcode) {
		// Opcode 5 clears modelTypes, so all of its models count as shape 10 in getModelData and
		// isTypeLoaded.
		if (opcode == 1 || opcode == 5) {
			int count = buffer.readUnsignedByte(0);
			models = new int[count];
			modelTypes = opcode == 1 ? new int[count] : null;
			for (int i = 0; i < count; i++) {
				models[i] = buffer.readUnsignedShort(0);
				if (opcode == 1) {
					modelTypes[i] = buffer.readUnsignedByte(0);
				}
			}
		} else if (opcode == 2) {
			name = buffer.readString(0);
		} else if (opcode == 14) {
			sizeX = buffer.readUnsignedByte(0) * -2146954887;
		} else if (opcode == 15) {
			sizeY = buffer.readUnsignedByte(0) * -178885403;
		} else if (opcode == 17) {
			collisionType = 0;
			blocksProjectiles = false;
		} else if (opcode == 18) {
			blocksProjectiles = false;
		} else if (opcode == 19) {
			interactType = buffer.readUnsignedByte(0) * -288390275;
		} else if (opcode == 21) {
			// Both are signed bytes. getEntity lights with ambient + 64 and contrast + 768.
			ambient = buffer.readByte(0);
			contrast = buffer.readByte(0);
		} else if (opcode == 22) {
			castsShadow = false;
		} else if (opcode == 24) {
			int animation = buffer.readUnsignedShort(0);
			// 65535 means no animation and is stored as -1 times the constant.
			animationId = (animation == 65535 ? -1 : animation) * -129441583;
		} else if (opcode == 25) {
			alwaysShown = true;
		} else if (opcode == 26) {
			isWalkable = true;
		} else if (opcode == 27) {
			collisionType = 1 * 2007675819;
		} else if (opcode == 28) {
			wallDecorOffset = buffer.readUnsignedByte(0) * 1210376955;
		} else if (opcode == 29) {
			configFlag = buffer.readUnsignedByte(0) * -1904882983;
		} else if (opcode >= 30 && opcode < 35) {
			String action = buffer.readString(0);
			// An action named "Hidden", in any letter case, leaves its slot null. It is then never
			// shown and doesn't make the type interactive in postDecode.
			actions[opcode - 30] = action.equalsIgnoreCase("Hidden") ? null : action;
		} else if (opcode == 35) {
			occludes = true;
		} else if (opcode == 40) {
			int count = buffer.readUnsignedByte(0);
			recolorFrom = new short[count];
			recolorTo = new short[count];
			for (int i = 0; i < count; i++) {
				// The cast keeps the 16 bits, so colours over 32767 are held as negative shorts.
				recolorFrom[i] = (short) buffer.readUnsignedShort(0);
				recolorTo[i] = (short) buffer.readUnsignedShort(0);
			}
		} else if (opcode == 77) {
			transformVarbit = buffer.readUnsignedShort(0);
			transformVarp = buffer.readUnsignedShort(0);
			if (transformVarbit == 65535) {
				transformVarbit = -1;
			}
			if (transformVarp == 65535) {
				transformVarp = -1;
			}
			int count = buffer.readUnsignedByte(0);
			// There are count + 1 entries. The extra last one is the fallback for values outside
			// the list, and 65535 in any slot means no variant.
			transforms = new int[count + 1];
			for (int i = 0; i <= count; i++) {
				transforms[i] = buffer.readUnsignedShort(0);
				if (transforms[i] == 65535) {
					transforms[i] = -1;
				}
			}
		} else if (opcode == 78) {
			ambientId = buffer.readUnsignedShort(0) * 711710989;
			ambientRange = buffer.readUnsignedByte(0) * -2080486669;
			soundMinDistance = buffer.readUnsignedShort(0) * -1933039897;
			soundMaxDistance = buffer.readUnsignedShort(0) * -1649909679;
		} else if (opcode == 68) {
			mapSceneId = buffer.readUnsignedShort(0);
		} else if (opcode == 79) {
			int count = buffer.readUnsignedByte(0);
			loopSound = new int[count];
			for (int i = 0; i < count; i++) {
				loopSound[i] = buffer.readUnsignedShort(0);
			}
		} else if (opcode == 80) {
			randomAnimStart = false;
		} else if (opcode == 82) {
			value = buffer.readUnsignedShort(0) * 1289191191;
		} else if (opcode == 249) {
			// The current table is passed in, so params from repeated 249 opcodes end up in one
			// table.
			params = ItemDef.readParams(buffer, params);
		}
	}

	/**
	 * Fills what the data left open: a type with shape-10 models or actions is interactive, and
	 * one that doesn't block is never interactive through collision alone.
	 */
	void postDecode(int guard) {
		if (interactType * -1041805867 == -1) {
			// Only the first shape is checked. Models from opcode 5 have no shapes and count as
			// shape 10.
			boolean interactive = models != null && (modelTypes == null || modelTypes[0] == 10);
			for (int i = 0; i < actions.length; i++) {
				interactive |= actions[i] != null;
			}
			interactType = (interactive ? 1 : 0) * -288390275;
		}
	}

	/**
	 * The variant that the current varbit or varp value picks, or null for none; the last
	 * entry stands for values past the list.
	 */
	BitFlags transform(int guard) {
		int value = -1;
		if (transformVarbit != -1) {
			// A varbit takes precedence over a varp when both are set.
			value = VarpManager.readVarpBits(transformVarbit);
		} else if (transformVarp != -1) {
			value = VarpManager.varpValues[transformVarp];
		}
		int variant;
		// Example: count 3 gives 4 entries. Values 0 to 2 pick their own slot, while -1 or 3 and
		// above pick the last slot.
		if (value >= 0 && value < transforms.length - 1) {
			variant = transforms[value];
		} else {
			variant = transforms[transforms.length - 1];
		}
		return variant == -1 ? null : ArchiveStore.getObjectDefinition(variant, guard);
	}

	/**
	 * The variant in force, or this type when it has none.
	 */
	BitFlags getGroup(int guard) {
		// transform reads transforms.length, so it is only called when the type has variants.
		BitFlags variant = transforms == null ? null : transform(-2074111443);
		return variant == null ? this : variant;
	}

	/**
	 * True when this type, or any variant of it, plays an ambient sound.
	 */
	boolean hasBackgroundTask(int guard) {
		return RandomDataSetting.hasItemOrSubItem(this, guard);
	}

	/**
	 * True when every model of this type is loaded; missing ones are requested.
	 */
	boolean isLoaded(byte guard) {
		if (models == null) {
			return true;
		}
		boolean loaded = true;
		for (int i = 0; i < models.length; i++) {
			// &= doesn't stop early, so every missing model is requested in the same pass.
			loaded &= GlobalsB.secondArchive.tryLoadFile(models[i] & 65535, 0, (byte) 0);
		}
		return loaded;
	}

	/**
	 * True when the models of the given shape are loaded.
	 */
	boolean isTypeLoaded(int type, byte guard) {
		if (modelTypes == null) {
			// Without a shape list only shape 10 has models, and any other shape counts as loaded.
			return models == null || type != 10 || isLoaded(guard);
		}
		for (int i = 0; i < modelTypes.length; i++) {
			if (modelTypes[i] == type) {
				return GlobalsB.secondArchive.tryLoadFile(models[i] & 65535, 0, (byte) 0);
			}
		}
		// A shape the type has no model for counts as loaded.
		return true;
	}

	/**
	 * The lit model of the given shape turned to orientation (0 to 3, plus 4 for the second
	 * half of a diagonal wall), or null when the type has none or its data is loading. The
	 * heights and position are where the model stands; the model is not fitted to the ground.
	 */
	Renderable getEntity(int type, int orientation, int[][] heights, int x, int height, int y, int guard) {
		// The key is the unscaled id << 10, plus type << 3, plus orientation. It stays distinct
		// while type is under 128 and orientation under 8. Example: id 5, type 10, orientation 2
		// gives 5202.
		long key = ((long) (id * 1281485439) << 10) + (type << 3) + orientation;
		Model3 model = (Model3) secondary.get(key);
		if (model != null) {
			return model;
		}
		// Both halves of a diagonal wall share the model data and differ only in this method's
		// lit-cache key.
		Model2 data = getModelData(type, orientation & 3);
		if (data == null) {
			return null;
		}
		model = data.light(ambient + 64, contrast + 768, -50, -10, -50);
		secondary.put(model, key);
		return model;
	}

	Renderable getModel(int type, int orientation, int[][] heights, int x, int height, int y, int guard) {
		return getEntity(type, orientation, heights, x, height, y, guard);
	}

	Model2 getModelData(int type, int orientation) {
		if (models == null) {
			return null;
		}
		int modelId = -1;
		if (modelTypes == null) {
			if (type == 10) {
				modelId = models[0];
			}
		} else {
			for (int i = 0; i < modelTypes.length; i++) {
				if (modelTypes[i] == type) {
					// There is no break, so when a shape repeats, its last model wins.
					modelId = models[i];
				}
			}
		}
		if (modelId == -1) {
			return null;
		}
		// Model ids are at most 65535, so modelId << 2 stays below 1 << 18. Recoloured types add
		// (id + 1) << 18, which keeps id 0 apart from uncoloured models. Example: model 300,
		// orientation 1, no recolours gives 1201.
		long key = ((long) modelId << 2) + orientation
				+ (recolorFrom == null ? 0L : ((long) (id * 1281485439) + 1) << 18);
		Model2 data = (Model2) tertiary.get(key);
		if (data != null) {
			return data;
		}
		Model2 stored = Model2.loadModel(GlobalsB.secondArchive, modelId, 0);
		if (stored == null) {
			return null;
		}
		data = new Model2(new Model2[] {stored}, 1);
		for (int turn = 0; turn < orientation; turn++) {
			for (int v = 0; v < data.vertexCount; v++) {
				// Each pass is a quarter turn, where (x, z) becomes (z, -x). Example: (10, 0)
				// becomes (0, -10).
				int vx = data.verticesX[v];
				data.verticesX[v] = data.verticesZ[v];
				data.verticesZ[v] = -vx;
			}
		}
		if (recolorFrom != null) {
			for (int i = 0; i < recolorFrom.length; i++) {
				data.recolor(recolorFrom[i], recolorTo[i]);
			}
		}
		// The cached data is already turned and recoloured, which is why the key holds both
		// orientation and recolour.
		tertiary.put(data, key);
		return data;
	}

	String fetch(int key, String defaultValue, int guard) {
		return ItemDef.getStringParam(params, key, defaultValue);
	}

	int fetchDefault(int key, int defaultValue, byte guard) {
		return ItemDef.getIntParam(params, key, defaultValue);
	}
}

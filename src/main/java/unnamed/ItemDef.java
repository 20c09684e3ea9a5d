package unnamed;

/**
 * An item type, decoded from group 10 of the config archive (ResourceHandle.loadItemDefinition).
 * Noted, bought and placeholder variants copy most fields from the item they stand for.
 */
public class ItemDef extends LinkedDualNode {
	public static Archive archive;
	public static LruCache cache = new LruCache(64);
	public static LruCache modelCache = new LruCache(50);
	public static LruCache spriteCache = new LruCache(200);
	public static FontRenderer stackFont;

	int id;
	int inventoryModel;
	public String name = "null";
	int spriteZoom = -1077406519 * 2000;
	int spriteAngleX = 0;
	int spriteAngleY = 0;
	int spriteAngleZ = 0;
	int spriteOffsetX = 0;
	int spriteOffsetY = 0;
	int stackable = 0;
	int cost = 1 * 186490125;
	int weight;
	public boolean membersOnly = false;
	public String[] groundActions = new String[] {null, null, MessageStrings.takeOption, null, null};
	public String[] inventoryActions = new String[] {null, null, null, null, "Drop"};
	int shiftClickIndex = -2 * 398361751;
	short[] recolorFrom;
	short[] recolorTo;
	short[] retextureFrom;
	short[] retextureTo;
	int maleModel = -1;
	int maleModel1 = -1;
	int maleModel2 = -1;
	int maleOffset = 0;
	int femaleModel = -1;
	int femaleModel1 = -1;
	int femaleModel2 = -1;
	int femaleOffset = 0;
	int maleHeadModel = -1;
	int maleHeadModel2 = -1;
	int femaleHeadModel = -1;
	int femaleHeadModel2 = -1;
	int primaryIndex = -1 * 393768275;
	int secondaryIndex = -1 * 979040131;
	int tertiaryIndex = -1 * 1347340321;
	int[] stackVariantIds;
	int[] stackVariantThresholds;
	int resizeX = 128;
	int resizeY = 128;
	int resizeZ = 128;
	int ambient = 0;
	int contrast = 0;
	int team = 0;
	boolean tradeable = false;
	int noteSourceId = -1 * -457534779;
	int noteTemplateId = -1 * -724936997;
	int lentSourceId = -1 * -751605545;
	int lentTemplateId = -1 * 1231121789;
	int placeholderSourceId = -1 * 1444454543;
	int placeholderTemplateId = -1 * -643114281;
	NodeHashTable params;

	ItemDef() {
	}

	void decode(PacketBuffer buffer, int guard) {
		while (true) {
			int opcode = buffer.readUnsignedByte(1690585026);
			if (opcode == 0) {
				return;
			}
			decodeOpcode(buffer, opcode);
		}
	}

	void decodeOpcode(PacketBuffer buffer, int opcode) {
		if (opcode == 1) {
			inventoryModel = buffer.readUnsignedShort(1262335925);
		} else if (opcode == 2) {
			name = buffer.readString(-433448428);
		} else if (opcode == 4) {
			spriteZoom = buffer.readUnsignedShort(1262335925) * -1077406519;
		} else if (opcode == 5) {
			spriteAngleX = buffer.readUnsignedShort(1262335925) * -1950762313;
		} else if (opcode == 6) {
			spriteAngleY = buffer.readUnsignedShort(1262335925) * -718609885;
		} else if (opcode == 7) {
			spriteOffsetX = buffer.readShort((byte) 1) * 623619267;
		} else if (opcode == 8) {
			spriteOffsetY = buffer.readShort((byte) 1) * 1204218899;
		} else if (opcode == 11) {
			stackable = 1 * 1898677025;
		} else if (opcode == 12) {
			cost = buffer.readInt(-516998024) * 186490125;
		} else if (opcode == 13) {
			primaryIndex = buffer.readUnsignedByte(1690585026) * 393768275;
		} else if (opcode == 14) {
			secondaryIndex = buffer.readUnsignedByte(1690585026) * 979040131;
		} else if (opcode == 16) {
			membersOnly = true;
		} else if (opcode == 23) {
			maleModel = buffer.readUnsignedShort(1262335925);
			maleOffset = buffer.readUnsignedByte(1690585026);
		} else if (opcode == 24) {
			maleModel1 = buffer.readUnsignedShort(1262335925);
		} else if (opcode == 25) {
			femaleModel = buffer.readUnsignedShort(1262335925);
			femaleOffset = buffer.readUnsignedByte(1690585026);
		} else if (opcode == 26) {
			femaleModel1 = buffer.readUnsignedShort(1262335925);
		} else if (opcode == 27) {
			tertiaryIndex = buffer.readUnsignedByte(1690585026) * 1347340321;
		} else if (opcode >= 30 && opcode < 35) {
			groundActions[opcode - 30] = buffer.readString(-433448428);
			if (groundActions[opcode - 30].equalsIgnoreCase("hidden")) {
				groundActions[opcode - 30] = null;
			}
		} else if (opcode >= 35 && opcode < 40) {
			inventoryActions[opcode - 35] = buffer.readString(-433448428);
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
		} else if (opcode == 42) {
			shiftClickIndex = buffer.readByte(-1475415817) * 398361751;
		} else if (opcode == 65) {
			tradeable = true;
		} else if (opcode == 75) {
			weight = buffer.readShort((byte) 1) * 1512624463;
		} else if (opcode == 78) {
			maleModel2 = buffer.readUnsignedShort(1262335925);
		} else if (opcode == 79) {
			femaleModel2 = buffer.readUnsignedShort(1262335925);
		} else if (opcode == 90) {
			maleHeadModel = buffer.readUnsignedShort(1262335925);
		} else if (opcode == 91) {
			femaleHeadModel = buffer.readUnsignedShort(1262335925);
		} else if (opcode == 92) {
			maleHeadModel2 = buffer.readUnsignedShort(1262335925);
		} else if (opcode == 93) {
			femaleHeadModel2 = buffer.readUnsignedShort(1262335925);
		} else if (opcode == 95) {
			spriteAngleZ = buffer.readUnsignedShort(1262335925) * 452944469;
		} else if (opcode == 97) {
			noteSourceId = buffer.readUnsignedShort(1262335925) * -457534779;
		} else if (opcode == 98) {
			noteTemplateId = buffer.readUnsignedShort(1262335925) * -724936997;
		} else if (opcode >= 100 && opcode < 110) {
			if (stackVariantIds == null) {
				stackVariantIds = new int[10];
				stackVariantThresholds = new int[10];
			}
			stackVariantIds[opcode - 100] = buffer.readUnsignedShort(1262335925);
			stackVariantThresholds[opcode - 100] = buffer.readUnsignedShort(1262335925);
		} else if (opcode == 110) {
			resizeX = buffer.readUnsignedShort(1262335925);
		} else if (opcode == 111) {
			resizeY = buffer.readUnsignedShort(1262335925);
		} else if (opcode == 112) {
			resizeZ = buffer.readUnsignedShort(1262335925);
		} else if (opcode == 113) {
			ambient = buffer.readByte(-1475415817);
		} else if (opcode == 114) {
			contrast = buffer.readByte(-1475415817) * 5;
		} else if (opcode == 115) {
			team = buffer.readUnsignedByte(1690585026);
		} else if (opcode == 139) {
			lentSourceId = buffer.readUnsignedShort(1262335925) * -751605545;
		} else if (opcode == 140) {
			lentTemplateId = buffer.readUnsignedShort(1262335925) * 1231121789;
		} else if (opcode == 148) {
			placeholderSourceId = buffer.readUnsignedShort(1262335925) * 1444454543;
		} else if (opcode == 149) {
			placeholderTemplateId = buffer.readUnsignedShort(1262335925) * -643114281;
		} else if (opcode == 249) {
			params = readParams(buffer, params);
		}
	}

	/**
	 * Reads a count byte, then per entry a string flag, a three-byte key and a string or int
	 * value, into table (made when null): ObjectValueNode for strings, IntValueNode for ints.
	 */
	static NodeHashTable readParams(PacketBuffer buffer, NodeHashTable table) {
		int count = buffer.readUnsignedByte(1690585026);
		if (table == null) {
			int size;
			for (size = 1; size < count; size += size) {
			}
			table = new NodeHashTable(size);
		}
		for (int i = 0; i < count; ++i) {
			boolean isString = buffer.readUnsignedByte(1690585026) == 1;
			int key = buffer.readMedium((byte) -114);
			LinkableNode node;
			if (isString) {
				node = new ObjectValueNode(buffer.readString(-433448428));
			} else {
				node = new IntValueNode(buffer.readInt(-516998024));
			}
			table.insertNode(node, (long) key);
		}
		return table;
	}

	static int getIntParam(NodeHashTable table, int key, int defaultValue) {
		if (table == null) {
			return defaultValue;
		}
		IntValueNode node = (IntValueNode) table.findNode((long) key);
		return node == null ? defaultValue : node.value;
	}

	static String getStringParam(NodeHashTable table, int key, String defaultValue) {
		if (table == null) {
			return defaultValue;
		}
		ObjectValueNode node = (ObjectValueNode) table.findNode((long) key);
		return node == null ? defaultValue : (String) node.value;
	}

	public String fetch(int key, String defaultValue, int guard) {
		return getStringParam(params, key, defaultValue);
	}

	public int fetchDefault(int key, int defaultValue, int guard) {
		return getIntParam(params, key, defaultValue);
	}

	/**
	 * An item drawn by stack size is stackable.
	 */
	void postDecode(int guard) {
		if (stackVariantIds != null) {
			stackable = 1 * 1898677025;
		}
	}

	/** Takes the template's inventory model and how its sprite is drawn. */
	void copyInventoryLook(ItemDef template) {
		inventoryModel = template.inventoryModel;
		spriteZoom = template.spriteZoom;
		spriteAngleX = template.spriteAngleX;
		spriteAngleY = template.spriteAngleY;
		spriteAngleZ = template.spriteAngleZ;
		spriteOffsetX = template.spriteOffsetX;
		spriteOffsetY = template.spriteOffsetY;
	}

	/**
	 * Makes this a note of unnoted: the note template's look with the item's name, cost and
	 * membership.
	 */
	void genNoted(ItemDef template, ItemDef unnoted, int guard) {
		copyInventoryLook(template);
		recolorFrom = template.recolorFrom;
		recolorTo = template.recolorTo;
		retextureFrom = template.retextureFrom;
		retextureTo = template.retextureTo;
		name = unnoted.name;
		membersOnly = unnoted.membersOnly;
		cost = unnoted.cost;
		weight = 0;
		stackable = 1 * 1898677025;
	}

	/**
	 * Makes this a bought (lent) copy of source, drawn over the template's look: the source's
	 * models, name and actions, with no cost.
	 */
	void genBought(ItemDef template, ItemDef source, int guard) {
		copyWorn(source);
		copyInventoryLook(template);
		recolorFrom = source.recolorFrom;
		recolorTo = source.recolorTo;
		retextureFrom = source.retextureFrom;
		retextureTo = source.retextureTo;
		name = source.name;
		membersOnly = source.membersOnly;
		stackable = source.stackable;
		params = source.params;
		groundActions = source.groundActions;
		inventoryActions = new String[5];
		if (source.inventoryActions != null) {
			for (int i = 0; i < 4; ++i) {
				inventoryActions[i] = source.inventoryActions[i];
			}
		}
		inventoryActions[4] = "Discard";
		cost = 0;
		weight = 0;
	}

	/**
	 * Makes this the placeholder of source: the template's look with the source's name, no
	 * actions and no cost.
	 */
	void genPlaceholder(ItemDef template, ItemDef source, byte guard) {
		copyInventoryLook(template);
		recolorFrom = template.recolorFrom;
		recolorTo = template.recolorTo;
		retextureFrom = template.retextureFrom;
		retextureTo = template.retextureTo;
		stackable = template.stackable;
		name = source.name;
		cost = 0;
		membersOnly = false;
		tradeable = false;
	}

	void copyWorn(ItemDef source) {
		maleModel = source.maleModel;
		maleModel1 = source.maleModel1;
		maleModel2 = source.maleModel2;
		maleOffset = source.maleOffset;
		femaleModel = source.femaleModel;
		femaleModel1 = source.femaleModel1;
		femaleModel2 = source.femaleModel2;
		femaleOffset = source.femaleOffset;
		maleHeadModel = source.maleHeadModel;
		maleHeadModel2 = source.maleHeadModel2;
		femaleHeadModel = source.femaleHeadModel;
		femaleHeadModel2 = source.femaleHeadModel2;
		primaryIndex = source.primaryIndex;
		secondaryIndex = source.secondaryIndex;
		tertiaryIndex = source.tertiaryIndex;
		team = source.team;
	}

	/**
	 * The item drawn for a stack of quantity: the last variant whose threshold the stack reaches,
	 * or this item.
	 */
	public ItemDef getStackModel(int quantity, int guard) {
		if (stackVariantIds != null && quantity > 1) {
			int variant = -1;
			for (int i = 0; i < 10; ++i) {
				if (quantity >= stackVariantThresholds[i] && stackVariantThresholds[i] != 0) {
					variant = stackVariantIds[i];
				}
			}
			if (variant != -1) {
				return ResourceHandle.loadItemDefinition(variant, -1947648767);
			}
		}
		return this;
	}

	void applyColours(Model2 model) {
		if (recolorFrom != null) {
			for (int i = 0; i < recolorFrom.length; ++i) {
				model.recolor(recolorFrom[i], recolorTo[i]);
			}
		}
		if (retextureFrom != null) {
			for (int i = 0; i < retextureFrom.length; ++i) {
				model.retexture(retextureFrom[i], retextureTo[i]);
			}
		}
	}

	/**
	 * The lit inventory model for a stack of quantity, or null while its data is loading.
	 */
	public Model3 getModel(int quantity, int guard) {
		ItemDef stack = getStackModel(quantity, guard);
		if (stack != this) {
			return stack.getModel(1, guard);
		}
		Model3 model = (Model3) modelCache.get((long) (id * 396408023));
		if (model != null) {
			return model;
		}
		Model2 data = Model2.loadModel(GlobalsB.secondArchive, inventoryModel, 0);
		if (data == null) {
			return null;
		}
		applyColours(data);
		model = data.light(ambient + 64, contrast + 768, -50, -10, -50);
		if (resizeX != 128 || resizeY != 128 || resizeZ != 128) {
			model.scale(resizeX, resizeY, resizeZ);
		}
		modelCache.put(model, (long) (id * 396408023));
		return model;
	}

	/**
	 * True when every worn model of this gender (1 female) is loaded; otherwise they are requested.
	 */
	public boolean isRenderModelReady(int gender, byte guard) {
		return modelsReady(gender == 1 ? femaleModel : maleModel, gender == 1 ? femaleModel1 : maleModel1, gender == 1 ? femaleModel2 : maleModel2);
	}

	/**
	 * True when every chat-head model of this gender is loaded.
	 */
	public boolean isModelDataReady(int gender, byte guard) {
		return modelsReady(gender == 1 ? femaleHeadModel : maleHeadModel, gender == 1 ? femaleHeadModel2 : maleHeadModel2, -1);
	}

	boolean modelsReady(int first, int second, int third) {
		boolean ready = true;
		if (first != -1 && !GlobalsB.secondArchive.tryLoadFile(first, 0, (byte) 87)) {
			ready = false;
		}
		if (second != -1 && !GlobalsB.secondArchive.tryLoadFile(second, 0, (byte) 87)) {
			ready = false;
		}
		if (third != -1 && !GlobalsB.secondArchive.tryLoadFile(third, 0, (byte) 87)) {
			ready = false;
		}
		return ready;
	}

	Model2 mergeModels(int first, int second, int third) {
		if (first == -1) {
			return null;
		}
		Model2[] parts = new Model2[3];
		int count = 0;
		parts[count++] = Model2.loadModel(GlobalsB.secondArchive, first, 0);
		if (second != -1) {
			parts[count++] = Model2.loadModel(GlobalsB.secondArchive, second, 0);
		}
		if (third != -1) {
			parts[count++] = Model2.loadModel(GlobalsB.secondArchive, third, 0);
		}
		Model2 model = count == 1 ? parts[0] : new Model2(parts, count);
		applyColours(model);
		return model;
	}

	/**
	 * The worn model data of this gender, moved up or down by its wear offset, or null when the
	 * item has none.
	 */
	public Model2 getRenderModelData(int gender, int guard) {
		Model2 model = mergeModels(gender == 1 ? femaleModel : maleModel, gender == 1 ? femaleModel1 : maleModel1, gender == 1 ? femaleModel2 : maleModel2);
		int offset = gender == 1 ? femaleOffset : maleOffset;
		for (int i = 0; model != null && offset != 0 && i < model.vertexCount; ++i) {
			model.verticesY[i] += offset;
		}
		return model;
	}

	/**
	 * The chat-head model data of this gender, or null when the item has none.
	 */
	public Model2 getModelData(int gender, byte guard) {
		return mergeModels(gender == 1 ? femaleHeadModel : maleHeadModel, gender == 1 ? femaleHeadModel2 : maleHeadModel2, -1);
	}

	/**
	 * The inventory action taken on shift-click: the decoded index (-2 by default means the drop
	 * action when there is one), or -1 for none.
	 */
	public int getShiftClickIndex(int guard) {
		int index = shiftClickIndex * 676150055;
		if (index == -2) {
			return inventoryActions != null && inventoryActions[4] != null ? 4 : -1;
		}
		if (index >= 0 && index < 5 && inventoryActions != null && inventoryActions[index] != null) {
			return index;
		}
		return -1;
	}

	public boolean hasRecolor(int guard) {
		return recolorTo != null;
	}

	public boolean hasRetexture(int guard) {
		return retextureTo != null;
	}

	public static Sprite[] createSprites(int guard) {
		return SpriteLoader.takeSpriteArrayCopy();
	}
}

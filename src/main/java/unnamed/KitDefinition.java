/*
 * Describes one kit decoded from an opcode stream in kitArchive group 3, caches decoded kits by
 * id, and builds Model2 objects from their model ids. A getKit call checks kitCache first;
 * otherwise it reads the file and runs decodeAll, which feeds each opcode to decodeOpcode to fill
 * bodyPart, the body model ids, the recolor and retexture pairs and five equip slots. The
 * readiness methods ask GlobalsB.secondArchive for each model file, and the build methods load and
 * merge those models and apply recolors, then retextures. The class also carries separate static
 * helpers: a script handler for component action opcodes, a radix integer parser, an area sound
 * updater that walks CacheNode.list, and a date formatter.
 */
package unnamed;

import java.util.Date;

import net.runelite.rs.api.RSKitDefinition;

public class KitDefinition extends LinkedDualNode implements RSKitDefinition
{
    /**
     * Opcode 1 writes the unsigned byte multiplied by -1438426673, so the field does not hold the
     * raw byte; the constructor starts it at 1438426673.
     */
    public int bodyPart;

    /**
     * Source of every definition the getKit methods load; they request file id from group 3, and a
     * null result leaves the new definition at its constructor defaults.
     */
    public static Archive kitArchive;

    public static int kitCounter;

    /**
     * Shared by getKit, getKitFlagged and getKitCached, so whichever of them loads an id first
     * supplies the instance all three return later; built with capacity 64 in the static
     * initializer and emptied by clearKitCache.
     */
    public static LruCache kitCache;

    /**
     * Always five entries, where -1 marks an empty slot; the readiness checks and the slot-model
     * builders skip empty slots.
     */
    int[] equipModelIds;

    /**
     * Stays null until opcode 2 is decoded; while it is null, the body readiness checks report
     * true and the body builders return null.
     */
    int[] bodyModelIds;

    /**
     * Paired by index with recolorTo; opcode 40 allocates both arrays at the same length, which
     * the recolor loops rely on when they index recolorTo up to recolorFrom's length.
     */
    short[] recolorFrom;

    short[] recolorTo;

    public static Archive modelArchive;

    /**
     * Paired by index with retextureFrom; opcode 41 allocates both arrays together at one length.
     */
    short[] retextureTo;

    short[] retextureFrom;

    /**
     * Only opcode 3 sets this, and decoding never clears it once it is set.
     */
    public boolean membersOnly;

    static final int bodySlotCount;

    static final int equipSlotCount;

    /**
     * Merges the model of each non-empty equip slot in slot order, then applies every recolor pair
     * and then every retexture pair. Empty slots are skipped: with slots 1 and 3 set, the merged
     * array holds two models and count is 2; with none set, count is 0. areEquipSlotsLoaded checks
     * these same ids in GlobalsB.secondArchive.
     */
    public Model2 buildModelFromSlots() {
        // Five entries match the five equip slots, so count can reach at most 5 and never runs
        // past the array.
        Model2[] models = new Model2[5];
        int count = 0;

        for(int slot = 0; slot < 5; ++slot) {
            if (-1 != this.equipModelIds[slot]) {
                models[count++] = Model2.loadModel(GlobalsB.secondArchive, this.equipModelIds[slot], 0);
            }
        }

        // Loaded models are packed at the front of models, and count says how many are in use; any
        // trailing entries stay null.
        Model2 combined = new Model2(models, count);
        int i;
        if (this.recolorFrom != null) {
            for(i = 0; i < this.recolorFrom.length; ++i) {
                // recolorTo is indexed with recolorFrom's bound, which relies on opcode 40 having
                // sized both arrays equally.
                combined.recolor(this.recolorFrom[i], this.recolorTo[i]);
            }
        }

        if (this.retextureFrom != null) {
            for(i = 0; i < this.retextureFrom.length; ++i) {
                // Retextures run only after every recolor pair has been applied.
                combined.retexture(this.retextureFrom[i], this.retextureTo[i]);
            }
        }

        return combined;
    }

    /**
     * Applies one opcode of a kit definition. Format: 1 = one unsigned byte into bodyPart; 2 = a
     * count byte, then count unsigned shorts of body model ids; 3 = members-only flag with no
     * payload; 40 and 41 = a count byte, then count (from, to) short pairs for recolor and
     * retexture; 60 up to 69 = one short model id into equipModelIds[opcode - 60]. Other opcodes
     * read nothing and change nothing. When check is -1752033558 every branch throws
     * IllegalStateException except opcode 3, which returns without setting the flag; the values
     * passed by decodeAll and the decodeLoop methods never equal it.
     */
    void decodeOpcode(PacketBuffer buffer, int opcode, int check) {
        try {
            if (opcode == 1) {
                if (check == -1752033558) {
                    throw new IllegalStateException();
                }

                // The byte (0..255) is stored multiplied by -1438426673, the same factor every
                // decodeOpcode variant uses, not as the raw value.
                this.bodyPart = buffer.readUnsignedByte(1921325653) * -1438426673;
            } else if (opcode == 2) {
                if (check == -1752033558) {
                    throw new IllegalStateException();
                }

                int count = buffer.readUnsignedByte(1624092587);
                // A second opcode 2 replaces the earlier array instead of extending it. A count of
                // 0 gives an empty array, which the body builders treat differently from null.
                this.bodyModelIds = new int[count];

                for(int i = 0; i < count; ++i) {
                    if (check == -1752033558) {
                        throw new IllegalStateException();
                    }

                    this.bodyModelIds[i] = buffer.readUnsignedShort(-2040591254);
                }
            } else if (3 == opcode) {
                if (check == -1752033558) {
                    return;
                }

                this.membersOnly = true;
            } else if (40 == opcode) {
                if (check == -1752033558) {
                    throw new IllegalStateException();
                }

                int count = buffer.readUnsignedByte(1741204425);
                this.recolorFrom = new short[count];
                this.recolorTo = new short[count];

                for(int i = 0; i < count; ++i) {
                    if (check == -1752033558) {
                        throw new IllegalStateException();
                    }

                    // readUnsignedShort gives 0..65535; the cast wraps values above 32767 to
                    // negatives, so 40000 is kept as -25536.
                    this.recolorFrom[i] = (short)buffer.readUnsignedShort(1695019788);
                    this.recolorTo[i] = (short)buffer.readUnsignedShort(1951781244);
                }
            } else if (41 == opcode) {
                if (check == -1752033558) {
                    throw new IllegalStateException();
                }

                int count = buffer.readUnsignedByte(1879011630);
                // As with opcode 40, a repeated opcode 41 discards the earlier pairs.
                this.retextureFrom = new short[count];
                this.retextureTo = new short[count];

                for(int i = 0; i < count; ++i) {
                    if (check == -1752033558) {
                        throw new IllegalStateException();
                    }

                    this.retextureFrom[i] = (short)buffer.readUnsignedShort(-190463384);
                    this.retextureTo[i] = (short)buffer.readUnsignedShort(1406546270);
                }
            } else if (opcode >= 60) {
                if (check == -1752033558) {
                    throw new IllegalStateException();
                }

                if (opcode < 70) {
                    if (check == -1752033558) {
                        throw new IllegalStateException();
                    }

                    // The slot index is the opcode minus 60, so opcode 62 writes equipModelIds[2].
                    this.equipModelIds[opcode - 60] = buffer.readUnsignedShort(-16872636);
                }
            }

        } catch (RuntimeException error) {
            // Any RuntimeException raised while reading, such as reading past the end of the
            // buffer, goes through RenderOrderComparator.wrapError with the tag "ge.af()", and the
            // result is thrown.
            throw RenderOrderComparator.wrapError(error, "ge.af(" + ')');
        }
    }

    /**
     * Reports whether every body model file is available in GlobalsB.secondArchive, and returns
     * true at once when bodyModelIds is null. check must be -1083492398, the value
     * isRenderModelReady passes; any other value throws, and the catch wraps the error.
     */
    public boolean isModelsReady(int check) {
        try {
            if (null == this.bodyModelIds) {
                if (check != -1083492398) {
                    throw new IllegalStateException();
                } else {
                    return true;
                }
            } else {
                boolean ready = true;

                // The loop does not stop at the first miss, so tryLoadFile is called once for
                // every id even after ready has turned false.
                for(int i = 0; i < this.bodyModelIds.length; ++i) {
                    if (check != -1083492398) {
                        throw new IllegalStateException();
                    }

                    if (!GlobalsB.secondArchive.tryLoadFile(this.bodyModelIds[i], 0, (byte)87)) {
                        ready = false;
                    }
                }

                return ready;
            }
        } catch (RuntimeException error) {
            throw RenderOrderComparator.wrapError(error, "ge.aj(" + ')');
        }
    }

    /**
     * Handles script opcodes 1800 to 1802 against a ScriptEvent, returning 1 when it handled the
     * opcode and 2 otherwise. When member is true it uses ActiveScriptHolder.active and requires
     * flag 643950659; when member is false it uses DefaultScriptHolder.defaultEvent with no flag
     * check.
     */
    static int runComponentActionOp(int opcode, ScriptContext script, boolean member, int flag) {
        try {
            ScriptEvent target;
            if (member) {
                if (flag != 643950659) {
                    throw new IllegalStateException();
                }

                target = ActiveScriptHolder.active;
            } else {
                target = DefaultScriptHolder.defaultEvent;
            }

            ScriptEvent event = target;
            if (opcode == 1800) {
                // Stores in the int stack the target mask that TextEffect.getTargetMask derives
                // from the event's widget click mask.
                ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = TextEffect.getTargetMask(FormattedRuntimeException.getWidgetClickMask(event, 2129127821), -1387322894);
                return 1;
            } else if (1801 == opcode) {
                if (flag != 643950659) {
                    throw new IllegalStateException();
                }

                // The index read from the int stack is 1-based: after the decrement, a script
                // value of 1 selects actions[0].
                int index = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633) * 1549455343];
                --index;
                if (event.actions != null) {
                    if (flag != 643950659) {
                        throw new IllegalStateException();
                    }

                    if (index < event.actions.length) {
                        if (flag != 643950659) {
                            throw new IllegalStateException();
                        }

                        // Only a non-null entry inside actions is returned. Null actions, an index
                        // past the end or a null entry all fall through to the empty string below.
                        if (event.actions[index] != null) {
                            ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = event.actions[index];
                            return 1;
                        }

                        if (flag != 643950659) {
                            throw new IllegalStateException();
                        }
                    }
                }

                // Every path of opcode 1801 stores exactly one string, so the script finds a value
                // whether or not an action exists.
                ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = "";
                return 1;
            } else if (1802 == opcode) {
                if (flag != 643950659) {
                    throw new IllegalStateException();
                }

                // A null targetVerb is replaced by the empty string, so a string is stored either
                // way.
                if (event.targetVerb == null) {
                    ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = "";
                } else {
                    ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = event.targetVerb;
                }

                return 1;
            } else {
                // For any other opcode nothing is read from or written to the script stacks.
                return 2;
            }
        } catch (RuntimeException error) {
            throw RenderOrderComparator.wrapError(error, "ge.ay(" + ')');
        }
    }

    /**
     * Same steps as buildModelFromSlots: it merges the model of each set equip slot in slot order,
     * then applies every recolor pair and then every retexture pair. With no slot set, the merged
     * model has count 0.
     */
    public Model2 buildModelCopy() {
        Model2[] models = new Model2[5];
        int count = 0;

        for(int slot = 0; slot < 5; ++slot) {
            if (-1 != this.equipModelIds[slot]) {
                models[count++] = Model2.loadModel(GlobalsB.secondArchive, this.equipModelIds[slot], 0);
            }
        }

        Model2 combined = new Model2(models, count);

        int i;
        if (this.recolorFrom != null) {
            for(i = 0; i < this.recolorFrom.length; ++i) {
                combined.recolor(this.recolorFrom[i], this.recolorTo[i]);
            }
        }

        if (this.retextureFrom != null) {
            for(i = 0; i < this.retextureFrom.length; ++i) {
                combined.retexture(this.retextureFrom[i], this.retextureTo[i]);
            }
        }

        return combined;
    }

    /**
     * Checked form of the same equip-slot build. check must be 0, which getModelData passes; any
     * other value throws on the first loop pass, and the error is wrapped with the tag "ge.ag()".
     */
    public Model2 buildModelChecked(byte check) {
        try {
            Model2[] models = new Model2[5];
            int count = 0;

            int slot;
            for(slot = 0; slot < 5; ++slot) {
                if (check != 0) {
                    throw new IllegalStateException();
                }

                if (-1 != this.equipModelIds[slot]) {
                    if (check != 0) {
                        throw new IllegalStateException();
                    }

                    models[count++] = Model2.loadModel(GlobalsB.secondArchive, this.equipModelIds[slot], 0);
                }
            }

            Model2 combined = new Model2(models, count);
            int i;
            if (this.recolorFrom != null) {
                if (check != 0) {
                    throw new IllegalStateException();
                }

                // Reuses slot as the recolor index; the 5 left by the first loop is reset to 0
                // here.
                for(slot = 0; slot < this.recolorFrom.length; ++slot) {
                    if (check != 0) {
                        throw new IllegalStateException();
                    }

                    combined.recolor(this.recolorFrom[slot], this.recolorTo[slot]);
                }
            }

            if (this.retextureFrom != null) {
                for(i = 0; i < this.retextureFrom.length; ++i) {
                    if (check != 0) {
                        throw new IllegalStateException();
                    }

                    combined.retexture(this.retextureFrom[i], this.retextureTo[i]);
                }
            }

            return combined;
        } catch (RuntimeException error) {
            throw RenderOrderComparator.wrapError(error, "ge.ag(" + ')');
        }
    }

    /**
     * Returns the cached definition for id, or loads it from kitArchive. A missing file still
     * yields a new definition with constructor defaults, and that default is cached too, so later
     * calls return it without asking the archive again.
     */
    public static KitDefinition getKit(int id) {
        KitDefinition cached = (KitDefinition)kitCache.get(id);
        if (null != cached) {
            return cached;
        } else {
            byte[] data = kitArchive.getFile(3, id, (byte)21);
            KitDefinition parsed = new KitDefinition();
            if (null != data) {
                // -683557674 is below 830794665, so decodeAll reaches the 0 terminator without
                // throwing.
                parsed.decodeAll(new PacketBuffer(data), -683557674);
            }

            // Caching happens only after decoding, so if decoding throws, nothing is cached for
            // this id.
            kitCache.put(parsed, id);
            return parsed;
        }
    }

    /**
     * Same cache and archive lookup as getKit; only the byte passed to getFile and the decodeAll
     * check differ, and -1890194980 is also below 830794665.
     */
    public static KitDefinition getKitFlagged(int id) {
        KitDefinition cached = (KitDefinition) kitCache.get(id);
        if (null != cached) {
            return cached;
        } else {
            byte[] data = kitArchive.getFile(3, id, (byte) 31);
            KitDefinition parsed = new KitDefinition();
            if (null != data) {
                parsed.decodeAll(new PacketBuffer(data), -1890194980);
            }

            kitCache.put(parsed, id);
            return parsed;
        }
    }

    /**
     * Same lookup again, with its own getFile byte; its decodeAll check of -1607834502 also lies
     * below 830794665.
     */
    public static KitDefinition getKitCached(int id) {
        KitDefinition cached = (KitDefinition) kitCache.get(id);
        if (null != cached) {
            return cached;
        } else {
            byte[] data = kitArchive.getFile(3, id, (byte) 108);
            KitDefinition parsed = new KitDefinition();
            if (null != data) {
                parsed.decodeAll(new PacketBuffer(data), -1607834502);
            }

            kitCache.put(parsed, id);
            return parsed;
        }
    }

    /**
     * Reads opcode bytes until a 0 byte and hands each one to decodeOpcode. check must be below
     * 830794665, or reaching the terminator throws; all three getKit methods pass values under
     * that bound.
     */
    void decodeAll(PacketBuffer buffer, int check) {
        try {
            while(true) {
                int opcode = buffer.readUnsignedByte(1782405027);
                if (opcode == 0) {
                    if (check >= 830794665) {
                        throw new IllegalStateException();
                    }
                    break;
                }

                // -1818382900 differs from -1752033558, so decodeOpcode takes its normal branches.
                // An opcode it does not know consumes no payload, so the next byte is read as
                // another opcode.
                this.decodeOpcode(buffer, opcode, -1818382900);
            }

        } catch (RuntimeException error) {
            throw RenderOrderComparator.wrapError(error, "ge.ap(" + ')');
        }
    }

    /**
     * Defaults for a kit with no data: every equip slot empty (-1), no body models, recolors or
     * retextures, and not members-only.
     */
    KitDefinition() {
        this.bodyPart = 1438426673;
        this.equipModelIds = new int[]{-1, -1, -1, -1, -1};
        this.membersOnly = false;
    }

    /**
     * Returns KitCategory.defaultCategory for any check value.
     */
    public static KitCategory getKitCategory(byte check) {
        try {
            return KitCategory.defaultCategory;
        } catch (RuntimeException error) {
            throw RenderOrderComparator.wrapError(error, "ge.am(" + ')');
        }
    }

    /**
     * True when the model file of each set equip slot is available in GlobalsB.secondArchive, and
     * true when all five slots are empty. check must be above -558429880 whenever a slot is set;
     * isModelDataReady passes -433540191, which meets that.
     */
    public boolean areEquipPartsLoaded(int check) {
        try {
            boolean loaded = true;

            for(int slot = 0; slot < 5; ++slot) {
                if (this.equipModelIds[slot] != -1) {
                    if (check <= -558429880) {
                        throw new IllegalStateException();
                    }

                    // There is no early exit: every set slot is polled even after one has failed.
                    if (!GlobalsB.secondArchive.tryLoadFile(this.equipModelIds[slot], 0, (byte)-29)) {
                        if (check <= -558429880) {
                            throw new IllegalStateException();
                        }

                        loaded = false;
                    }
                }
            }

            return loaded;
        } catch (RuntimeException error) {
            throw RenderOrderComparator.wrapError(error, "ge.ar(" + ')');
        }
    }

    /**
     * Parses seq as an int in the given radix (2 to 36), taking digits 0-9 and then a-z or A-Z for
     * 10 to 35. garbageValue must be -795878581; other values throw IllegalStateException, which
     * the catch wraps. A radix outside 2..36 throws IllegalArgumentException carrying the radix as
     * text.
     */
    public static int parseRadixInt(CharSequence seq, int radix, boolean allowSign, int garbageValue) {
        try {
            if (radix >= 2) {
                if (radix <= 36) {
                    int negative = 0;
                    boolean valid = false;
                    int result = 0;
                    int chCount = seq.length();

                    for(int index = 0; index < chCount; ++index) {
                        if (garbageValue != -795878581) {
                            throw new IllegalStateException();
                        }

                        int character = seq.charAt(index);
                        if (index == 0) {
                            if (garbageValue != -795878581) {
                                throw new IllegalStateException();
                            }

                            // A leading '-' is accepted whether or not allowSign is set. A leading
                            // '+' is skipped only when allowSign is true; otherwise it falls to
                            // the digit test below and is rejected.
                            if (character == 45) {
                                negative = 1;
                                continue;
                            }

                            if (character == 43) {
                                if (garbageValue != -795878581) {
                                    throw new IllegalStateException();
                                }

                                if (allowSign) {
                                    if (garbageValue != -795878581) {
                                        throw new IllegalStateException();
                                    }
                                    continue;
                                }
                            }
                        }

                        // Maps '0'-'9' to 0-9, 'A'-'Z' (minus 55) and 'a'-'z' (minus 87) to 10-35,
                        // so both 'f' and 'F' become 15. Any other character throws
                        // NumberFormatException.
                        if (character < 48 || character > 57) {
                            if (character < 65 || character > 90) {
                                if (character < 97 || character > 122) {
                                    throw new NumberFormatException();
                                }

                                character -= 87;
                            } else {
                                character -= 55;
                            }
                        } else {
                            character -= 48;
                        }

                        // Each digit must be below the radix, so '8' in radix 8 is rejected.
                        if (character >= radix) {
                            if (garbageValue != -795878581) {
                                throw new IllegalStateException();
                            }

                            throw new NumberFormatException();
                        }

                        if (negative != 0) {
                            if (garbageValue != -795878581) {
                                throw new IllegalStateException();
                            }

                            // For negative input each digit is subtracted, so the result stays
                            // negative throughout. In radix 10, "-12" goes to -1, then -2 + 10 *
                            // -1 = -12.
                            character = -character;
                        }

                        // Overflow test: if the multiply-add wrapped, dividing back by radix no
                        // longer gives result. For "2147483648", 214748364 * 10 + 8 wraps to
                        // -2147483648, and dividing by 10 gives -214748364, not 214748364, so it
                        // throws. For "-2147483648" the division matches, so Integer.MIN_VALUE is
                        // accepted.
                        int nextResult = character + radix * result;
                        if (nextResult / radix != result) {
                            if (garbageValue != -795878581) {
                                throw new IllegalStateException();
                            }

                            throw new NumberFormatException();
                        }

                        result = nextResult;
                        valid = true;
                    }

                    // valid is set only after a digit, so an empty sequence or a lone sign throws
                    // NumberFormatException.
                    if (!valid) {
                        throw new NumberFormatException();
                    } else {
                        return result;
                    }
                } else {
                    if (garbageValue != -795878581) {
                        throw new IllegalStateException();
                    }
                }
            }

            throw new IllegalArgumentException("" + radix);
        } catch (RuntimeException error) {
            throw RenderOrderComparator.wrapError(error, "ge.aq(" + ')');
        }
    }

    /**
     * Loads the model of each body model id in order. It returns that model alone when there is
     * exactly one, otherwise a merged model, after applying every recolor and then every retexture
     * pair. Returns null when opcode 2 was never decoded, but a count of 0 from opcode 2 takes the
     * merge branch with zero models.
     */
    public Model2 buildBodyModelDefault() {
        if (null == this.bodyModelIds) {
            return null;
        } else {
            Model2[] models = new Model2[this.bodyModelIds.length];

            for(int slot = 0; slot < this.bodyModelIds.length; ++slot) {
                models[slot] = Model2.loadModel(GlobalsB.secondArchive, this.bodyModelIds[slot], 0);
            }

            Model2 body;
            // With a single model no merge is built, so the recolor and retexture calls act
            // directly on the model that Model2.loadModel returned.
            if (models.length == 1) {
                body = models[0];
            } else {
                body = new Model2(models, models.length);
            }

            int i;
            if (null != this.recolorFrom) {
                for(i = 0; i < this.recolorFrom.length; ++i) {
                    body.recolor(this.recolorFrom[i], this.recolorTo[i]);
                }
            }

            if (this.retextureFrom != null) {
                for(i = 0; i < this.retextureFrom.length; ++i) {
                    body.retexture(this.retextureFrom[i], this.retextureTo[i]);
                }
            }

            return body;
        }
    }

    /**
     * Walks every node in CacheNode.list once and starts, re-levels or stops its streams.
     * x is compared against minX/maxX and y against minY/maxY.
     */
    static void updateAreaSounds(int plane, int x, int y, int elapsed, int delta) {
        try {
            for(CacheNode current = (CacheNode)CacheNode.list.first(); current != null; current = (CacheNode)CacheNode.list.next()) {
                // A node with soundId -1 and no soundIds list has nothing to play; it is skipped
                // without touching its streams.
                if (current.soundId * 1194274127 == -1) {
                    if (delta != 493796599) {
                        throw new IllegalStateException();
                    }

                    if (current.soundIds == null) {
                        if (delta != 493796599) {
                            throw new IllegalStateException();
                        }
                        continue;
                    }
                }

                // distance outside the node's bounds, summed over both axes
                int distance = 0;
                if (x > current.maxX * -716307143) {
                    if (delta != 493796599) {
                        throw new IllegalStateException();
                    }

                    // For example, with a maxX bound of 100 and x = 130 this adds 30; an x between
                    // the minX and maxX bounds adds nothing, and y is handled the same way.
                    distance += x - current.maxX * -716307143;
                } else if (x < current.minX * 334840851) {
                    if (delta != 493796599) {
                        throw new IllegalStateException();
                    }

                    distance += current.minX * 334840851 - x;
                }

                if (y > current.maxY * -1072653365) {
                    if (delta != 493796599) {
                        throw new IllegalStateException();
                    }

                    distance += y - -1072653365 * current.maxY;
                } else if (y < current.minY * -1332651853) {
                    distance += -1332651853 * current.minY - y;
                }

                // A node is heard while distance is at most range + 64 and the area sound volume
                // setting is nonzero. A node out of reach, on another plane, or with the setting
                // at 0 falls through to the stop code below.
                if (distance - 64 <= current.range * -2079127451 && ScriptOpcodes.settings.getAreaSoundVolume(2130361625) != 0) {
                    if (delta != 493796599) {
                        return;
                    }

                    if (-2073221157 * current.plane == plane) {
                        // The first 64 units outside the bounds count as no distance. For example,
                        // with range 128 a distance of 96 becomes 32, and volume is (128 - 32) * V
                        // / 128, three quarters of the setting V.
                        distance -= 64;
                        if (distance < 0) {
                            if (delta != 493796599) {
                                throw new IllegalStateException();
                            }

                            distance = 0;
                        }

                        int volume = (current.range * -2079127451 - distance) * ScriptOpcodes.settings.getAreaSoundVolume(2115191243) / (-2079127451 * current.range);
                        // A looping stream (setLoops(-1)) is started only while none exists, and
                        // only when soundId is 0 or more. If loadSoundEffect returns null, nothing
                        // is stored and the load is tried again on the next call; an existing
                        // stream only gets its volume updated.
                        if (null == current.mainSound) {
                            if (delta != 493796599) {
                                throw new IllegalStateException();
                            }

                            if (current.soundId * 1194274127 >= 0) {
                                if (delta != 493796599) {
                                    throw new IllegalStateException();
                                }

                                SoundEffect sound = SoundEffect.loadSoundEffect(MimeType.soundEffectArchive, current.soundId * 1194274127, 0);
                                if (sound != null) {
                                    if (delta != 493796599) {
                                        return;
                                    }

                                    AnimationPlayer player = AnimationPlayer.create(sound.toRawSound().resample(UrlRequest.soundResampler), 100, volume);
                                    player.setLoops(-1);
                                    Context.soundMixer.addStream(player);
                                    current.mainSound = player;
                                }
                            }
                        } else {
                            current.mainSound.setVolume(volume);
                        }

                        if (current.randomSound == null) {
                            if (delta != 493796599) {
                                throw new IllegalStateException();
                            }

                            if (current.soundIds != null) {
                                if (delta != 493796599) {
                                    throw new IllegalStateException();
                                }

                                // The countdown runs only while no one-shot sound is held, and
                                // elapsed is subtracted on each call.
                                current.delay -= -1291073255 * elapsed;
                                if (current.delay * 712868649 <= 0) {
                                    if (delta != 493796599) {
                                        throw new IllegalStateException();
                                    }

                                    // Picks an index from 0 to length - 1, plays that effect once
                                    // (setLoops(0)) and sets the next delay to minDelay plus a
                                    // random share of maxDelay - minDelay. If the effect is not
                                    // yet loaded, delay stays at or below 0, so another pick
                                    // happens on the next call.
                                    int randomIndex = (int) (Math.random() * (double) current.soundIds.length);
                                    SoundEffect sound = SoundEffect.loadSoundEffect(MimeType.soundEffectArchive, current.soundIds[randomIndex], 0);
                                    if (sound != null) {
                                        if (delta != 493796599) {
                                            throw new IllegalStateException();
                                        }

                                        AnimationPlayer player = AnimationPlayer.create(sound.toRawSound().resample(UrlRequest.soundResampler), 100, volume);
                                        player.setLoops(0);
                                        Context.soundMixer.addStream(player);
                                        current.randomSound = player;
                                        current.delay = (-90420391 * current.minDelay + (int) (Math.random() * (double) (-503672163 * current.maxDelay - -90420391 * current.minDelay))) * -1291073255;
                                    }
                                }
                            }
                            continue;
                        }

                        // While the one-shot sound is held, its volume follows the same value.
                        // Once it stops playing it is dropped, so the countdown resumes on the
                        // next call.
                        current.randomSound.setVolume(volume);
                        if (!current.randomSound.isPlaying()) {
                            if (delta != 493796599) {
                                throw new IllegalStateException();
                            }

                            current.randomSound = null;
                        }
                        continue;
                    }

                    if (delta != 493796599) {
                        throw new IllegalStateException();
                    }
                }

                // When the node is not heard, both streams are removed from Context.soundMixer and
                // cleared, so they start fresh when the node is heard again.
                if (current.mainSound != null) {
                    if (delta != 493796599) {
                        throw new IllegalStateException();
                    }

                    Context.soundMixer.removeStream(current.mainSound);
                    current.mainSound = null;
                }

                if (current.randomSound != null) {
                    if (delta != 493796599) {
                        return;
                    }

                    Context.soundMixer.removeStream(current.randomSound);
                    current.randomSound = null;
                }
            }

        } catch (RuntimeException error) {
            throw RenderOrderComparator.wrapError(error, "ge.aq(" + ')');
        }
    }

    /**
     * True when bodyModelIds is null or when every body model file is available; every id is
     * polled, even after a miss.
     */
    public boolean areBodyModelsLoaded() {
        if (null == this.bodyModelIds) {
            return true;
        } else {
            boolean loaded = true;

            for(int i = 0; i < this.bodyModelIds.length; ++i) {
                if (!GlobalsB.secondArchive.tryLoadFile(this.bodyModelIds[i], 0, (byte)87)) {
                    loaded = false;
                }
            }

            return loaded;
        }
    }

    /**
     * Runs the same check over bodyModelIds as areBodyModelsLoaded; only the byte passed to
     * tryLoadFile differs.
     */
    public boolean areHeadModelsLoaded() {
        if (null == this.bodyModelIds) {
            return true;
        } else {
            boolean loaded = true;

            for(int i = 0; i < this.bodyModelIds.length; ++i) {
                if (!GlobalsB.secondArchive.tryLoadFile(this.bodyModelIds[i], 0, (byte)29)) {
                    loaded = false;
                }
            }

            return loaded;
        }
    }

    /**
     * Runs the same bodyModelIds check as areBodyModelsLoaded, passing a different byte to
     * tryLoadFile.
     */
    public boolean areRecolorModelsLoaded() {
        if (null == this.bodyModelIds) {
            return true;
        } else {
            boolean loaded = true;

            for(int i = 0; i < this.bodyModelIds.length; ++i) {
                if (!GlobalsB.secondArchive.tryLoadFile(this.bodyModelIds[i], 0, (byte)8)) {
                    loaded = false;
                }
            }

            return loaded;
        }
    }

    /**
     * Same build as buildBodyModelDefault: one body model is returned directly, several are
     * merged, then recolors and retextures are applied; null without opcode 2.
     */
    public Model2 buildBodyModelSimple() {
        if (null == this.bodyModelIds) {
            return null;
        } else {
            Model2[] models = new Model2[this.bodyModelIds.length];

            int slot;
            for(slot = 0; slot < this.bodyModelIds.length; ++slot) {
                models[slot] = Model2.loadModel(GlobalsB.secondArchive, this.bodyModelIds[slot], 0);
            }

            Model2 body;
            if (models.length == 1) {
                body = models[0];
            } else {
                body = new Model2(models, models.length);
            }

            int i;
            if (null != this.recolorFrom) {
                for(i = 0; i < this.recolorFrom.length; ++i) {
                    body.recolor(this.recolorFrom[i], this.recolorTo[i]);
                }
            }

            if (this.retextureFrom != null) {
                for(i = 0; i < this.retextureFrom.length; ++i) {
                    body.retexture(this.retextureFrom[i], this.retextureTo[i]);
                }
            }

            return body;
        }
    }

    /**
     * Runs the same bodyModelIds check as areBodyModelsLoaded; only the tryLoadFile byte differs.
     */
    public boolean areAllModelsLoaded() {
        if (null == this.bodyModelIds) {
            return true;
        } else {
            boolean loaded = true;

            for(int i = 0; i < this.bodyModelIds.length; ++i) {
                if (!GlobalsB.secondArchive.tryLoadFile(this.bodyModelIds[i], 0, (byte)-13)) {
                    loaded = false;
                }
            }

            return loaded;
        }
    }

    /**
     * Unchecked form of areEquipPartsLoaded: true when the model file of each non-empty slot is
     * available, and true when all five slots are -1.
     */
    public boolean areEquipSlotsLoaded() {
        boolean loaded = true;

        for(int slot = 0; slot < 5; ++slot) {
            if (this.equipModelIds[slot] != -1 && !GlobalsB.secondArchive.tryLoadFile(this.equipModelIds[slot], 0, (byte)-104)) {
                loaded = false;
            }
        }

        return loaded;
    }

    /**
     * Returns 0 for every id.
     */
    protected static int getDefaultValue(int id) {
        return 0;
    }

    /**
     * Same opcode format as decodeOpcode, but with no check argument and no error wrapping, so a
     * read past the buffer end propagates unchanged.
     */
    void decodeOpcodeD(PacketBuffer buffer, int opcode) {
        if (opcode == 1) {
            this.bodyPart = buffer.readUnsignedByte(1747572679) * -1438426673;
        } else if (opcode == 2) {
            int bodyModelCount = buffer.readUnsignedByte(1587274062);
            this.bodyModelIds = new int[bodyModelCount];

            for (int i = 0; i < bodyModelCount; ++i) {
                this.bodyModelIds[i] = buffer.readUnsignedShort(239609461);
            }
        } else if (3 == opcode) {
            this.membersOnly = true;
        } else if (40 == opcode) {
            int recolorCount = buffer.readUnsignedByte(1975285240);
            this.recolorFrom = new short[recolorCount];
            this.recolorTo = new short[recolorCount];

            for (int i = 0; i < recolorCount; ++i) {
                this.recolorFrom[i] = (short) buffer.readUnsignedShort(-906233086);
                this.recolorTo[i] = (short) buffer.readUnsignedShort(298359200);
            }
        } else if (41 == opcode) {
            int retextureCount = buffer.readUnsignedByte(1745194481);
            this.retextureFrom = new short[retextureCount];
            this.retextureTo = new short[retextureCount];

            for (int i = 0; i < retextureCount; ++i) {
                this.retextureFrom[i] = (short) buffer.readUnsignedShort(-1251438863);
                this.retextureTo[i] = (short) buffer.readUnsignedShort(1876799829);
            }
        } else if (opcode >= 60 && opcode < 70) {
            this.equipModelIds[opcode - 60] = buffer.readUnsignedShort(1924031364);
        }
    }

    /**
     * Drops every cached definition, so the next getKit call for any id reads and decodes it from
     * kitArchive again.
     */
    public static void clearKitCache() {
        kitCache.clear();
    }

    /**
     * Ignores check and passes -1083492398, the only value isModelsReady accepts.
     */
    public boolean isRenderModelReady(int check) {
        return isModelsReady(-1083492398);
    }

    /**
     * Ignores check; -552136609 is above -1380245637, so buildBodyModels runs without throwing.
     */
    public Model2 getRenderModelData(int check) {
        return buildBodyModels(-552136609);
    }

    /**
     * Ignores check; -433540191 is above -558429880, so areEquipPartsLoaded does not throw.
     */
    public boolean isModelDataReady(int check) {
        return areEquipPartsLoaded(-433540191);
    }

    /**
     * Ignores check and passes 0, the value buildModelChecked requires.
     */
    public Model2 getModelData(byte check) {
        return buildModelChecked((byte) 0);
    }

    /**
     * Same opcode format as decodeOpcode, with no check argument or error wrapping; opcodes 60 to
     * 69 write equipModelIds[opcode - 60].
     */
    void decodeOpcodeA(PacketBuffer buffer, int opcode) {
        if (opcode == 1) {
            this.bodyPart = buffer.readUnsignedByte(2049912973) * -1438426673;
        } else if (opcode == 2) {
            int count = buffer.readUnsignedByte(2096207762);
            this.bodyModelIds = new int[count];

            for (int i = 0; i < count; ++i) {
                this.bodyModelIds[i] = buffer.readUnsignedShort(303775733);
            }
        } else if (3 == opcode) {
            this.membersOnly = true;
        } else if (40 == opcode) {
            int count = buffer.readUnsignedByte(1809360024);
            this.recolorFrom = new short[count];
            this.recolorTo = new short[count];

            for (int i = 0; i < count; ++i) {
                this.recolorFrom[i] = (short) buffer.readUnsignedShort(1503294364);
                this.recolorTo[i] = (short) buffer.readUnsignedShort(1768845176);
            }
        } else if (41 == opcode) {
            int count = buffer.readUnsignedByte(2096143579);
            this.retextureFrom = new short[count];
            this.retextureTo = new short[count];

            for (int i = 0; i < count; ++i) {
                this.retextureFrom[i] = (short) buffer.readUnsignedShort(-688555355);
                this.retextureTo[i] = (short) buffer.readUnsignedShort(-470186879);
            }
        } else if (opcode >= 60 && opcode < 70) {
            this.equipModelIds[opcode - 60] = buffer.readUnsignedShort(1747268446);
        }
    }

    /**
     * Same unchecked decoding as decodeOpcodeA, differing only in the values passed to the buffer
     * reads.
     */
    void decodeOpcodeB(PacketBuffer buffer, int opcode) {
        if (opcode == 1) {
            this.bodyPart = buffer.readUnsignedByte(1856454471) * -1438426673;
        } else if (opcode == 2) {
            int count = buffer.readUnsignedByte(1897142822);
            this.bodyModelIds = new int[count];

            for (int i = 0; i < count; ++i) {
                this.bodyModelIds[i] = buffer.readUnsignedShort(1477032727);
            }
        } else if (3 == opcode) {
            this.membersOnly = true;
        } else if (40 == opcode) {
            int count = buffer.readUnsignedByte(1780349724);
            this.recolorFrom = new short[count];
            this.recolorTo = new short[count];

            for (int i = 0; i < count; ++i) {
                this.recolorFrom[i] = (short) buffer.readUnsignedShort(-640313313);
                this.recolorTo[i] = (short) buffer.readUnsignedShort(-502911804);
            }
        } else if (41 == opcode) {
            int count = buffer.readUnsignedByte(2000207775);
            this.retextureFrom = new short[count];
            this.retextureTo = new short[count];

            for (int i = 0; i < count; ++i) {
                this.retextureFrom[i] = (short) buffer.readUnsignedShort(-2141878488);
                this.retextureTo[i] = (short) buffer.readUnsignedShort(-395540571);
            }
        } else if (opcode >= 60 && opcode < 70) {
            this.equipModelIds[opcode - 60] = buffer.readUnsignedShort(-1620805581);
        }
    }

    /**
     * Reads opcodes until a 0 byte like decodeAll, but with no terminator check and no wrapping;
     * -1560741386 is not -1752033558, so decodeOpcode decodes normally.
     */
    void decodeLoop(PacketBuffer buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte(1583896367);
            if (opcode == 0) {
                return;
            }

            this.decodeOpcode(buffer, opcode, -1560741386);
        }
    }

    /**
     * Same loop as decodeLoop; 76828830 also differs from -1752033558, so no opcode branch throws.
     */
    void decodeLoopB(PacketBuffer buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte(2048123604);
            if (opcode == 0) {
                return;
            }

            this.decodeOpcode(buffer, opcode, 76828830);
        }
    }

    /**
     * Same loop as decodeLoop; -797444348 also differs from -1752033558, so decoding proceeds
     * normally.
     */
    void decodeLoopC(PacketBuffer buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte(1813351534);
            if (opcode == 0) {
                return;
            }

            this.decodeOpcode(buffer, opcode, -797444348);
        }
    }

    /**
     * Checked form of the body-model build, used by getRenderModelData. check must be above
     * -1380245637, or the method throws at its first branch, and the error is wrapped with the tag
     * "ge.aq()".
     */
    public Model2 buildBodyModels(int check) {
        try {
            if (null == this.bodyModelIds) {
                if (check <= -1380245637) {
                    throw new IllegalStateException();
                }

                return null;
            } else {
                Model2[] models = new Model2[this.bodyModelIds.length];

                for(int slot = 0; slot < this.bodyModelIds.length; ++slot) {
                    if (check <= -1380245637) {
                        throw new IllegalStateException();
                    }

                    models[slot] = Model2.loadModel(GlobalsB.secondArchive, this.bodyModelIds[slot], 0);
                }

                Model2 body;
                if (models.length == 1) {
                    if (check <= -1380245637) {
                        throw new IllegalStateException();
                    }

                    body = models[0];
                } else {
                    body = new Model2(models, models.length);
                }

                int i;
                if (null != this.recolorFrom) {
                    if (check <= -1380245637) {
                        throw new IllegalStateException();
                    }

                    for(i = 0; i < this.recolorFrom.length; ++i) {
                        if (check <= -1380245637) {
                            throw new IllegalStateException();
                        }

                        body.recolor(this.recolorFrom[i], this.recolorTo[i]);
                    }
                }

                if (this.retextureFrom != null) {
                    if (check <= -1380245637) {
                        throw new IllegalStateException();
                    }

                    for(i = 0; i < this.retextureFrom.length; ++i) {
                        if (check <= -1380245637) {
                            throw new IllegalStateException();
                        }

                        body.retexture(this.retextureFrom[i], this.retextureTo[i]);
                    }
                }

                return body;
            }
        } catch (RuntimeException error) {
            throw RenderOrderComparator.wrapError(error, "ge.aq(" + ')');
        }
    }

    /**
     * Same unchecked decoding as decodeOpcodeA; exceptions from the buffer propagate unwrapped.
     */
    void decodeOpcodeC(PacketBuffer buffer, int opcode) {
        if (opcode == 1) {
            this.bodyPart = buffer.readUnsignedByte(1952076154) * -1438426673;
        } else if (opcode == 2) {
            int count = buffer.readUnsignedByte(1893219989);
            this.bodyModelIds = new int[count];

            for (int i = 0; i < count; ++i) {
                this.bodyModelIds[i] = buffer.readUnsignedShort(1410341011);
            }
        } else if (3 == opcode) {
            this.membersOnly = true;
        } else if (40 == opcode) {
            int count = buffer.readUnsignedByte(2134451518);
            this.recolorFrom = new short[count];
            this.recolorTo = new short[count];

            for (int i = 0; i < count; ++i) {
                this.recolorFrom[i] = (short) buffer.readUnsignedShort(-1435528711);
                this.recolorTo[i] = (short) buffer.readUnsignedShort(-30502597);
            }
        } else if (41 == opcode) {
            int count = buffer.readUnsignedByte(2012142123);
            this.retextureFrom = new short[count];
            this.retextureTo = new short[count];

            for (int i = 0; i < count; ++i) {
                this.retextureFrom[i] = (short) buffer.readUnsignedShort(-615358504);
                this.retextureTo[i] = (short) buffer.readUnsignedShort(-1898389220);
            }
        } else if (opcode >= 60 && opcode < 70) {
            this.equipModelIds[opcode - 60] = buffer.readUnsignedShort(-767616387);
        }
    }

    /**
     * Formats time as "<day name>, DD-<month name>-YYYY HH:MM:SS GMT" through the shared
     * DateFormatter.calendar. The fields come from whatever zone that calendar uses, and " GMT" is
     * appended as literal text.
     */
    public static String formatHttpDate(long time) {
        try {
            DateFormatter.calendar.setTime(new Date(time));
            // Calendar field numbers: 7 is DAY_OF_WEEK (1 is Sunday, hence dayNames[dayOfWeek -
            // 1]), 5 DAY_OF_MONTH, 2 MONTH counted from 0, 1 YEAR, 11 HOUR_OF_DAY, 12 MINUTE, 13
            // SECOND.
            int dayOfWeek = DateFormatter.calendar.get(7);
            int day = DateFormatter.calendar.get(5);
            int month = DateFormatter.calendar.get(2);
            int year = DateFormatter.calendar.get(1);
            int hour = DateFormatter.calendar.get(11);
            int minute = DateFormatter.calendar.get(12);
            int second = DateFormatter.calendar.get(13);
            // Each two-digit field is written as tens then units, so day 5 appears as "05" and
            // minute 30 as "30"; the year is not padded. Month names come from the first row of
            // monthNames.
            return DateFormatter.dayNames[dayOfWeek - 1] + ", " + day / 10 + day % 10 + "-" + DateFormatter.monthNames[0][month] + "-" + year + " " + hour / 10 + hour % 10 + ":" + minute / 10 + minute % 10 + ":" + second / 10 + second % 10 + " GMT";
        } catch (RuntimeException error) {
            throw RenderOrderComparator.wrapError(error, "ge.am(" + ')');
        }
    }

    static {
        // At most 64 definitions are held at once; which one leaves first is decided by LruCache.
        kitCache = new LruCache(64);
        bodySlotCount = 27;
        equipSlotCount = 24;
    }

}

/*
 * Decodes parameter definitions from group 11 of a static archive and caches them, and also holds
 * some unrelated static client helpers. Each loader checks the 64-entry LRU cache first. On a miss
 * it fetches the file bytes, runs decodeBody over them, calls finishLoad, then stores the result
 * under the id. decodeBody and the readParams loops pass each opcode to decodeOpcode until they
 * read a zero byte. The type char set by opcode 1 decides, through the isString methods, whether a
 * param counts as a string ('s'). The static helpers set the client alignment, place NPC actors
 * into the scene, update an actor's sequence, and advance a shared counter.
 */
package unnamed;

import net.runelite.rs.api.RSParamComposition;

public class ParamDefinition extends LinkedDualNode implements RSParamComposition {

    /**
     * Shared by every loader below, so loading the same id through any of them returns the same
     * instance once cached.
     */
    public static LruCache definitionCache = new LruCache(64);
    boolean visible;
    /**
     * Stripped from items on non-members worlds.
     */
    boolean membersOnly;
    /**
     * Stays the zero char until opcode 1 is read. A type of 's' makes isString, isStringFlag and
     * isStringFlagAlt return true.
     */
    char type;
    /**
     * Starts null and is set only by setArchive or setArchiveInstance, so one of them must run
     * before any cache miss, or takeFile throws a NullPointerException.
     */
    static Archive archive;
    /**
     * Holds the int read by opcode 2 multiplied by a fixed constant, so code reading the field
     * directly sees that product rather than the raw int; getDefaultInt applies its own factor on
     * read.
     */
    public int defaultInt;
    /**
     * Remains null unless opcode 5 was present in the definition.
     */
    public String defaultStr;

    /**
     * Sets client.lastSoundEffectSourceActor only for the length of the sequence update, so code
     * run inside that call can see which actor is the source; it is cleared to null right after.
     */
    static final void updateSoundEffectActor(HintRenderer actor, int sequence, int unused) {
        client.lastSoundEffectSourceActor = actor;
        client.copy$updateActorSequence(actor, sequence, 860610886);
        client.lastSoundEffectSourceActor = null;
    }

    /**
     * Does no work; a RuntimeException could not arise here, so the wrapping handler never runs.
     */
    void finishLoad(final int mode) {
        try {
        } catch (final RuntimeException e) {
            throw RenderOrderComparator.wrapError(e, "hc.af(" + ')');
        }
    }

    /**
     * Runs the same zero-terminated opcode loop as decodeBody, but any RuntimeException from
     * decodeOpcode propagates unwrapped.
     */
    void readParams(PacketBuffer buffer) {
        while (true) {
            final int tag = buffer.readUnsignedByte(1713582520);
            if (0 == tag) {
                return;
            }
            this.decodeOpcode(buffer, tag, -604989476);
        }
    }

    /**
     * If the archive has no file for the id, a default definition (visible true, type zero, no
     * default string) is still built, cached and returned, so a missing id never yields null.
     */
    public static ParamDefinition loadParam(int id) {
        ParamDefinition cached = (ParamDefinition) definitionCache.get(id);
        if (null != cached) return cached;

        byte[] data = archive.takeFile(11, id, (byte) 54);
        cached = new ParamDefinition();
        if (null != data)
            cached.decodeBody(new PacketBuffer(data), 1930168522);

        cached.finishLoad(-80132347);
        definitionCache.put(cached, id);
        return cached;
    }

    /**
     * Returns whether the type is 's'. The check argument is compared only on the string path,
     * where a value at or below the fixed threshold throws IllegalStateException instead of
     * returning true.
     */
    public boolean isStringTypeChecked(final int check) {
        try {
            if ('s' == this.type) {
                if (check <= -1669630757) {
                    throw new IllegalStateException();
                }
                return true;
            }
            return false;
        } catch (final RuntimeException e) {
            throw RenderOrderComparator.wrapError(e, "hc.ar(" + ')');
        }
    }

    /**
     * Replaces the archive for all later cache misses; definitions already cached keep what they
     * decoded.
     */
    public static void setArchive(final Archive archive1) {
        archive = archive1;
    }

    public static void setArchiveInstance(final Archive newArchive) {
        archive = newArchive;
    }

    /**
     * Visible is true by default and only opcode 4 turns it off, so a definition without that
     * opcode is visible.
     */
    ParamDefinition() {
        this.visible = true;
    }

    /**
     * Applies the same opcode rules as decodeOpcode, without the guard argument or exception
     * wrapping. Opcodes other than 1, 2, 4 and 5 read nothing from the buffer.
     */
    void decodeValue(final PacketBuffer buffer, final int opcode) {
        if (1 == opcode) {
            int value = buffer.readByte(625968630) & 255;
            if (value == 0) {
                throw new IllegalArgumentException("" + Integer.toString(value, 16));
            }

            if (value >= 128 && value < 160) {
                char c = Cp1252Codec.extraChars[value - 128];
                if (c == 0) {
                    c = '?';
                }

                value = c;
            }
            this.type = (char) value;
        } else if (2 == opcode) {
            this.defaultInt = buffer.readInt((byte) -48) * -1141393621;
        } else if (4 == opcode) {
            this.visible = false;
        } else if (opcode == 5) {
            this.defaultStr = buffer.readString(-123282672);
        }
    }

    /**
     * Same cache-then-archive path as loadParam, so both return the shared cached instance for an
     * id.
     */
    public static ParamDefinition loadParamById(int id) {
        ParamDefinition cached = (ParamDefinition) definitionCache.get(id);
        if (null != cached) return cached;

        byte[] data = archive.takeFile(11, id, (byte) 58);
        cached = new ParamDefinition();
        if (null != data)
            cached.decodeBody(new PacketBuffer(data), 1930168522);

        cached.finishLoad(2021217956);
        definitionCache.put(cached, id);
        return cached;
    }

    public static ParamDefinition loadParamCached(int id) {
        ParamDefinition cached = (ParamDefinition) definitionCache.get(id);
        if (null != cached) return cached;

        byte[] data = archive.takeFile(11, id, (byte) 2);
        cached = new ParamDefinition();
        if (null != data)
            cached.decodeBody(new PacketBuffer(data), 1930168522);

        cached.finishLoad(1431305299);
        definitionCache.put(cached, id);
        return cached;
    }

    /**
     * Stops at the first zero opcode byte. Any RuntimeException from reading or decoding is
     * rethrown through wrapError with a tag string.
     */
    void decodeBody(final PacketBuffer buffer, final int check) {
        try {
            while (true) {
                int opcode = buffer.readUnsignedByte(2050908739);
                if (opcode == 0) {
                    break;
                }

                this.decodeOpcode(buffer, opcode, -604989476);
            }
        } catch (final RuntimeException e) {
            throw RenderOrderComparator.wrapError(e, "hc.aj(" + ')');
        }
    }

    void readParamsTwo(PacketBuffer buffer) {
        while (true) {
            int tag = buffer.readUnsignedByte(1557739005);
            if (0 == tag) {
                return;
            }
            this.decodeOpcode(buffer, tag, -604989476);
        }
    }

    /**
     * The guard must equal the value all shown callers pass, or the checks below return early or
     * throw. Opcodes other than 1, 2, 4 and 5 consume no bytes, so the caller's loop reads the
     * next byte as a new opcode.
     */
    void decodeOpcode(final PacketBuffer buffer, final int opcode, final int guard) {

        try {
            if (1 == opcode) {
                if (guard != -604989476) {
                    throw new IllegalStateException();
                }

                // The byte is masked to 0-255. Zero throws IllegalArgumentException with message
                // "0", since a zero char cannot be a type. For example, byte 0x73 is stored as
                // 's', while byte 128 becomes Cp1252Codec.extraChars[0], or '?' when that entry is
                // the zero char.
                int value = buffer.readByte(2124204487) & 255;
                if (value == 0) {
                    if (guard != -604989476) {
                        throw new IllegalStateException();
                    }

                    throw new IllegalArgumentException("" + Integer.toString(value, 16));
                }

                // bytes 128-159 map to the extra Cp1252 characters
                if (value >= 128) {
                    if (guard != -604989476) {
                        throw new IllegalStateException();
                    }

                    if (value < 160) {
                        if (guard != -604989476) {
                            return;
                        }

                        char c = Cp1252Codec.extraChars[value - 128];
                        if (c == 0) {
                            if (guard != -604989476) {
                                throw new IllegalStateException();
                            }

                            c = '?';
                        }

                        value = c;
                    }
                }

                this.type = (char) value;
            } else if (2 == opcode) {
                if (guard != -604989476) {
                    return;
                }

                // Reads four bytes and keeps the product with a fixed constant; getDefaultInt is
                // the reader for this field.
                this.defaultInt = buffer.readInt((byte) -9) * -1141393621;
            } else if (4 == opcode) {
                this.visible = false;
            } else if (opcode == 5) {
                if (guard != -604989476) {
                    return;
                }

                // Reads the string format defined by PacketBuffer.readString and replaces any
                // earlier default string.
                this.defaultStr = buffer.readString(-1402028975);
            }
        } catch (final RuntimeException e) {
            throw RenderOrderComparator.wrapError(e, "hc.aq(" + ')');
        }
    }

    void readParamsThree(PacketBuffer buffer) {
        while (true) {
            int tag = buffer.readUnsignedByte(1977235148);
            if (0 == tag) {
                return;
            }
            this.decodeOpcode(buffer, tag, -604989476);
        }
    }

    /**
     * Handles opcodes like decodeValue: type with the Cp1252 remap for 128-159, default int,
     * visibility and default string.
     */
    void decodeValueAlt(PacketBuffer buffer, int opcode) {
        if (1 == opcode) {
            int val = buffer.readByte(-2100164074) & 255;
            if (val == 0) {
                throw new IllegalArgumentException("" + Integer.toString(val, 16));
            }
            if (val >= 128 && val < 160) {
                char c = Cp1252Codec.extraChars[val - 128];
                if (c == 0) {
                    c = '?';
                }
                val = c;
            }
            this.type = (char) val;
        } else if (2 == opcode) {
            this.defaultInt = buffer.readInt((byte) -67) * -1141393621;
        } else if (4 == opcode) {
            this.visible = false;
        } else if (opcode == 5) {
            this.defaultStr = buffer.readString(-884208584);
        }
    }

    /**
     * Writes client.alignment on every call with a valid check. When the flag is true, it chooses
     * TOP if Config.useTopAlignment is set and LEFT otherwise. When the flag is false, it chooses
     * CENTER if the alignment setting is enabled and RIGHT otherwise. A different check value
     * leaves the alignment unchanged on the flag-true path.
     */
    static final void applyMode(final boolean modAcceptsMappedLabels, final int check) {
        try {
            if (modAcceptsMappedLabels) {
                if (check != 2088500528) {
                    return;
                }

                Alignment align;
                if (Config.useTopAlignment) {
                    if (check != 2088500528) {
                        throw new IllegalStateException();
                    }

                    align = Alignment.TOP;
                } else {
                    align = Alignment.LEFT;
                }

                client.alignment = align;
            } else {
                Alignment alignment;
                // Asks the shared settings object whether Config.alignmentSetting is enabled; only
                // this branch depends on runtime settings.
                if (ScriptOpcodes.settings.isEnabled(Config.alignmentSetting, 1253643061)) {
                    if (check != 2088500528) {
                        throw new IllegalStateException();
                    }

                    alignment = Alignment.CENTER;
                } else {
                    alignment = Alignment.RIGHT;
                }

                client.alignment = alignment;
            }
        } catch (final RuntimeException e) {
            throw RenderOrderComparator.wrapError(e, "hc.ix(" + ')');
        }
    }

    void decodeValueFallback(PacketBuffer buffer, int opcode) {
        if (1 == opcode) {
            int val = buffer.readByte(-1304301538) & 255;
            if (val == 0) {
                throw new IllegalArgumentException("" + Integer.toString(val, 16));
            }
            if (val >= 128 && val < 160) {
                char c = Cp1252Codec.extraChars[val - 128];
                if (c == 0) {
                    c = '?';
                }
                val = c;
            }
            this.type = (char) val;
        } else if (2 == opcode) {
            this.defaultInt = buffer.readInt((byte) -99) * -1141393621;
        } else if (4 == opcode) {
            this.visible = false;
        } else if (opcode == 5) {
            this.defaultStr = buffer.readString(-569484255);
        }
    }

    /**
     * Equivalent to isString but reads the field directly rather than through getType.
     */
    public boolean isStringFlag() {
        return 's' == this.type;
    }

    void readParamsFour(PacketBuffer buffer) {
        while (true) {
            int tag = buffer.readUnsignedByte(2042876454);
            if (0 == tag) {
                return;
            }
            this.decodeOpcode(buffer, tag, -604989476);
        }
    }

    public boolean isStringFlagAlt() {
        return 's' == this.type;
    }

    /**
     * Another entry point with the same lookup, default-on-missing and caching behaviour as
     * loadParam.
     */
    public static ParamDefinition loadParamFromArchive(int id) {
        ParamDefinition cached = (ParamDefinition) definitionCache.get(id);
        if (null != cached) return cached;

        byte[] data = archive.takeFile(11, id, (byte) 45);
        cached = new ParamDefinition();
        if (null != data)
            cached.decodeBody(new PacketBuffer(data), 1930168522);

        cached.finishLoad(-859713178);
        definitionCache.put(cached, id);
        return cached;
    }

    /**
     * Walks the NPC index list and adds to the scene each non-null, active actor whose definition
     * priority equals the flag and whose definition is drawable. Calling it once with true and
     * once with false covers both priority groups.
     */
    static final void updateActorTiles(boolean flag, int check) {

        try {
            for (int index = 0; index < client.npcCount * 1556887453; ++index) {
                ActorState actor = (ActorState) client.actors[client.npcIndices[index]];
                if (actor != null) {
                    if (check != -1382784013) {
                        throw new IllegalStateException();
                    }

                    if (actor.isActive((byte) -24)) {
                        if (check != -1382784013) {
                            throw new IllegalStateException();
                        }

                        if (actor.definition.priority == flag) {
                            if (check != -1382784013) {
                                return;
                            }

                            if (actor.definition.isDrawable(1038140688)) {
                                if (check != -1382784013) {
                                    throw new IllegalStateException();
                                }

                                // Positions are in sub-tile units, and shifting right by 7 gives
                                // the tile. For example, a scaled x of 6464 gives tile 50, and
                                // 6464 & 127 is 64, the tile centre. Tiles outside 0-103 on either
                                // axis are skipped.
                                int tileX = 1981894979 * actor.x >> 7;
                                int tileY = actor.y * -553869971 >> 7;
                                if (tileX >= 0 && tileX < 104) {
                                    if (check != -1382784013) {
                                        return;
                                    }

                                    if (tileY >= 0) {
                                        if (check != -1382784013) {
                                            throw new IllegalStateException();
                                        }

                                        if (tileY < 104) {
                                            // a single-tile actor centred on its tile is drawn only once per cycle
                                            if (actor.size * 2024846685 == 1) {
                                                if (check != -1382784013) {
                                                    throw new IllegalStateException();
                                                }

                                                if (64 == (1981894979 * actor.x & 127) && (-553869971 * actor.y & 127) == 64) {
                                                    // tileDrawCycles keeps, per tile, the cycle value of
                                                    // the last single-tile centred actor drawn there. A
                                                    // match means another such NPC already occupies this
                                                    // tile in this cycle.
                                                    if (client.tileDrawCycles[tileX][tileY] == -959235535 * client.drawCycle) {
                                                        continue;
                                                    }

                                                    client.tileDrawCycles[tileX][tileY] = client.drawCycle * -959235535;
                                                }
                                            }

                                            boolean interactive;
                                            if (!actor.definition.nonInteractive) {
                                                if (check != -1382784013) {
                                                    return;
                                                }

                                                interactive = true;
                                            } else {
                                                interactive = false;
                                            }

                                            // The tag combines the NPC's index with whether it is
                                            // interactive, so scene picking can trace the entity
                                            // back to this NPC slot.
                                            long tag = LocObject.calculateTag(0, 0, 1, interactive, client.npcIndices[index], (byte) 89);
                                            // Records the cycle in which the actor was last
                                            // submitted, so other code can tell whether it was
                                            // drawn recently.
                                            actor.lastDrawCycle = -927486297 * client.cycle;
                                            // The height is sampled at the actor's position
                                            // shifted by a size-dependent offset on the current
                                            // plane. The size term also sets the footprint passed
                                            // to addEntity, along with orientation, tag and render
                                            // flag.
                                            OfferWorldComparator.scene.addEntity(2003804321 * PlayerState.plane, 1981894979 * actor.x, -553869971 * actor.y,
                                                    RestQueryCallable.interpolateHeight(1981894979 * actor.x + (actor.size * 741168960 - 64),
                                                    -553869971 * actor.y + (actor.size * 741168960 - 64), 2003804321 * PlayerState.plane,
                                                    (byte) 67), 60 + (actor.size * 741168960 - 64), actor,
                                                    actor.orientation * -613105557, tag, actor.renderFlag);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (final RuntimeException e) {
            throw RenderOrderComparator.wrapError(e, "hc.jg(" + ')');
        }
    }

    /**
     * Each call advances the static ShadeMath.counter before computing the result, so results
     * depend on how many calls came before and on any other code that changes that counter.
     */
    public static int nextId(final int check) {
        try {
            return (ShadeMath.counter += 285478763) * 1241556291 - 1;
        } catch (final RuntimeException e) {
            throw RenderOrderComparator.wrapError(e, "hc.af(" + ')');
        }
    }

    /**
     * Delegates to getType, so any override of getType also changes the result.
     */
    @Override
    public boolean isString() {
        return (this.getType() == 's');
    }

    public char getType() {
        return this.type;
    }

    @Override
    public int getDefaultInt() {
        return this.defaultInt * -257601661;
    }

    @Override
    public String getDefaultStr() {
        // Returns null for params whose definition carried no opcode 5.
        return this.defaultStr;
    }
}

/*
 * Holds a setting made of an optional long and a string, adds one actor to the scene for the
 * current frame, and loads floor underlay definitions through a cache. Each read variant reads a
 * byte and, unless it is 255, steps back to read a long in its place before reading the string.
 * Each write variant hands the long and the string to Context.setStringValue. addActorToScene
 * works on shared client state: the player count, game and draw cycles, the current plane and the
 * per-tile draw-cycle array. getDefinition checks FloorUnderlay.cache before decoding from the
 * archive and caches what it builds.
 */
package unnamed;

public class UnderlayLoader extends SettingBase {

    String text;
    /**
     * Keeps this starting value whenever a read finds the 255 marker, since that path skips the
     * long.
     */
    long lastSeenId = -6165316404006934499L;
    final Region region;

    static byte[][][] tileShapes;

    public static final int MAX_BUFFER_SIZE = 16384;

    UnderlayLoader(Region region) {
        this.region = region;
        // text stays null until a read method runs, and the writers pass that null on if none has.
        this.text = null;
    }

    @Override
    void readSetting(PacketBuffer buffer, int guard) {
        try {
            int marker = buffer.readUnsignedByte(1650542109);
            // Callers must pass a guard below 200672307 whenever the marker is not 255.
            if (255 != marker) {
                if (guard >= 200672307) {
                    throw new IllegalStateException();
                }

                // Not a marker byte: step back so it is read as part of the long
                buffer.offset -= -1361275855;
                this.lastSeenId = buffer.readLong(1162464015) * 6165316404006934499L;
            }

            // The string is read on both paths, right after the marker or after the long.
            this.text = buffer.readString((short) 12523);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "fl.am(" + ')');
        }

    }

    @Override
    void readSettingV1(ByteBuffer buffer) {
        // Same layout as readSetting, without the guard check or the error wrapping.
        int marker = buffer.readUnsignedByte(2132841528);
        if (255 != marker) {
            buffer.offset -= -1361275855;
            this.lastSeenId = buffer.readLong(1162464015) * 6165316404006934499L;
        }

        this.text = buffer.readString((short) -12433);
    }

    @Override
    void readSettingV2(ByteBuffer buffer) {
        int marker = buffer.readUnsignedByte(1686880216);
        if (255 != marker) {
            buffer.offset -= -1361275855;
            this.lastSeenId = buffer.readLong(1162464015) * 6165316404006934499L;
        }

        this.text = buffer.readString((short) -10426);
    }

    @Override
    void readSettingV3(ByteBuffer buffer) {
        int marker = buffer.readUnsignedByte(1814795813);
        if (255 != marker) {
            buffer.offset -= -1361275855;
            this.lastSeenId = buffer.readLong(1162464015) * 6165316404006934499L;
        }

        this.text = buffer.readString((short) 8518);
    }

    @Override
    void readSettingV4(ByteBuffer buffer) {
        int marker = buffer.readUnsignedByte(2034230371);
        if (255 != marker) {
            buffer.offset -= -1361275855;
            this.lastSeenId = buffer.readLong(1162464015) * 6165316404006934499L;
        }

        this.text = buffer.readString((short) 6514);
    }

    @Override
    void writeSetting(Context context) {
        // All four writers pass the same long, text and 0, and differ only in their last argument.
        context.setStringValue(this.lastSeenId * -6949237618253814325L, this.text, 0, -1774341123);
    }

    @Override
    void writeSettingAlt(Context context) {
        context.setStringValue(this.lastSeenId * -6949237618253814325L, this.text, 0, -1312783974);
    }

    @Override
    void writeSettingB(Context context) {
        context.setStringValue(this.lastSeenId * -6949237618253814325L, this.text, 0, -1256934168);
    }

    @Override
    void writeSettingChecked(Context context, int guard) {
        try {
            context.setStringValue(this.lastSeenId * -6949237618253814325L, this.text, 0, -1115490876);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "fl.ap(" + ')');
        }

    }

    /**
     * Adds a visible, non-hidden actor to the scene for this frame, provided its tile is inside
     * the 104 by 104 area. Null, invisible, hidden and out-of-area actors are left out. Sets
     * culled, height and lastDrawCycle.
     */
    static void addActorToScene(Actor2 actor, boolean crowdCheck, int guard) {
        try {
            if (actor != null) {
                // Callers must not pass 743563463 as guard when actor is non-null.
                if (guard == 743563463) {
                    throw new IllegalStateException();
                }

                if (actor.isVisible((byte) -97) && !actor.hidden) {
                    // Reset before the crowd check so a culled flag from an earlier frame does not
                    // carry over.
                    actor.culled = false;
                    // In crowded areas an actor in its idle pose may be culled
                    if (client.lowDetail && PlayerIndexList.count * -330310691 > 50 || PlayerIndexList.count * -330310691 > 200) {
                        if (crowdCheck && actor.poseSequence * 431142937 == actor.idleSequence * -57288001) {
                            actor.culled = true;
                        }
                    }

                    // Shifting the position right by 7 gives the tile, so each tile spans 128
                    // units and a position of 6464 falls in tile 50.
                    int tileX = 1981894979 * actor.x >> 7;
                    int tileY = -553869971 * actor.y >> 7;
                    if (tileX >= 0 && tileX < 104 && tileY >= 0 && tileY < 104) {
                        // The tag depends only on the actor's index; the other inputs are fixed at
                        // 0 or false.
                        long tag = LocObject.calculateTag(0, 0, 0, false, actor.index * -1689585943, (byte) 9);
                        // While gameCycle lies in the transform window, start inclusive and end
                        // exclusive, the actor is added as a bounded entity with its min and max
                        // extents and culled is forced false; this path returns before the
                        // per-tile check, so it is never deduplicated.
                        if (null != actor.transformModel
                                && -2135818467 * client.gameCycle >= -2071788451 * actor.transformStartCycle
                                && client.gameCycle * -2135818467 < actor.transformEndCycle * -1490413641) {
                            actor.culled = false;
                            actor.height = RestQueryCallable.interpolateHeight(1981894979 * actor.x, -553869971 * actor.y,
                                    PlayerState.plane * 2003804321, (byte) 6) * -522868955;
                            actor.lastDrawCycle = -927486297 * client.gameCycle;
                            OfferWorldComparator.scene.addBoundedEntity(PlayerState.plane * 2003804321, actor.x * 1981894979,
                                    actor.y * -553869971, actor.height * 1058938029, 60, actor,
                                    actor.orientation * -613105557, tag, 1153009523 * actor.minX,
                                    actor.minY * -786714259, -1457659035 * actor.maxX, actor.maxY * 863174019);
                            return;
                        }

                        // Actors centred on a tile are added only once per draw cycle
                        if (64 == (actor.x * 1981894979 & 0x7f) && 64 == (-553869971 * actor.y & 0x7f)) {
                            if (client.drawCycle * -959235535 == client.tileDrawCycles[tileX][tileY]) {
                                return;
                            }

                            client.tileDrawCycles[tileX][tileY] = -959235535 * client.drawCycle;
                        }

                        // Height is taken from interpolateHeight at the actor's position on the
                        // current plane and stored on the actor before it goes to the scene.
                        actor.height = RestQueryCallable.interpolateHeight(actor.x * 1981894979, actor.y * -553869971,
                                PlayerState.plane * 2003804321, (byte) 103) * -522868955;
                        actor.lastDrawCycle = -927486297 * client.gameCycle;
                        // Unlike the bounded path, this call passes the actor's renderFlag instead
                        // of explicit extents.
                        OfferWorldComparator.scene.addEntity(2003804321 * PlayerState.plane, 1981894979 * actor.x,
                                actor.y * -553869971, actor.height * 1058938029, 60, actor,
                                -613105557 * actor.orientation, tag, actor.renderFlag);
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "fl.ja(" + ')');
        }
    }

    public static FloorUnderlay getDefinition(int id, int guard) {
        try {
            // A cache hit returns whatever instance the cache holds, with no archive access.
            FloorUnderlay cached = (FloorUnderlay) FloorUnderlay.cache.get(id);
            if (cached != null) {
                return cached;
            } else {
                // On a miss the bytes are fetched from FloorUnderlay.archive using 1 and id.
                byte[] data = FloorUnderlay.archive.getFile(1, id, (byte) 25);
                FloorUnderlay definition = new FloorUnderlay();
                // When data is present the guard must exceed 1339424929 or an
                // IllegalStateException is thrown; with no data the definition keeps its defaults.
                if (null != data) {
                    if (guard > 1339424929) {
                        definition.decodeAll(new ByteBuffer(data), id, -1389646258);
                    } else {
                    	throw new IllegalStateException();
                    }
                }

                // recomputeHsl and caching run on both paths, so a missing id also ends up cached
                // as a default definition.
                definition.recomputeHsl(-2050153953);
                FloorUnderlay.cache.put(definition, id);
                return definition;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "fl.ap(" + ')');
        }
    }
    
}

/*
 * Wraps a pending URL download of a sprite and turns it into a decoded Sprite on the first poll
 * after the request completes. The resolve methods share one state machine: source is non-null
 * while the request is outstanding. Once isDone reports completion, the response is decoded into
 * cachedValue and source is dropped, so polling stops. Separately, static helpers build and cache
 * item definitions, place a minimap marker by distance, and join character sequences with null
 * written as the text null.
 */
package unnamed;

import java.net.MalformedURLException;
import java.net.URL;

public class ResourceHandle {

    static final int retryLimit = 3;

    /**
     * Decoded sprite; stays null if the request failed or returned no body.
     */
    Sprite cachedValue;
    /**
     * Outstanding request; set to null once finished, or at construction when the URL is
     * malformed, after which cachedValue never changes.
     */
    UrlRequest source;
    static int[] scratchInts;
    static int[] blendSaturation;

    static byte[][] scratchBlocks;
    /**
     * The fonts of the interface components: the glyph sprite archive and the font archive, with
     * the fonts loaded so far by id.
     */
    static FontCache fontCache;

    Sprite resolveCache(int key) {
        try {
            if (null == this.cachedValue) {
                // Each key check here throws IllegalStateException when key is 1770398608 or less,
                // before any state changes.
                if (key <= 1770398608) {
                    throw new IllegalStateException();
                }

                if (null != this.source && this.source.isDone((byte) 45)) {
                    if (key <= 1770398608) {
                        throw new IllegalStateException();
                    }

                    // A null response leaves cachedValue null, but source is still cleared below,
                    // so a failed download resolves to null on every later call.
                    if (this.source.getResponse(-1729831844) != null) {
                        if (key <= 1770398608) {
                            throw new IllegalStateException();
                        }

                        byte[] response = this.source.getResponse(890535415);
                        this.cachedValue = MapIconLoader.decodeSprite(response, -1824471914);
                    }

                    this.source = null;
                }
            }

            return this.cachedValue;
        } catch (RuntimeException e) {
            throw RenderOrderComparator.wrapError(e, "ns.am(" + ')');
        }
    }

    ResourceHandle(UrlRequest source) {
        this.source = source;
    }

    static final void drawMinimapDot(int x, int y, int dx, int dy, Sprite mapDot, SpriteMask spritemask, int guard) {
        try {
            // Squared distance avoids a square root. For dx=40 and dy=60 it is 5200, which falls
            // in the band below; dx=30 and dy=40 give 2500, and dx=300 and dy=0 give exactly
            // 90000, and both of those go to drawMapIcon.
            int dotDistance = dx * dx + dy * dy;
            // Dots in the middle distance band are drawn as a rotated marker at the map edge.
            if (dotDistance > 4225) {
                if (guard == 249948243) {
                    throw new IllegalStateException();
                }

                if (dotDistance < 90000) {
                    if (guard == 249948243) {
                        throw new IllegalStateException();
                    }

                    // Masking with 2047 keeps the index in 0..2047 for the sine and cosine tables.
                    int direction = client.cameraPitch * -174233219 & 2047;
                    int sin = Rasterizer3DFacade.sinTable[direction];
                    int cos = Rasterizer3DFacade.cosTable[direction];
                    // The offset is rotated by the camera angle in fixed point, with >>16 dropping
                    // the fractional part, and atan2 turns it into the on-screen bearing.
                    double angle = Math.atan2(cos * dx + sin * dy >> 16, cos * dy - sin * dx >> 16);
                    // Radius is half the mask width less 25 pixels, so the marker sits inside the
                    // mask's edge.
                    int radius = spritemask.width * 1338249477 / 2 - 25;
                    int moveX = (int) (Math.sin(angle) * radius);
                    int moveY = (int) (Math.cos(angle) * radius);

                    int size = 20;

                    // Subtracting size/2 centres the 20-pixel marker on the computed point; moveY
                    // is subtracted, so a positive cosine moves it up, and the marker is lifted a
                    // further 10 pixels.
                    ChatLineUpdate.mapMarkerSprite.drawRotated(x + spritemask.width * 1338249477 / 2 - size / 2 + moveX, -1199529387 * spritemask.height / 2 + y - size / 2 - moveY - 10, size, size, 15, 15, angle, 256);
                    return;
                }
            }

            // Dots that are too close (up to 4225) or too far (90000 and beyond) are drawn by
            // drawMapIcon instead.
            ItemEntry.drawMapIcon(x, y, dx, dy, mapDot, spritemask, (byte) 20);
        } catch (RuntimeException e) {
            throw RenderOrderComparator.wrapError(e, "ns.ot(" + ')');
        }
    }

    Sprite peekResolved() {
        // Same polling as resolveCache, without the key check.
        if (null == this.cachedValue && null != this.source && this.source.isDone((byte) -10)) {
            if (this.source.getResponse(1821461767) != null) {
                byte[] response = this.source.getResponse(-1749790010);
                this.cachedValue = MapIconLoader.decodeSprite(response, -1124781629);
            }

            this.source = null;
        }

        return this.cachedValue;
    }

    /**
     * Identical to peekResolved apart from the arguments passed to the request and the decoder.
     */
    Sprite peekResolvedAlt() {
        if (null == this.cachedValue && null != this.source && this.source.isDone((byte) -74)) {
            if (this.source.getResponse(2076923282) != null) {
                byte[] response = this.source.getResponse(966202776);
                this.cachedValue = MapIconLoader.decodeSprite(response, -324425328);
            }

            this.source = null;
        }

        return this.cachedValue;
    }

    public static ItemDef loadItemDefinition(int id, int guard) {
        try {
            // A cache hit returns the stored definition directly; the guard check throws when
            // guard is -1719931453 or greater, as every check below does.
            ItemDef definition = (ItemDef) ItemDef.cache.get(id);
            if (definition != null) {
                if (guard >= -1719931453) {
                    throw new IllegalStateException();
                } else {
                    return definition;
                }
            } else {
                // Reads file id from group 10 of the item archive. When there is no data, the
                // definition keeps its defaults but is still post-processed and cached.
                byte[] data = ItemDef.archive.takeFile(10, id, (byte) 81);
                definition = new ItemDef();
                definition.id = id * -125993241;
                if (null != data) {
                    if (guard >= -1719931453) {
                        throw new IllegalStateException();
                    }

                    PacketBuffer buffer = new PacketBuffer(data);
                    definition.decode(buffer, 1999549861);
                }

                definition.postDecode(-1706710416);
                // A note template of -1 means none. Otherwise the noted variant is built from the
                // template and source definitions, each loaded through this same method and cached
                // as a side effect.
                if (definition.noteTemplateId * -1459112621 != -1) {
                    definition.genNoted(loadItemDefinition(definition.noteTemplateId * -1459112621, -1947648767), loadItemDefinition(definition.noteSourceId * -198894579, -2146654376), -1604451846);
                }

                // Lent and placeholder templates follow the same pattern, with genBought and
                // genPlaceholder.
                if (2006987733 * definition.lentTemplateId != -1) {
                    definition.genBought(loadItemDefinition(definition.lentTemplateId * 2006987733, -1945001165), loadItemDefinition(definition.lentSourceId * 1159465703, -1903782345), 346533262);
                }

                if (-1 != definition.placeholderTemplateId * 193378535) {
                    if (guard >= -1719931453) {
                        throw new IllegalStateException();
                    }

                    definition.genPlaceholder(loadItemDefinition(definition.placeholderTemplateId * 193378535, -1892277703), loadItemDefinition(definition.placeholderSourceId * 1022656111, -1949099944), (byte) 1);
                }

                // When versionLoaded is false, members-only items are stripped: they become
                // untradeable, lose all ground actions and every inventory action except index 4,
                // and have their shift-click index and team reset.
                if (!VersionFileConfig.versionLoaded) {
                    if (guard >= -1719931453) {
                        throw new IllegalStateException();
                    }

                    if (definition.membersOnly) {
                        if (guard >= -1719931453) {
                            throw new IllegalStateException();
                        }

                        // The members suffix is appended only to base items; an item with any
                        // note, lent or placeholder template set keeps its name unchanged here.
                        if (definition.noteTemplateId * -1459112621 == -1) {
                            if (guard >= -1719931453) {
                                throw new IllegalStateException();
                            }

                            if (-1 == 2006987733 * definition.lentTemplateId) {
                                if (guard >= -1719931453) {
                                    throw new IllegalStateException();
                                }

                                if (definition.placeholderTemplateId * 193378535 == -1) {
                                    if (guard >= -1719931453) {
                                        throw new IllegalStateException();
                                    }

                                    definition.name = definition.name + MessageStrings.membersSuffix;
                                }
                            }
                        }

                        definition.tradeable = false;

                        for (int index = 0; index < definition.groundActions.length; ++index) {
                            if (guard >= -1719931453) {
                                throw new IllegalStateException();
                            }

                            definition.groundActions[index] = null;
                        }

                        for (int index = 0; index < definition.inventoryActions.length; ++index) {
                            if (guard >= -1719931453) {
                                throw new IllegalStateException();
                            }

                            if (index != 4) {
                                if (guard >= -1719931453) {
                                    throw new IllegalStateException();
                                }

                                definition.inventoryActions[index] = null;
                            }
                        }

                        definition.shiftClickIndex = -796723502;
                        definition.team = 0;
                        if (definition.params != null) {
                            if (guard >= -1719931453) {
                                throw new IllegalStateException();
                            }

                            boolean keptParam = false;

                            // Each param is looked up by its node hash. Members-only params are
                            // unlinked during the walk, and if none survive, the table is dropped
                            // entirely.
                            for (LinkableNode node = definition.params.firstNode(); node != null; node = definition.params.nextNode()) {
                                if (guard >= -1719931453) {
                                    throw new IllegalStateException();
                                }

                                ParamDefinition param = ParamDefinition.loadParam((int) node.hash);
                                if (param.membersOnly) {
                                    if (guard >= -1719931453) {
                                        throw new IllegalStateException();
                                    }

                                    node.unlinkNode();
                                } else {
                                    keptParam = true;
                                }
                            }

                            if (!keptParam) {
                                if (guard >= -1719931453) {
                                    throw new IllegalStateException();
                                }

                                definition.params = null;
                            }
                        }
                    }
                }

                // The definition is cached only after its derived variants are generated, so
                // recursive template loads are stored first; a later lookup returns this fully
                // processed object.
                ItemDef.cache.put(definition, id);
                return definition;
            }
        } catch (RuntimeException e) {
            throw RenderOrderComparator.wrapError(e, "ns.am(" + ')');
        }
    }

    ResourceHandle(String resource, UrlResourceLoader loader) {
        try {
            // A malformed URL leaves source null, so every resolve call returns null.
            this.source = loader.request(new URL(resource), -2074832612);
        } catch (MalformedURLException e) {
            this.source = null;
        }

    }

    public static String concatSequences(CharSequence[] sequences, int offset, int count, byte flag) {
        try {
            // A count of 0 returns an empty string and a count of 1 returns the element's own
            // string, skipping the builder allocation.
            if (0 == count) {
                if (flag != 0) {
                    throw new IllegalStateException();
                }

                return "";
            }

            if (count == 1) {
                if (flag != 0) {
                    throw new IllegalStateException();
                }

                CharSequence invalidForEnd = sequences[offset];
                if (null == invalidForEnd) {
                    if (flag != 0) {
                        throw new IllegalStateException();
                    }

                    return "null";
                }

                return invalidForEnd.toString();
            }

            // With a negative count the end lies before offset, both loops are skipped and the
            // result is empty.
            int invalidForEnd1 = offset + count;
            int totalLength = 0;

            // The first pass sums lengths to presize the builder, counting a null as 4 for the
            // text null. For sequences {ab, null, c} with offset 0 and count 3, the total is
            // 2+4+1=7 and the result is abnullc.
            int builder;
            for (builder = offset; builder < invalidForEnd1; ++builder) {
                if (flag != 0) {
                    throw new IllegalStateException();
                }

                CharSequence i = sequences[builder];
                if (i == null) {
                    if (flag != 0) {
                        throw new IllegalStateException();
                    }

                    totalLength += 4;
                } else {
                    totalLength += i.length();
                }
            }

            StringBuilder joined = new StringBuilder(totalLength);

            for (builder = offset; builder < invalidForEnd1; ++builder) {
                if (flag != 0) {
                    throw new IllegalStateException();
                }

                CharSequence part = sequences[builder];
                if (part == null) {
                    if (flag != 0) {
                        throw new IllegalStateException();
                    }

                    joined.append("null");
                } else {
                    joined.append(part);
                }
            }

            return joined.toString();
        } catch (RuntimeException e) {
            throw RenderOrderComparator.wrapError(e, "ns.am(" + ')');
        }
    }
}

/*
 * Decodes points held in three parallel arrays (keys, values and marks) and blends them into a
 * float sample buffer using an Interpolator. Each resample method turns the stored codes into
 * values predicted from neighbouring points. It then sorts all three arrays together by key, mixes
 * each run between marked points into the buffer, and scales whatever lies past the last one. A
 * completed call leaves the arrays holding decoded values in key order, not the input codes. The
 * class also carries standalone static client helpers: one refills tile heights, one moves the
 * scene to a new base, one sends component actions, one adds tile objects under low-memory rules,
 * one reads varbits, and a few are one-line accessors.
 */
package unnamed;

import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSFloorOverlayDefinition;

public class WeightedResampler {
    /**
     * Supplies the key table whose length sets how many points are processed, the scale, the
     * neighbour search, the interpolation and the segment mixing used by every resample method.
     */
    Interpolator sampler;
    boolean enabled;
    /**
     * Holds per-point codes on input and decoded values after a resample; indices 0 and 1 are
     * taken as they are, while later entries are offsets from a prediction.
     */
    int[] values;
    /**
     * Holds each point's position in the sample buffer; it is reordered together with values and
     * marks by the sort.
     */
    int[] keys;
    /**
     * Flags the points that bound a drawn segment; only marked points are passed to the mixer, and
     * unmarked ones are skipped.
     */
    boolean[] marks;
    static final int LEVEL_COUNT = 58;

    /**
     * Each of the 64 heights in the 8 by 8 block starting at (x, y) is cleared first, so x + 7 and
     * y + 7 must lie inside the height array. A mode of 0 makes the first check throw, and the
     * catch below rewraps that.
     */
    static final void fillTileFromNeighbours(int level, int x, int y, byte mode) {
        try {
            for (int dx = 0; dx < 8; dx++) {
                if (mode == 0) {
                    throw new IllegalStateException();
                }
                for (int dy = 0; dy < 8; dy++) {
                    if (mode == 0) {
                        throw new IllegalStateException();
                    }
                    LandscapeLoader.tileHeights[level][x + dx][y + dy] = 0;
                }
            }
            // Copies the left neighbour column into the block's first column for rows y + 1 to y +
            // 7; for example, x = 8 and y = 16 copies heights[level][7][17..23] into
            // heights[level][8][17..23]. The corner at (x, y) is left for the cascade below.
            if (x > 0) {
                for (int offset = 1; offset < 8; offset++) {
                    if (mode == 0) {
                        return;
                    }
                    LandscapeLoader.tileHeights[level][x][y + offset] = LandscapeLoader.tileHeights[level][x - 1][offset + y];
                }
            }
            // Copies the row just below the block into its first row for columns x + 1 to x + 7,
            // again skipping the corner.
            if (y > 0) {
                if (mode == 0) {
                    throw new IllegalStateException();
                }
                for (int offset = 1; offset < 8; offset++) {
                    if (mode == 0) {
                        throw new IllegalStateException();
                    }
                    LandscapeLoader.tileHeights[level][offset + x][y] = LandscapeLoader.tileHeights[level][x + offset][y - 1];
                }
            }
            // The corner takes the first non-zero height among the left neighbour, then the one
            // below, then the diagonal one. If all three are zero, or the block touches the array
            // edge, it keeps the 0 written by the first loop.
            if (x > 0) {
                if (mode == 0) {
                    throw new IllegalStateException();
                }
                if (0 != LandscapeLoader.tileHeights[level][x - 1][y]) {
                    if (mode == 0) {
                        throw new IllegalStateException();
                    }
                    LandscapeLoader.tileHeights[level][x][y] = LandscapeLoader.tileHeights[level][x - 1][y];
                    return;
                }
            }
            if (y > 0) {
                if (mode == 0) {
                    throw new IllegalStateException();
                }
                if (0 != LandscapeLoader.tileHeights[level][x][y - 1]) {
                    if (mode == 0) {
                        throw new IllegalStateException();
                    }
                    LandscapeLoader.tileHeights[level][x][y] = LandscapeLoader.tileHeights[level][x][y - 1];
                    return;
                }
            }
            if (x > 0) {
                if (mode == 0) {
                    throw new IllegalStateException();
                }
                if (y > 0) {
                    if (mode == 0) {
                        throw new IllegalStateException();
                    }
                    if (LandscapeLoader.tileHeights[level][x - 1][y - 1] != 0) {
                        if (mode == 0) {
                            return;
                        }
                        LandscapeLoader.tileHeights[level][x][y] = LandscapeLoader.tileHeights[level][x - 1][y - 1];
                    }
                }
            }
            return;
        } catch (RuntimeException e) {
            // Any runtime failure is passed to wrapError with a short label, and whatever that
            // returns is thrown instead.
            throw RenderOrderComparator.wrapError(e, new StringBuilder().append("cl.ar(").append(')').toString());
        }
    }

    // Rebuilds each point from the prediction of its neighbours, sorts the points by key
    // and then blends every marked segment into the sample buffer.
    void resampleRange(float[] samples, int end, int opaque) {
        try {
            // Every index runs up to the sampler's key count, so keys, values and marks must each
            // be at least that long.
            int length = this.sampler.keys.length;
            Interpolator sampler = this.sampler;
            // The top of the value range comes from scaleTable at scale - 1, so scale must be at
            // least 1.
            int maxValue = Interpolator.scaleTable[this.sampler.scale - 1];
            boolean[] marks = this.marks;
            // The first two points always count as anchors: they stay marked and keep their stored
            // values, which is why decoding starts at index 2.
            this.marks[1] = true;
            marks[0] = true;
            for (int index = 2; index < length; index++) {
                // An opaque value of 1675444796 or less makes whichever check is reached first in
                // this method throw or return early.
                if (opaque <= 1675444796) {
                    throw new IllegalStateException();
                }
                int left = this.sampler.findLeftIndex(this.keys, index);
                int right = this.sampler.findRightIndex(this.keys, index);
                // Predicts this point's value by interpolating between the left and right
                // neighbours that the sampler picks from the key table, evaluated at this point's
                // key.
                int predicted = this.sampler.interpolate(this.keys[left], this.values[left], this.keys[right], this.values[right], this.keys[index]);
                int value = this.values[index];
                // The headroom above the prediction and the room below it decide how a code is
                // read: codes under twice the smaller room alternate around the prediction, while
                // larger codes extend into the bigger side only.
                int above = maxValue - predicted;
                int below = predicted;
                int smaller;
                if (above < below) {
                    if (opaque <= 1675444796) {
                        throw new IllegalStateException();
                    }
                    smaller = above;
                } else {
                    smaller = below;
                }
                int limit = smaller << 1;
                // A non-zero code marks this point and both points it was predicted from, so
                // segments through it are drawn with all three ends present.
                if (value != 0) {
                    if (opaque <= 1675444796) {
                        throw new IllegalStateException();
                    }
                    boolean[] marksRef = this.marks;
                    int leftSlot = left;
                    this.marks[right] = true;
                    marksRef[leftSlot] = true;
                    this.marks[index] = true;
                    if (value >= limit) {
                        if (opaque <= 1675444796) {
                            return;
                        }
                        // Example with top 255 and prediction 100: above is 155, below is 100 and
                        // the limit is 200, so code 210 gives 100 + 110 = 210. With prediction
                        // 200, above is 55, so code 120 gives 200 - 120 + 55 - 1 = 134.
                        this.values[index] = above > below ? predicted + (value - below) : predicted - value + above - 1;
                    } else {
                        int[] valuesRef = this.values;
                        int slot = index;
                        int adjusted;
                        // odd values lie below the prediction, even values above it
                        if (0 != (value & 1)) {
                            if (opaque <= 1675444796) {
                                throw new IllegalStateException();
                            }
                            // Zigzag example with prediction 100: code 1 gives 99, code 2 gives
                            // 101, code 7 gives 96 and code 8 gives 104.
                            adjusted = predicted - (value + 1) / 2;
                        } else {
                            adjusted = value / 2 + predicted;
                        }
                        valuesRef[slot] = adjusted;
                    }
                } else {
                    // A zero code takes the prediction unchanged and clears the mark, though a
                    // later point can mark it again as one of its neighbours.
                    this.marks[index] = false;
                    this.values[index] = predicted;
                }
            }
            // Sorting by key puts segment ends in buffer order; values and marks move with their
            // keys, so each point's decoded value and mark stay together.
            quickSortPartition(0, length - 1, -972309169);
            int start = 0;
            // The running segment starts at buffer position 0 with point 0's value times the
            // scale, whatever point 0's key is.
            int startLevel = this.values[0] * this.sampler.scale;
            for (int point = 1; point < length; point++) {
                if (opaque <= 1675444796) {
                    throw new IllegalStateException();
                }
                if (this.marks[point]) {
                    if (opaque <= 1675444796) {
                        throw new IllegalStateException();
                    }
                    int position = this.keys[point];
                    int level = this.sampler.scale * this.values[point];
                    // Mixes the stretch from the previous marked point to this one. Once a marked
                    // key reaches end, the buffer is covered and the method stops without scaling
                    // the tail.
                    this.sampler.mixInto(start, startLevel, position, level, samples, end);
                    if (position >= end) {
                        return;
                    }
                    start = position;
                    startLevel = level;
                }
            }
            Interpolator samplerRef = this.sampler;
            // Past the last marked point, every remaining sample is multiplied by one factor
            // looked up by the last level. That level is a value times the scale, so it must lie
            // inside scaleFactors.
            float factor = Interpolator.scaleFactors[startLevel];
            for (int sample = start; sample < end; sample++) {
                if (opaque <= 1675444796) {
                    throw new IllegalStateException();
                }
                samples[sample] *= factor;
            }
            return;
        } catch (RuntimeException e) {
            throw RenderOrderComparator.wrapError(e, new StringBuilder().append("cl.am(").append(')').toString());
        }
    }

    /**
     * Returns the enabled flag; the argument is not read.
     */
    boolean isEnabledFor(int opaque) {
        try {
            return enabled;
        } catch (RuntimeException e) {
            throw RenderOrderComparator.wrapError(e, new StringBuilder().append("cl.ap(").append(')').toString());
        }
    }

    // Moves the scene to a new base and shifts every entity, item pile and camera position by the difference.
    static final void shiftScene(int baseX, int baseY, boolean force, byte mode) {
        try {
            // With force set, a request for the chunk already stored returns at once with nothing
            // moved. Without force, the scene is always rebuilt. Here a non-zero mode makes the
            // checks throw.
            if (force && 2027274217 * SceneCenterX.chunkX == baseX) {
                if (mode != 0) {
                    throw new IllegalStateException();
                }
                if (SceneCenterY.chunkY * 1270171629 == baseY) {
                    if (mode != 0) {
                        throw new IllegalStateException();
                    }
                    return;
                }
            }
            // Records the requested chunk, switches the game state to 25 and draws the loading
            // text before any coordinates are moved.
            SceneCenterX.chunkX = 1015613529 * baseX;
            SceneCenterY.chunkY = baseY * -474337819;
            CurveTrack.changeGameState(25, (byte) -37);
            SceneLoader.drawLoadingMessage(MessageStrings.loadingText, true, (byte) -53);
            // The old base is read before the new one, derived from the requested base minus 6, is
            // stored. Each delta is the new base minus the old one, read back through the same
            // factors.
            int oldBaseX = ScreenPosition.baseX * 572364811;
            int oldBaseY = -275311945 * WorldMapScaleMasks.baseY;
            ScreenPosition.baseX = (baseX - 6) * 1389468952;
            WorldMapScaleMasks.baseY = (baseY - 6) * 849565752;
            int deltaX = ScreenPosition.baseX * 572364811 - oldBaseX;
            int deltaY = WorldMapScaleMasks.baseY * -275311945 - oldBaseY;
            int newBaseX = ScreenPosition.baseX * 572364811;
            int newBaseY = WorldMapScaleMasks.baseY * -275311945;
            // Each non-null entry among the 65536 npc slots has all 10 path steps and its position
            // moved by the delta, so it keeps its world place under the new base.
            for (int index = 0; index < 65536; index++) {
                if (mode != 0) {
                    throw new IllegalStateException();
                }
                ActorState actor = client.npcs[index];
                if (actor != null) {
                    for (int step = 0; step < 10; step++) {
                        actor.pathX[step] -= deltaX;
                        actor.pathY[step] -= deltaY;
                    }
                    actor.x -= deltaX * 1742845312;
                    actor.y -= -1720044928 * deltaY;
                }
            }
            // Applies the same shift to each of the 2048 player slots.
            for (int index = 0; index < 2048; index++) {
                if (mode != 0) {
                    throw new IllegalStateException();
                }
                Actor actor1 = client.players[index];
                if (actor1 != null) {
                    if (mode != 0) {
                        throw new IllegalStateException();
                    }
                    for (int step = 0; step < 10; step++) {
                        if (mode != 0) {
                            throw new IllegalStateException();
                        }
                        actor1.pathX[step] -= deltaX;
                        actor1.pathY[step] -= deltaY;
                    }
                    actor1.x -= 1742845312 * deltaX;
                    actor1.y -= -1720044928 * deltaY;
                }
            }
            // walk the tiles against the shift direction so no source tile is overwritten before it is read
            int startX = 0;
            int endX = 104;
            int stepX = 1;
            if (deltaX < 0) {
                if (mode != 0) {
                    throw new IllegalStateException();
                }
                startX = 103;
                endX = -1;
                stepX = -1;
            }
            int startY = 0;
            int endY = 104;
            int stepY = 1;
            if (deltaY < 0) {
                if (mode != 0) {
                    throw new IllegalStateException();
                }
                startY = 103;
                endY = -1;
                stepY = -1;
            }
            // Each tile in each of the 4 planes takes the item pile from tile + delta. A source
            // outside 0 to 103 clears it: with deltaX 8, tile 95 reads tile 103, while tile 96
            // would read 104 and becomes null.
            for (int tileX = startX; tileX != endX; tileX += stepX) {
                if (mode != 0) {
                    return;
                }
                for (int tileY = startY; tileY != endY; tileY += stepY) {
                    if (mode != 0) {
                        return;
                    }
                    int sourceX = deltaX + tileX;
                    int sourceY = deltaY + tileY;
                    for (int plane = 0; plane < 4; plane++) {
                        if (mode != 0) {
                            throw new IllegalStateException();
                        }
                        if (sourceX >= 0) {
                            if (mode != 0) {
                                throw new IllegalStateException();
                            }
                            if (sourceY >= 0) {
                                if (mode != 0) {
                                    return;
                                }
                                if (sourceX < 104) {
                                    if (mode != 0) {
                                        return;
                                    }
                                    if (sourceY < 104) {
                                        if (mode != 0) {
                                            throw new IllegalStateException();
                                        }
                                        client.groundItems[plane][tileX][tileY] = client.groundItems[plane][sourceX][sourceY];
                                        continue;
                                    }
                                }
                            }
                        }
                        client.groundItems[plane][tileX][tileY] = null;
                    }
                }
            }
            // Pending spawns are shifted by the delta and unlinked from the list when the new
            // position falls outside 0 to 103 on either axis.
            for (PendingSpawn pending = (PendingSpawn) client.pendingSpawns.first(); pending != null; pending = (PendingSpawn) client.pendingSpawns.next()) {
                if (mode != 0) {
                    throw new IllegalStateException();
                }
                pending.x -= -1118895649 * deltaX;
                pending.y -= deltaY * -453564143;
                if (pending.x * -440010209 >= 0) {
                    if (mode != 0) {
                        throw new IllegalStateException();
                    }
                    if (956622833 * pending.y >= 0) {
                        if (mode != 0) {
                            throw new IllegalStateException();
                        }
                        if (-440010209 * pending.x < 104) {
                            if (mode != 0) {
                                throw new IllegalStateException();
                            }
                            if (956622833 * pending.y < 104) {
                                continue;
                            }
                        }
                    }
                }
                pending.unlink();
            }
            // A destination of zero is left untouched; any other destination moves with the scene.
            if (client.destinationX * -1702495937 != 0) {
                if (mode != 0) {
                    throw new IllegalStateException();
                }
                client.destinationX -= deltaX * 1490581183;
                client.destinationY -= 1445637495 * deltaY;
            }
            // The sound effect count is reset and the camera unlocked. The camera position and two
            // load counters are moved by the delta times 128 (the shift by 7).
            client.soundEffectCount = 0;
            client.queuedSoundEffectCountChanged(-1);
            client.cameraLocked = false;
            CameraOffsetX.cameraX -= (deltaX << 7) * 346896251;
            OfferTotalQuantityComparator.cameraZ -= 1678072699 * (deltaY << 7);
            OfferStateKind.loadCounter -= -245563131 * (deltaX << 7);
            WorldMapCacheName.loadCount -= -1591714789 * (deltaY << 7);
            client.lastSyncedValue = 179905227;
            // Projectiles and graphics objects are dropped rather than moved, and the collision
            // flags for all 4 planes are reset for the new area.
            client.projectiles.clear();
            client.graphicsObjects.clear();
            for (int index = 0; index < 4; index++) {
                if (mode != 0) {
                    throw new IllegalStateException();
                }
                client.collisionMaps[index].initFlags(621436621);
            }
            return;
        } catch (RuntimeException e) {
            throw RenderOrderComparator.wrapError(e, new StringBuilder().append("cl.kp(").append(')').toString());
        }
    }

    /**
     * Runs the same decode, sort and mix steps as resampleRange, but has no opaque checks and no
     * error wrapping, so failures propagate unchanged.
     */
    void resampleAll(float[] samples, int end) {
        int length = this.sampler.keys.length;
        Interpolator sampler = this.sampler;
        int maxValue = Interpolator.scaleTable[this.sampler.scale - 1];
        boolean[] marks = this.marks;
        this.marks[1] = true;
        marks[0] = true;
        for (int index = 2; index < length; index++) {
            int left = this.sampler.findLeftIndex(this.keys, index);
            int right = this.sampler.findRightIndex(this.keys, index);
            int predicted = this.sampler.interpolate(this.keys[left], values[left], this.keys[right], values[right], this.keys[index]);
            int value = values[index];
            int above = maxValue - predicted;
            int below = predicted;
            // The limit is twice the smaller of the room above and below the prediction, the same
            // boundary that resampleRange uses.
            int limit = (above < below ? above : below) << 1;
            if (value != 0) {
                boolean[] marksRef = this.marks;
                int leftSlot = left;
                this.marks[right] = true;
                marksRef[leftSlot] = true;
                this.marks[index] = true;
                if (value >= limit) {
                    values[index] = above > below ? predicted + (value - below) : predicted - value + above - 1;
                } else {
                    // Below the limit, odd codes step down by (code + 1) / 2 and even codes step
                    // up by code / 2; for example, with prediction 40, code 3 gives 38 and code 4
                    // gives 42.
                    values[index] = 0 != (value & 1) ? predicted - (value + 1) / 2 : value / 2 + predicted;
                }
            } else {
                this.marks[index] = false;
                values[index] = predicted;
            }
        }
        // The opaque value passed here is not the one the sort rejects, so the sort runs in full.
        quickSortPartition(0, length - 1, -1560930095);
        int start = 0;
        int startLevel = values[0] * this.sampler.scale;
        for (int point = 1; point < length; point++) {
            if (this.marks[point]) {
                int position = this.keys[point];
                int level = this.sampler.scale * values[point];
                this.sampler.mixInto(start, startLevel, position, level, samples, end);
                if (position >= end) {
                    return;
                }
                start = position;
                startLevel = level;
            }
        }
        Interpolator samplerRef = this.sampler;
        // As in resampleRange, this runs only when no marked key reached end, and the last level
        // must index scaleFactors.
        float factor = Interpolator.scaleFactors[startLevel];
        for (int sample = start; sample < end; sample++) {
            samples[sample] *= factor;
        }
    }

    /**
     * The body matches resampleAll step for step; only the opaque value given to the sort differs,
     * and that value also passes the sort's check.
     */
    void resampleAllFast(float[] samples, int end) {
        int length = this.sampler.keys.length;
        Interpolator sampler = this.sampler;
        int maxValue = Interpolator.scaleTable[this.sampler.scale - 1];
        boolean[] marks = this.marks;
        this.marks[1] = true;
        marks[0] = true;
        for (int index = 2; index < length; index++) {
            int left = this.sampler.findLeftIndex(this.keys, index);
            int right = this.sampler.findRightIndex(this.keys, index);
            int predicted = this.sampler.interpolate(this.keys[left], values[left], this.keys[right], values[right], this.keys[index]);
            int value = values[index];
            int above = maxValue - predicted;
            int below = predicted;
            int limit = (above < below ? above : below) << 1;
            if (value != 0) {
                boolean[] marksRef = this.marks;
                int leftSlot = left;
                this.marks[right] = true;
                marksRef[leftSlot] = true;
                this.marks[index] = true;
                if (value >= limit) {
                    values[index] = above > below ? predicted + (value - below) : predicted - value + above - 1;
                } else {
                    values[index] = 0 != (value & 1) ? predicted - (value + 1) / 2 : value / 2 + predicted;
                }
            } else {
                this.marks[index] = false;
                values[index] = predicted;
            }
        }
        // Sorting before mixing matters because mixInto expects segment ends in rising key order,
        // and decoding worked on the unsorted order.
        quickSortPartition(0, length - 1, 475331069);
        int start = 0;
        int startLevel = values[0] * this.sampler.scale;
        for (int point = 1; point < length; point++) {
            if (this.marks[point]) {
                int position = this.keys[point];
                int level = this.sampler.scale * values[point];
                this.sampler.mixInto(start, startLevel, position, level, samples, end);
                if (position >= end) {
                    return;
                }
                start = position;
                startLevel = level;
            }
        }
        Interpolator samplerRef = this.sampler;
        float factor = Interpolator.scaleFactors[startLevel];
        for (int sample = start; sample < end; sample++) {
            samples[sample] *= factor;
        }
    }

    /**
     * Another copy of resampleAll's decode, sort and mix steps; its sort argument also avoids the
     * one value the sort rejects.
     */
    void resampleAllSlow(float[] samples, int end) {
        int length = this.sampler.keys.length;
        Interpolator sampler = this.sampler;
        int maxValue = Interpolator.scaleTable[this.sampler.scale - 1];
        boolean[] marks = this.marks;
        this.marks[1] = true;
        marks[0] = true;
        for (int index = 2; index < length; index++) {
            int left = this.sampler.findLeftIndex(this.keys, index);
            int right = this.sampler.findRightIndex(this.keys, index);
            int predicted = this.sampler.interpolate(this.keys[left], values[left], this.keys[right], values[right], this.keys[index]);
            int value = values[index];
            int above = maxValue - predicted;
            int below = predicted;
            int limit = (above < below ? above : below) << 1;
            if (value != 0) {
                boolean[] marksRef = this.marks;
                int leftSlot = left;
                this.marks[right] = true;
                marksRef[leftSlot] = true;
                this.marks[index] = true;
                if (value >= limit) {
                    values[index] = above > below ? predicted + (value - below) : predicted - value + above - 1;
                } else {
                    values[index] = 0 != (value & 1) ? predicted - (value + 1) / 2 : value / 2 + predicted;
                }
            } else {
                this.marks[index] = false;
                values[index] = predicted;
            }
        }
        quickSortPartition(0, length - 1, 382641658);
        int start = 0;
        // The segment walk and the tail scaling below behave exactly as in resampleAll.
        int startLevel = values[0] * this.sampler.scale;
        for (int point = 1; point < length; point++) {
            if (this.marks[point]) {
                int position = this.keys[point];
                int level = this.sampler.scale * values[point];
                this.sampler.mixInto(start, startLevel, position, level, samples, end);
                if (position >= end) {
                    return;
                }
                start = position;
                startLevel = level;
            }
        }
        Interpolator samplerRef = this.sampler;
        float factor = Interpolator.scaleFactors[startLevel];
        for (int sample = start; sample < end; sample++) {
            samples[sample] *= factor;
        }
    }

    /**
     * An opaque of 0 ends this method at whichever check it reaches first, either by returning or
     * by throwing. Options that reach no check, such as 6, 9 and 10 with no handler, send their
     * packet anyway.
     */
    static void sendActionPacket(int option, int parentId, int childIndex, int itemId, String actionName, byte opaque) {
        try {
            // A missing component ends the call quietly, with no request queued and no packet
            // sent.
            Widget2 target = OfferKeys.interfaces.find(parentId, childIndex, -280209798);
            if (target == null) {
                if (opaque == 0) {
                    throw new IllegalStateException();
                }
                return;
            }
            // When the component carries an argsOp1409 handler, the option and its text are queued
            // as a request for that handler before any server packet is considered.
            if (target.argsOp1409 != null) {
                if (opaque == 0) {
                    throw new IllegalStateException();
                }
                ActionRequest request = new ActionRequest();
                request.source = target;
                request.opIndex = -731482487 * option;
                request.opText = actionName;
                request.handler = target.argsOp1409;
                WorldMapSectionKind.dispatchRequest(request, -1700644773);
            }
            boolean allowed = true;
            // A component with a client-side special type handles the action itself first.
            if (-1882858409 * target.specialType > 0) {
                if (opaque == 0) {
                    return;
                }
                allowed = PackedCoord.handleClientOp(target, -1679749419);
            }
            // A component whose client-side handler refused the action sends nothing to the
            // server.
            if (!allowed) {
                if (opaque == 0) {
                    return;
                }
                return;
            }
            // the option's bit in the action mask must be set
            if ((0 != (FormattedRuntimeException.getWidgetClickMask(target, 1164953190) >> option - 1 + 1 & 1) ? 1 : 0) == 0) {
                if (opaque == 0) {
                    return;
                }
                return;
            }
            // Options 1 to 10 each use their own packet type with the same layout: the parent id
            // as an int, then the child index and item id as shorts. Any other option passes the
            // checks but sends nothing.
            if (1 == option) {
                if (opaque == 0) {
                    return;
                }
                OutgoingPacket packet = SceneHelper.createPacket(PacketConstants.WIDGET_ACTION_1, client.packetWriter.isaacCipher, (byte) 32);
                packet.buffer.writeInt(parentId, (byte) 8);
                packet.buffer.writeShort(childIndex, (short) -11363);
                packet.buffer.writeShort(itemId, (short) -1540);
                client.packetWriter.addPacket(packet, -249868527);
            }
            if (option == 2) {
                if (opaque == 0) {
                    throw new IllegalStateException();
                }
                OutgoingPacket packet = SceneHelper.createPacket(PacketConstants.WIDGET_ACTION_2, client.packetWriter.isaacCipher, (byte) 32);
                packet.buffer.writeInt(parentId, (byte) 8);
                packet.buffer.writeShort(childIndex, (short) -14367);
                packet.buffer.writeShort(itemId, (short) -21501);
                client.packetWriter.addPacket(packet, -128822490);
            }
            if (3 == option) {
                if (opaque == 0) {
                    throw new IllegalStateException();
                }
                OutgoingPacket packet = SceneHelper.createPacket(PacketConstants.WIDGET_ACTION_3, client.packetWriter.isaacCipher, (byte) 32);
                packet.buffer.writeInt(parentId, (byte) 8);
                packet.buffer.writeShort(childIndex, (short) -20218);
                packet.buffer.writeShort(itemId, (short) -28311);
                client.packetWriter.addPacket(packet, -449261960);
            }
            if (option == 4) {
                if (opaque == 0) {
                    throw new IllegalStateException();
                }
                OutgoingPacket packet = SceneHelper.createPacket(PacketConstants.WIDGET_ACTION_4, client.packetWriter.isaacCipher, (byte) 32);
                packet.buffer.writeInt(parentId, (byte) 8);
                packet.buffer.writeShort(childIndex, (short) -1733);
                packet.buffer.writeShort(itemId, (short) -10770);
                client.packetWriter.addPacket(packet, 1040003793);
            }
            if (5 == option) {
                if (opaque == 0) {
                    throw new IllegalStateException();
                }
                OutgoingPacket packet = SceneHelper.createPacket(PacketConstants.WIDGET_ACTION_5, client.packetWriter.isaacCipher, (byte) 32);
                packet.buffer.writeInt(parentId, (byte) 8);
                packet.buffer.writeShort(childIndex, (short) -15062);
                packet.buffer.writeShort(itemId, (short) -8513);
                client.packetWriter.addPacket(packet, -1122779090);
            }
            if (option == 6) {
                OutgoingPacket packet = SceneHelper.createPacket(PacketConstants.WIDGET_ACTION_6, client.packetWriter.isaacCipher, (byte) 32);
                packet.buffer.writeInt(parentId, (byte) 8);
                packet.buffer.writeShort(childIndex, (short) -10498);
                packet.buffer.writeShort(itemId, (short) -31392);
                client.packetWriter.addPacket(packet, 1156997669);
            }
            if (option == 7) {
                if (opaque == 0) {
                    return;
                }
                OutgoingPacket packet = SceneHelper.createPacket(PacketConstants.WIDGET_ACTION_7, client.packetWriter.isaacCipher, (byte) 32);
                packet.buffer.writeInt(parentId, (byte) 8);
                packet.buffer.writeShort(childIndex, (short) -27848);
                packet.buffer.writeShort(itemId, (short) -18301);
                client.packetWriter.addPacket(packet, -1620289973);
            }
            if (8 == option) {
                if (opaque == 0) {
                    return;
                }
                OutgoingPacket packet = SceneHelper.createPacket(PacketConstants.WIDGET_ACTION_8, client.packetWriter.isaacCipher, (byte) 32);
                packet.buffer.writeInt(parentId, (byte) 8);
                packet.buffer.writeShort(childIndex, (short) -27998);
                packet.buffer.writeShort(itemId, (short) -13401);
                client.packetWriter.addPacket(packet, 920481086);
            }
            if (option == 9) {
                OutgoingPacket packet = SceneHelper.createPacket(PacketConstants.WIDGET_ACTION_9, client.packetWriter.isaacCipher, (byte) 32);
                packet.buffer.writeInt(parentId, (byte) 8);
                packet.buffer.writeShort(childIndex, (short) -4359);
                packet.buffer.writeShort(itemId, (short) -19486);
                client.packetWriter.addPacket(packet, 535961842);
            }
            if (10 == option) {
                OutgoingPacket packet = SceneHelper.createPacket(PacketConstants.WIDGET_ACTION_10, client.packetWriter.isaacCipher, (byte) 32);
                packet.buffer.writeInt(parentId, (byte) 8);
                packet.buffer.writeShort(childIndex, (short) -29302);
                packet.buffer.writeShort(itemId, (short) -2939);
                client.packetWriter.addPacket(packet, -594818071);
            }
            return;
        } catch (RuntimeException e) {
            throw RenderOrderComparator.wrapError(e, new StringBuilder().append("cl.mo(").append(')').toString());
        }
    }

    /**
     * Returns the enabled flag, the same value as isEnabledFor and isActive.
     */
    boolean isEnabled() {
        return enabled;
    }

    /**
     * Sorts keys ascending from lo to hi inclusive, using the first element as pivot, and moves
     * values and marks with each key. An opaque of -470866495 makes it throw or stop early; the
     * recursive calls never pass that value.
     */
    void quickSortPartition(int lo, int hi, int opaque) {
        try {
            if (lo >= hi) {
                if (opaque == -470866495) {
                    throw new IllegalStateException();
                }
                return;
            }
            int pivotSlot = lo;
            int pivotKey = keys[pivotSlot];
            int pivotValue = values[pivotSlot];
            boolean pivotMark = marks[pivotSlot];
            // Each key smaller than the pivot is written into the pivot slot, the slot advances,
            // and the entry displaced from there moves to the scanned index. For example, keys
            // 5,3,8,1 become 3,1,8,8, and then the pivot 5 lands at slot 2 to give 3,1,5,8.
            for (int index = lo + 1; index <= hi; index++) {
                if (opaque == -470866495) {
                    return;
                }
                int key = keys[index];
                // Keys equal to the pivot are not smaller, so they stay to its right; ties
                // therefore land in the upper part.
                if (key < pivotKey) {
                    if (opaque == -470866495) {
                        return;
                    }
                    keys[pivotSlot] = key;
                    values[pivotSlot] = values[index];
                    marks[pivotSlot] = marks[index];
                    pivotSlot++;
                    keys[index] = keys[pivotSlot];
                    values[index] = values[pivotSlot];
                    marks[index] = marks[pivotSlot];
                }
            }
            keys[pivotSlot] = pivotKey;
            values[pivotSlot] = pivotValue;
            marks[pivotSlot] = pivotMark;
            // Recursion depth grows with the length of the run when the input is already in order,
            // because the first element is always the pivot.
            quickSortPartition(lo, pivotSlot - 1, 1021826141);
            quickSortPartition(1 + pivotSlot, hi, 654901590);
            return;
        } catch (RuntimeException e) {
            throw RenderOrderComparator.wrapError(e, new StringBuilder().append("cl.af(").append(')').toString());
        }
    }

    /**
     * Performs one partition pass identical to quickSortPartition's, then hands both halves to
     * quickSortPartition, so the whole range ends up sorted with the three arrays aligned.
     */
    void sortRange(int lo, int hi) {
        if (lo >= hi) {
            return;
        }
        int pivotSlot = lo;
        int pivotKey = keys[pivotSlot];
        int pivotValue = values[pivotSlot];
        boolean pivotMark = marks[pivotSlot];
        for (int index = lo + 1; index <= hi; index++) {
            int key = keys[index];
            if (key < pivotKey) {
                keys[pivotSlot] = key;
                values[pivotSlot] = values[index];
                marks[pivotSlot] = marks[index];
                pivotSlot++;
                keys[index] = keys[pivotSlot];
                values[index] = values[pivotSlot];
                marks[index] = marks[pivotSlot];
            }
        }
        keys[pivotSlot] = pivotKey;
        values[pivotSlot] = pivotValue;
        marks[pivotSlot] = pivotMark;
        quickSortPartition(lo, pivotSlot - 1, 1142739465);
        quickSortPartition(1 + pivotSlot, hi, 1591498944);
    }

    /**
     * Performs the same single partition pass as sortRange and sorts the two halves with
     * quickSortPartition.
     */
    void sortRangeCopy(int lo, int hi) {
        if (lo >= hi) {
            return;
        }
        int pivotSlot = lo;
        int pivotKey = keys[pivotSlot];
        int pivotValue = values[pivotSlot];
        boolean pivotMark = marks[pivotSlot];
        for (int index = lo + 1; index <= hi; index++) {
            int key = keys[index];
            if (key < pivotKey) {
                keys[pivotSlot] = key;
                values[pivotSlot] = values[index];
                marks[pivotSlot] = marks[index];
                pivotSlot++;
                keys[index] = keys[pivotSlot];
                values[index] = values[pivotSlot];
                marks[index] = marks[pivotSlot];
            }
        }
        keys[pivotSlot] = pivotKey;
        values[pivotSlot] = pivotValue;
        marks[pivotSlot] = pivotMark;
        quickSortPartition(lo, pivotSlot - 1, -1487556435);
        quickSortPartition(1 + pivotSlot, hi, 116042680);
    }

    /**
     * Repeats sortRange's partition pass and recursion; only the opaque values passed to
     * quickSortPartition differ.
     */
    void sortRangeAlt(int lo, int hi) {
        if (lo >= hi) {
            return;
        }
        int pivotSlot = lo;
        int pivotKey = keys[pivotSlot];
        int pivotValue = values[pivotSlot];
        boolean pivotMark = marks[pivotSlot];
        for (int index = lo + 1; index <= hi; index++) {
            int key = keys[index];
            if (key < pivotKey) {
                keys[pivotSlot] = key;
                values[pivotSlot] = values[index];
                marks[pivotSlot] = marks[index];
                pivotSlot++;
                keys[index] = keys[pivotSlot];
                values[index] = values[pivotSlot];
                marks[index] = marks[pivotSlot];
            }
        }
        keys[pivotSlot] = pivotKey;
        values[pivotSlot] = pivotValue;
        marks[pivotSlot] = pivotMark;
        quickSortPartition(lo, pivotSlot - 1, 1126708242);
        quickSortPartition(1 + pivotSlot, hi, 295238836);
    }

    /**
     * Returns the enabled flag unchanged.
     */
    boolean isActive() {
        return enabled;
    }

    /**
     * Keeps the given arrays without copying them here, so the resample methods rewrite the
     * caller's keys, values and marks directly.
     */
    WeightedResampler(Interpolator sampler, boolean enabled, int[] keys, int[] values, boolean[] marks) {
        this.sampler = sampler;
        this.enabled = enabled;
        this.keys = keys;
        this.values = values;
        this.marks = marks;
    }

    /**
     * Performs the same partition pass as the other sortRange methods and finishes both halves
     * through quickSortPartition.
     */
    void sortRangeBackup(int lo, int hi) {
        if (lo >= hi) {
            return;
        }
        int pivotSlot = lo;
        int pivotKey = keys[pivotSlot];
        int pivotValue = values[pivotSlot];
        boolean pivotMark = marks[pivotSlot];
        for (int index = lo + 1; index <= hi; index++) {
            int key = keys[index];
            if (key < pivotKey) {
                keys[pivotSlot] = key;
                values[pivotSlot] = values[index];
                marks[pivotSlot] = marks[index];
                pivotSlot++;
                keys[index] = keys[pivotSlot];
                values[index] = values[pivotSlot];
                marks[index] = marks[pivotSlot];
            }
        }
        keys[pivotSlot] = pivotKey;
        values[pivotSlot] = pivotValue;
        marks[pivotSlot] = pivotMark;
        quickSortPartition(lo, pivotSlot - 1, -323576977);
        quickSortPartition(1 + pivotSlot, hi, 1291006844);
    }

    // Adds the objects of a tile with low-memory mode temporarily lifted for magenta, untextured overlays.
    static final void copyTileLowMemory(int plane, int x, int y, int objectId, int rotation, int type, SceneBuilder builder, CollisionMap collisionMap, byte opaque) {
        // Set to 1 only when low-memory mode was switched off below, so that it is switched back
        // on afterwards.
        int restoreLowMemory = 0;
        // The tile's settings byte is saved first so it can be written back after the objects are
        // added, whatever happened in between.
        byte savedSettings = ((RSClient) ClientHolder.instance).getTileSettings()[plane][x][y];
        if (((RSClient) ClientHolder.instance).isLowMemory()) {
            ((RSClient) ClientHolder.instance).getTileSettings()[plane][x][y] &= ~0x10;
            // Only type 22 objects look at the overlay. The low byte gives the overlay id, 0 means
            // there is no overlay, and definitions are loaded by id - 1.
            if (type == 22) {
                int overlayId = ((RSClient) ClientHolder.instance).getTileOverlays()[plane][x][y] & 0xff;
                if (overlayId > 0) {
                    RSFloorOverlayDefinition definition = client.loadFloorOverlay(overlayId - 1);
                    if (definition.getTexture() < 0 && definition.getPrimaryRgb() == 16711935) {
                        ((RSClient) ClientHolder.instance).setLowMemory(false);
                        restoreLowMemory = 1;
                    }
                }
            }
        }
        // The call adds the objects with the settings byte and the low-memory flag as adjusted
        // above.
        client.copy$addObjects(plane, x, y, objectId, rotation, type, builder, collisionMap, (byte) 90);
        ((RSClient) ClientHolder.instance).getTileSettings()[plane][x][y] = savedSettings;
        if (restoreLowMemory != 0) {
            ((RSClient) ClientHolder.instance).setLowMemory(true);
        }
    }

    /**
     * Looks up the definition in the cache first. On a miss it loads file id from group 14 of the
     * config archive, decodes it if the data is present, and caches the result either way, so a
     * missing file is not fetched again.
     */
    public static int getVarbit(int id, int opaque) {
        try {
            VarpDefinition2 cached = (VarpDefinition2) VarpDefinition2.cache.get(id);
            VarpDefinition2 definition;
            if (null != cached) {
                // A cache hit or a present file requires opaque 1422970877; any other value
                // throws, and the catch rewraps the exception.
                if (opaque != 1422970877) {
                    throw new IllegalStateException();
                }
                definition = cached;
            } else {
                byte[] data = StartSongTask.configArchive.getFile(14, id, (byte) 56);
                VarpDefinition2 loaded = new VarpDefinition2();
                if (null != data) {
                    if (opaque != 1422970877) {
                        throw new IllegalStateException();
                    }
                    loaded.decode(new PacketBuffer(data), -341719761);
                }
                VarpDefinition2.cache.put(loaded, id);
                definition = loaded;
            }
            VarpDefinition2 resolved = definition;
            int varpIndex = 307876693 * resolved.baseVar;
            int lowBit = resolved.startBit * 699414027;
            int highBit = 1990797859 * resolved.endBit;
            // Extracts bits startBit to endBit of the base varp: for bits 4 to 6, the varp is
            // shifted right by 4 and masked with bitMasks entry 2.
            int mask = VarpManager.bitMasks[highBit - lowBit];
            return VarpManager.varpValues[varpIndex] >> lowBit & mask;
        } catch (RuntimeException e) {
            throw RenderOrderComparator.wrapError(e, new StringBuilder().append("cl.am(").append(')').toString());
        }
    }

    /**
     * Returns MouseEventQueue.active; the argument is not read.
     */
    static final boolean isLowMemoryReady(int opaque) {
        try {
            return MouseEventQueue.active;
        } catch (RuntimeException e) {
            throw RenderOrderComparator.wrapError(e, new StringBuilder().append("cl.au(").append(')').toString());
        }
    }

    /**
     * Returns the event's hidden flag; the argument opaque is not read.
     */
    static boolean isBlocked(ScriptEvent event, int opaque) {
        try {
            return event.hidden;
        } catch (RuntimeException e) {
            throw RenderOrderComparator.wrapError(e, new StringBuilder().append("cl.of(").append(')').toString());
        }
    }

    /**
     * Always returns 2, ignoring every argument.
     */
    static int getDefaultMode(int index, ScriptContext context, boolean flag, int opaque) {
        try {
            return 2;
        } catch (RuntimeException e) {
            throw RenderOrderComparator.wrapError(e, new StringBuilder().append("cl.cb(").append(')').toString());
        }
    }
}

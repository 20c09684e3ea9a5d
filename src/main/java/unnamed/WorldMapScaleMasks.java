/*
 * Builds, caches and draws from a table of square tile masks indexed by shape set and rotation.
 * Every method takes the side length n as maskSize * -1732088671. A build entry point (initMasks
 * or any builtinMasksAlt method) allocates masks only while it is null. It then runs the eight
 * buildMaskSet methods, each of which, with the values those entry points pass, fills the four
 * rotations of its own set by scanning an n-by-n grid and writing -1 where a row/column inequality
 * holds. The fill methods rewrite one set with the same shapes but no guard checks, and need masks
 * already allocated. The draw methods map a shape id and rotation through scaleToFactor and
 * rotateIndexChecked to one mask and hand it with n to ClipBounds.drawMaskedTile;
 * dispatchInterfaceEvents is a static helper that touches neither field.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapScaleHandler;

/**
 * Builds the tile masks used when drawing world map tiles: 8 mask shapes,
 * each in 4 rotations. Every mask is size * size bytes, with -1 marking
 * the pixels covered by the shape.
 */
public class WorldMapScaleMasks implements RSWorldMapScaleHandler {
    static int baseY;

    /**
     * Side length in scaled form: every use multiplies it by -1732088671 to get n, the row and
     * column count of each mask, and every mask array is allocated as n*n bytes. Only the
     * constructor assigns it in this class. If it changed after a build, the stored masks would no
     * longer be n*n for the n that the draw methods pass to drawMaskedTile.
     */
    int maskSize;
    /**
     * First index is the set, scaleToFactor's result minus one (0..7); second is the rotation from
     * rotateIndexChecked (0..3). Each leaf is stored row by row, so the cell at stored row r and
     * column c sits at r*n + c, and cells never written stay 0 by Java array defaults. The field
     * stays null until a build entry point runs, and the draw methods test for that before
     * indexing.
     */
    byte[][][] masks;
    static int sharedState = 0;
    static final int DEFAULT_FLAG = 1;

    /**
     * Builds the whole table once. If masks is already non-null it returns without rebuilding, but
     * a dummy other than 706136167 then throws IllegalStateException, which the catch passes to
     * ExceptionWrapper.wrapError. On the first call dummy is never examined. Each literal passed
     * to the builders below clears that builder's guards, so all 32 masks get stored.
     */
    void initMasks(int dummy) {
        try {
            // A later call stops here, so changing maskSize after the first build does not
            // regenerate masks through this method.
            if(masks != null) {
                if(dummy != 706136167) {
                    throw new IllegalStateException();
                }
                return;
            }

            // 8 mask shapes with 4 rotations each
            masks = new byte[8][4][];
            buildMaskSet0(2001811273);
            buildMaskSet1(2128628527);
            buildMaskSet2((byte) -115);
            buildMaskSet3((byte) 17);
            buildMaskSet4((byte) -87);
            buildMaskSet5(1631896463);
            buildMaskSet6(600122682);
            buildMaskSet7((byte) 15);
        } catch(RuntimeException ex) {
            // Any RuntimeException from the body, including a guard's IllegalStateException, goes
            // to ExceptionWrapper.wrapError together with a fixed tag string, and whatever that
            // call returns is thrown in its place.
            throw ExceptionWrapper.wrapError(ex, new StringBuilder().append("ki.aj(").append(')').toString());
        }
    }

    /**
     * Draws one tile through the mask picked by scalingMask and initialMaskRotation. Nothing is
     * drawn when scalingMask is 0, when n is 0, or when masks has not been built. Once scalingMask
     * and n are both nonzero, a dummy at or below 1047044201 throws IllegalStateException whether
     * or not masks exists. The parameters reach ClipBounds.drawMaskedTile reordered, with y and
     * height moved ahead of srcXAdj and srcYAdj.
     */
    void drawMasked(int x, int maskWidth, int srcXAdj, int srcYAdj, int y, int height, int scalingMask, int initialMaskRotation, int dummy) {
        try {
            // A zero n means every mask would be an empty array, so the draw is skipped rather
            // than passing a zero side on.
            if(0 != scalingMask && -1732088671 * this.maskSize != 0) {
                if(dummy <= 1047044201) {
                    throw new IllegalStateException();
                }
                if(null != this.masks) {
                    // rotateIndexChecked shifts the rotation only for shapes 9, 10 and 11, and the
                    // byte -6 is below its limit of 31, so it never throws here. For shapes 1..8
                    // the caller's rotation is used as given and must already be 0..3, or the
                    // masks lookup throws ArrayIndexOutOfBoundsException.
                    int rotatedMask = this.rotateIndexChecked(initialMaskRotation, scalingMask, (byte) -6);
                    // scaleToFactor returns a 1-based set number: 1..8 for shapes 1..8, 1 for
                    // shapes 9 and 10, 8 for shape 11. The subtraction below turns it into the set
                    // index 0..7. A shape above 11 or below 0 passes through unchanged and yields
                    // an index outside masks, such as 12 giving index 11.
                    int maskIdx = this.scaleToFactor(scalingMask, 192247599);
                    // Example: shape 10 with rotation 1 gives set index 1 - 1 = 0 and rotation (3
                    // + 1) & 3 = 0, so masks[0][0] is drawn with side n.
                    ClipBounds.drawMaskedTile(x, maskWidth, y, height, srcXAdj, srcYAdj, this.masks[maskIdx - 1][rotatedMask], this.maskSize * -1732088671, true);
                    return;
                }

                // Reached only when masks is still null. With a passing dummy it falls through to
                // the final return and draws nothing, so a build entry point must run before this
                // method has any effect.
                if(dummy <= 1047044201) {
                    throw new IllegalStateException();
                }
            }

            return;
        } catch(RuntimeException ex) {
            throw ExceptionWrapper.wrapError(ex, new StringBuilder().append("ki.am(").append(')').toString());
        }
    }

    /**
     * Same selection and draw as drawMasked without the dummy test. One combined condition skips
     * the draw when scalingMask is 0, n is 0 or masks is null; otherwise it draws
     * masks[scaleToFactor(scalingMask) - 1][rotation] with the same argument reordering. The byte
     * -124 stays under rotateIndexChecked's limit of 31.
     */
    void drawTile(int x, int maskWidth, int srcXAdj, int srcYAdj, int y, int height, int scalingMask, int initialMaskRotation) {
        if(0 != scalingMask && -1732088671 * this.maskSize != 0 && null != this.masks) {
            int rotatedMask = this.rotateIndexChecked(initialMaskRotation, scalingMask, (byte) -124);
            int maskIdx = this.scaleToFactor(scalingMask, 192247599);
            ClipBounds.drawMaskedTile(x, maskWidth, y, height, srcXAdj, srcYAdj, this.masks[maskIdx - 1][rotatedMask], this.maskSize * -1732088671, true);
        }
    }

    /**
     * Tracing the branches: 9 skips the outer block and returns 1. 10 enters it, fails mask != 10
     * and falls through to return 1. 11 returns 8, and anything else, including 0 and values above
     * 11, comes back unchanged. Any dummy other than 192247599 throws IllegalStateException as
     * soon as the input is not 9, so shape 9 is the only input for which dummy is ignored.
     * Examples: 4 gives 4, 10 gives 1, 11 gives 8.
     */
    int scaleToFactor(int mask, int dummy) {
        try {
            if(mask != 9) {
                if(dummy != 192247599) {
                    throw new IllegalStateException();
                }

                // maps a shape id to its 1-based mask set
                if(mask != 10) {
                    if(11 == mask) {
                        if(dummy != 192247599) {
                            throw new IllegalStateException();
                        }

                        return 8;
                    }

                    // Shapes 1..8 reach this line and keep their value, so shape s uses the set at
                    // index s - 1.
                    return mask;
                }

                if(dummy != 192247599) {
                    throw new IllegalStateException();
                }
            }

            return 1;
        } catch(RuntimeException ex) {
            throw ExceptionWrapper.wrapError(ex, new StringBuilder().append("ki.af(").append(')').toString());
        }
    }

    /**
     * Same mapping as scaleToFactor with no dummy and no exception wrapping: 9 and 10 give 1, 11
     * gives 8, and every other value passes through, for example 5 gives 5.
     */
    int scaleToFactor2(int mask) {
        if(mask != 9 && mask != 10) {
            if(11 == mask) {
                return 8;
            }

            return mask;
        }

        return 1;
    }

    /**
     * Rebuilds the four rotations of set 1 with the same cell tests and loop directions as
     * buildMaskSet1, so the resulting masks match its output, but with no guards or exception
     * wrapping. masks must already be allocated, or the first store throws NullPointerException.
     * Each call allocates four new arrays and replaces the previous ones, so any reference held to
     * an earlier mask keeps its old contents.
     */
    void fillMaskSet1() {
        byte[] mask = new byte[-1732088671 * this.maskSize * (this.maskSize * -1732088671)];
        int pos = 0;

        // Rotation 0: stored rows are emitted from row = n-1 down, and a cell is set when col <=
        // row>>1, a left strip that narrows by one cell every two rows. With n=4 the stored rows
        // read ##.., ##.., #..., #...
        for(int row = -1732088671 * this.maskSize - 1; row >= 0; --row) {
            for(int col = 0; col < -1732088671 * this.maskSize; ++col) {
                if(col <= row >> 1) {
                    mask[pos] = -1;
                }

                ++pos;
            }
        }

        this.masks[1][0] = mask;
        mask = new byte[-1732088671 * this.maskSize * (this.maskSize * -1732088671)];
        pos = 0;

        // Rotation 1: cells with col >= 2*row are set, so only the first half of the rows has any.
        // With n=4 the rows read ####, ..##, ...., ....
        for(int row = 0; row < this.maskSize * -1732088671; ++row) {
            for(int col = 0; col < this.maskSize * -1732088671; ++col) {
                // pos only runs from 0 to n*n-1 in this loop, so the range test always holds. Both
                // branches advance pos by one, which keeps the write index equal to row*n + col.
                if(pos >= 0 && pos < mask.length) {
                    if(col >= row << 1) {
                        mask[pos] = -1;
                    }

                    ++pos;
                } else {
                    ++pos;
                }
            }
        }

        this.masks[1][1] = mask;
        mask = new byte[this.maskSize * -1732088671 * (this.maskSize * -1732088671)];
        pos = 0;

        // Rotation 2: columns are emitted from n-1 down, so the set cells, col <= row>>1, land on
        // the right. With n=4 the rows read ...#, ...#, ..##, ..##.
        for(int row = 0; row < -1732088671 * this.maskSize; ++row) {
            for(int col = -1732088671 * this.maskSize - 1; col >= 0; --col) {
                if(col <= row >> 1) {
                    mask[pos] = -1;
                }

                ++pos;
            }
        }

        this.masks[1][2] = mask;
        mask = new byte[-1732088671 * this.maskSize * (-1732088671 * this.maskSize)];
        pos = 0;

        // Rotation 3: both loops run downward and col >= row<<1 is set, so the fill collects at
        // the bottom left. With n=4 the rows read ...., ...., ##.., ####.
        for(int row = -1732088671 * this.maskSize - 1; row >= 0; --row) {
            for(int col = this.maskSize * -1732088671 - 1; col >= 0; --col) {
                if(col >= row << 1) {
                    mask[pos] = -1;
                }

                ++pos;
            }
        }

        this.masks[1][3] = mask;
    }

    /**
     * Same body as fillMaskSet1: it writes the same four set-1 masks with the same loops. It has
     * the same precondition that masks is already allocated.
     */
    void fillMaskSet1Alt() {
        byte[] mask = new byte[-1732088671 * this.maskSize * (this.maskSize * -1732088671)];
        int pos = 0;

        for(int row = -1732088671 * this.maskSize - 1; row >= 0; --row) {
            for(int col = 0; col < -1732088671 * this.maskSize; ++col) {
                if(col <= row >> 1) {
                    mask[pos] = -1;
                }

                ++pos;
            }
        }

        this.masks[1][0] = mask;
        mask = new byte[-1732088671 * this.maskSize * (this.maskSize * -1732088671)];
        pos = 0;

        for(int row = 0; row < this.maskSize * -1732088671; ++row) {
            for(int col = 0; col < this.maskSize * -1732088671; ++col) {
                if(pos >= 0 && pos < mask.length) {
                    if(col >= row << 1) {
                        mask[pos] = -1;
                    }

                    ++pos;
                } else {
                    ++pos;
                }
            }
        }

        this.masks[1][1] = mask;
        mask = new byte[this.maskSize * -1732088671 * (this.maskSize * -1732088671)];
        pos = 0;

        for(int row = 0; row < -1732088671 * this.maskSize; ++row) {
            for(int col = -1732088671 * this.maskSize - 1; col >= 0; --col) {
                if(col <= row >> 1) {
                    mask[pos] = -1;
                }

                ++pos;
            }
        }

        this.masks[1][2] = mask;
        mask = new byte[-1732088671 * this.maskSize * (-1732088671 * this.maskSize)];
        pos = 0;

        for(int row = -1732088671 * this.maskSize - 1; row >= 0; --row) {
            for(int col = this.maskSize * -1732088671 - 1; col >= 0; --col) {
                if(col >= row << 1) {
                    mask[pos] = -1;
                }

                ++pos;
            }
        }

        this.masks[1][3] = mask;
    }

    /**
     * Adjusts a rotation for the three extra shape ids: 9 adds one, and 10 or 11 add three, each
     * wrapped with & 3 since + binds tighter than &. Example: rotation 3 with shape 9 gives (1 +
     * 3) & 3 = 0, and rotation 0 with shape 10 gives 3. Other shapes return the rotation
     * untouched, even if it lies outside 0..3. The three tests are independent, but one shape id
     * can match at most one of them.
     */
    int rotateIndex2(int rotated, int maskIn) {
        if(maskIn == 9) {
            rotated = 1 + rotated & 3;
        }

        if(10 == maskIn) {
            rotated = 3 + rotated & 3;
        }

        if(11 == maskIn) {
            rotated = 3 + rotated & 3;
        }

        return rotated;
    }

    /**
     * Same body as rotateIndex2: +1 modulo 4 for shape 9, +3 modulo 4 (one step back) for 10 and
     * 11, unchanged otherwise. Example: rotation 2 with shape 11 gives (3 + 2) & 3 = 1.
     */
    int rotateIndex(int rotated, int maskIn) {
        if(maskIn == 9) {
            rotated = 1 + rotated & 3;
        }

        if(10 == maskIn) {
            rotated = 3 + rotated & 3;
        }

        if(11 == maskIn) {
            rotated = 3 + rotated & 3;
        }

        return rotated;
    }

    /**
     * The rotation mapping the draw methods use, with a guard. When the shape is 9, 10 or 11 and
     * dummy is 31 or more, IllegalStateException is thrown and wrapped; for other shapes dummy is
     * ignored. The draw methods pass -6, -124, -112 and 21, all below 31. Because & 3 keeps only
     * the low two bits, a negative rotation still maps into range for these shapes: -2 with shape
     * 9 gives (1 - 2) & 3 = 3.
     */
    int rotateIndexChecked(int rotated, int maskIn, byte dummy) {
        try {
            if(maskIn == 9) {
                if(dummy >= 31) {
                    throw new IllegalStateException();
                }

                rotated = 1 + rotated & 3;
            }

            if(10 == maskIn) {
                if(dummy >= 31) {
                    throw new IllegalStateException();
                }

                rotated = 3 + rotated & 3;
            }

            if(11 == maskIn) {
                if(dummy >= 31) {
                    throw new IllegalStateException();
                }

                rotated = 3 + rotated & 3;
            }

            return rotated;
        } catch(RuntimeException ex) {
            throw ExceptionWrapper.wrapError(ex, new StringBuilder().append("ki.ap(").append(')').toString());
        }
    }

    /**
     * Writes set 2 using the same tests and loop directions as buildMaskSet2, without guards, so
     * rotation 0 here is set 1's rotation 0 mirrored left to right. masks must be allocated first.
     */
    void fillMaskSet2() {
        byte[] mask = new byte[-1732088671 * this.maskSize * (-1732088671 * this.maskSize)];
        int pos = 0;

        // Rotation 0: both loops count down, so with col <= row>>1 the filled cells sit on the
        // right. n=4 gives ..##, ..##, ...#, ...#.
        for(int row = -1732088671 * this.maskSize - 1; row >= 0; --row) {
            for(int col = this.maskSize * -1732088671 - 1; col >= 0; --col) {
                if(col <= row >> 1) {
                    mask[pos] = -1;
                }

                ++pos;
            }
        }

        this.masks[2][0] = mask;
        mask = new byte[-1732088671 * this.maskSize * (-1732088671 * this.maskSize)];
        pos = 0;

        // Rotation 1: rows are emitted from n-1 down with col >= 2*row set, so the fill collects
        // at the bottom. n=4 gives ...., ...., ..##, ####.
        for(int row = -1732088671 * this.maskSize - 1; row >= 0; --row) {
            for(int col = 0; col < this.maskSize * -1732088671; ++col) {
                if(col >= row << 1) {
                    mask[pos] = -1;
                }

                ++pos;
            }
        }

        this.masks[2][1] = mask;
        mask = new byte[-1732088671 * this.maskSize * (-1732088671 * this.maskSize)];
        pos = 0;

        // Rotation 2: plain row-major order with col <= row>>1, growing to the right as rows go
        // down. n=4 gives #..., #..., ##.., ##..
        for(int row = 0; row < -1732088671 * this.maskSize; ++row) {
            for(int col = 0; col < this.maskSize * -1732088671; ++col) {
                if(col <= row >> 1) {
                    mask[pos] = -1;
                }

                ++pos;
            }
        }

        this.masks[2][2] = mask;
        mask = new byte[this.maskSize * -1732088671 * (-1732088671 * this.maskSize)];
        pos = 0;

        // Rotation 3: columns run from n-1 down, so col >= 2*row lands at the top left. n=4 gives
        // ####, ##.., ...., ....
        for(int row = 0; row < this.maskSize * -1732088671; ++row) {
            for(int col = this.maskSize * -1732088671 - 1; col >= 0; --col) {
                if(col >= row << 1) {
                    mask[pos] = -1;
                }

                ++pos;
            }
        }

        this.masks[2][3] = mask;
    }

    /**
     * Stores maskStep multiplied by 1746302817, and the other methods use maskSize * -1732088671
     * as n. No masks are built here, so drawing does nothing until a build entry point has run.
     */
    WorldMapScaleMasks(int maskStep) {
        maskSize = 1746302817 * maskStep;
    }

    /**
     * Same checks and draw as drawTile. Only the byte handed to rotateIndexChecked differs (-112),
     * and it is below 31, so that guard never fires.
     */
    void drawTileAlt(int x, int maskWidth, int srcXAdj, int srcYAdj, int y, int height, int scalingMask, int initialMaskRotation) {
        if(0 != scalingMask && -1732088671 * this.maskSize != 0 && null != this.masks) {
            int rotatedMask = this.rotateIndexChecked(initialMaskRotation, scalingMask, (byte) -112);
            int maskIdx = this.scaleToFactor(scalingMask, 192247599);
            ClipBounds.drawMaskedTile(x, maskWidth, y, height, srcXAdj, srcYAdj, this.masks[maskIdx - 1][rotatedMask], this.maskSize * -1732088671, true);
        }

    }

    /**
     * Same as drawTile with the byte 21, also below 31. The arguments reach drawMaskedTile in the
     * order x, maskWidth, y, height, srcXAdj, srcYAdj, as in the other draw methods.
     */
    void drawTileAlt2(int x, int maskWidth, int srcXAdj, int srcYAdj, int y, int height, int scalingMask, int initialMaskRotation) {
        if(0 != scalingMask && -1732088671 * this.maskSize != 0 && null != this.masks) {
            int rotatedMask = this.rotateIndexChecked(initialMaskRotation, scalingMask, (byte) 21);
            int maskIdx = this.scaleToFactor(scalingMask, 192247599);
            ClipBounds.drawMaskedTile(x, maskWidth, y, height, srcXAdj, srcYAdj, this.masks[maskIdx - 1][rotatedMask], this.maskSize * -1732088671, true);
        }

    }

    /**
     * Builds set 5, half-tile fills split at n/2 with integer division. For even n, rotations 0
     * and 1 include the middle line while rotations 2 and 3 start at it, so with n=4 the first two
     * cover three of four columns or rows and the last two cover two. Any dummy other than
     * 1631896463 trips a guard as soon as a loop body runs, throwing or returning; initMasks and
     * every builtinMasksAlt method pass exactly that value.
     */
    void buildMaskSet5(int dummy) {
        try {
            byte[] unusedMask = new byte[this.maskSize * -1732088671 * (this.maskSize * -1732088671)];
            int unusedPosition = 0;
            byte[] maskImage = new byte[-1732088671 * this.maskSize * (this.maskSize * -1732088671)];
            int maskPosition = 0;

            for(int row = 0; row < this.maskSize * -1732088671; ++row) {
                if(dummy != 1631896463) {
                    throw new IllegalStateException();
                }

                for(int col = 0; col < -1732088671 * this.maskSize; ++col) {
                    if(dummy != 1631896463) {
                        return;
                    }

                    // Rotation 0: col <= n/2 in every row, a left block. With n=5, n/2 = 2, so
                    // columns 0..2 are set and each row reads ###..
                    if(col <= this.maskSize * -1732088671 / 2) {
                        if(dummy != 1631896463) {
                            throw new IllegalStateException();
                        }

                        maskImage[maskPosition] = -1;
                    }

                    ++maskPosition;
                }
            }

            this.masks[5][0] = maskImage;
            maskImage = new byte[-1732088671 * this.maskSize * (-1732088671 * this.maskSize)];
            maskPosition = 0;

            for(int row = 0; row < -1732088671 * this.maskSize; ++row) {
                for(int col = 0; col < this.maskSize * -1732088671; ++col) {
                    // Rotation 1: the test uses only row, so rows 0..n/2 are filled entirely and
                    // the rest stay 0.
                    if(row <= this.maskSize * -1732088671 / 2) {
                        if(dummy != 1631896463) {
                            throw new IllegalStateException();
                        }

                        maskImage[maskPosition] = -1;
                    }

                    ++maskPosition;
                }
            }

            this.masks[5][1] = maskImage;
            maskImage = new byte[-1732088671 * this.maskSize * (-1732088671 * this.maskSize)];
            maskPosition = 0;

            for(int row = 0; row < this.maskSize * -1732088671; ++row) {
                if(dummy != 1631896463) {
                    throw new IllegalStateException();
                }

                for(int col = 0; col < -1732088671 * this.maskSize; ++col) {
                    if(dummy != 1631896463) {
                        throw new IllegalStateException();
                    }

                    // Rotation 2: col >= n/2, the right block. With n=4 each row reads ..##,
                    // narrower than rotation 0's ###.
                    if(col >= -1732088671 * this.maskSize / 2) {
                        if(dummy != 1631896463) {
                            throw new IllegalStateException();
                        }

                        maskImage[maskPosition] = -1;
                    }

                    ++maskPosition;
                }
            }

            this.masks[5][2] = maskImage;
            maskImage = new byte[this.maskSize * -1732088671 * (this.maskSize * -1732088671)];
            maskPosition = 0;

            for(int row = 0; row < -1732088671 * this.maskSize; ++row) {
                if(dummy != 1631896463) {
                    throw new IllegalStateException();
                }

                for(int col = 0; col < -1732088671 * this.maskSize; ++col) {
                    if(dummy != 1631896463) {
                        return;
                    }

                    // Rotation 3: rows n/2..n-1 are filled, the bottom block; with n=4 that is
                    // rows 2 and 3.
                    if(row >= this.maskSize * -1732088671 / 2) {
                        if(dummy != 1631896463) {
                            throw new IllegalStateException();
                        }

                        maskImage[maskPosition] = -1;
                    }

                    ++maskPosition;
                }
            }

            this.masks[5][3] = maskImage;
        } catch(RuntimeException ex) {
            throw ExceptionWrapper.wrapError(ex, new StringBuilder().append("ki.aa(").append(')').toString());
        }
    }

    /**
     * Builds set 0, four triangles split along a diagonal, each including the diagonal itself, so
     * every rotation has n(n+1)/2 set cells, 10 of 16 for n=4. Every guard throws when dummy <=
     * 1304654974; the build entry points pass 2001811273, 1936054944, 1417378715 and 2055416654,
     * all larger.
     */
    void buildMaskSet0(int dummy) {
        try {
            byte[] maskImage;
            maskImage = new byte[-1732088671 * this.maskSize * (-1732088671 * this.maskSize)];
            int maskPosition = 0;

            // Rotation 0: rows go top to bottom and x <= y sets the lower left triangle, #...,
            // ##.., ###., #### for n=4.
            for(int y = 0; y < this.maskSize * -1732088671; ++y) {
                if(dummy <= 1304654974) {
                    throw new IllegalStateException();
                }

                for(int x = 0; x < this.maskSize * -1732088671; ++x) {
                    if(dummy <= 1304654974) {
                        throw new IllegalStateException();
                    }

                    if(x <= y) {
                        if(dummy <= 1304654974) {
                            throw new IllegalStateException();
                        }

                        maskImage[maskPosition] = -1;
                    }

                    ++maskPosition;
                }
            }

            this.masks[0][0] = maskImage;
            maskImage = new byte[-1732088671 * this.maskSize * (-1732088671 * this.maskSize)];
            maskPosition = 0;

            // Rotation 1: the same test with rows emitted from y = n-1 down flips it vertically
            // into the upper left triangle: ####, ###., ##.., #...
            for(int y = -1732088671 * this.maskSize - 1; y >= 0; --y) {
                if(dummy <= 1304654974) {
                    throw new IllegalStateException();
                }

                for(int x = 0; x < this.maskSize * -1732088671; ++x) {
                    if(dummy <= 1304654974) {
                        throw new IllegalStateException();
                    }

                    if(x <= y) {
                        if(dummy <= 1304654974) {
                            throw new IllegalStateException();
                        }

                        maskImage[maskPosition] = -1;
                    }

                    ++maskPosition;
                }
            }

            this.masks[0][1] = maskImage;
            maskImage = new byte[this.maskSize * -1732088671 * (-1732088671 * this.maskSize)];
            maskPosition = 0;

            // Rotation 2: the outer variable x becomes the stored row and y the column, so y >= x
            // sets the upper right triangle: ####, .###, ..##, ...#.
            for(int x = 0; x < this.maskSize * -1732088671; ++x) {
                if(dummy <= 1304654974) {
                    throw new IllegalStateException();
                }

                for(int y = 0; y < -1732088671 * this.maskSize; ++y) {
                    if(dummy <= 1304654974) {
                        throw new IllegalStateException();
                    }

                    if(y >= x) {
                        if(dummy <= 1304654974) {
                            throw new IllegalStateException();
                        }

                        maskImage[maskPosition] = -1;
                    }

                    ++maskPosition;
                }
            }

            this.masks[0][2] = maskImage;
            maskImage = new byte[-1732088671 * this.maskSize * (this.maskSize * -1732088671)];
            maskPosition = 0;

            // Rotation 3: rows from n-1 down with x >= y give the lower right triangle: ...#,
            // ..##, .###, ####.
            for(int y = -1732088671 * this.maskSize - 1; y >= 0; --y) {
                for(int x = 0; x < -1732088671 * this.maskSize; ++x) {
                    if(x >= y) {
                        if(dummy <= 1304654974) {
                            throw new IllegalStateException();
                        }

                        maskImage[maskPosition] = -1;
                    }

                    ++maskPosition;
                }
            }

            this.masks[0][3] = maskImage;
        } catch(RuntimeException ex) {
            throw ExceptionWrapper.wrapError(ex, new StringBuilder().append("ki.aq(").append(')').toString());
        }
    }

    /**
     * Builds set 1, four thin wedges whose edge moves one cell per two rows (tests with >>1) or
     * two cells per row (tests with <<1); with n=4 each rotation sets 6 cells. Guards throw when
     * dummy <= -1597652303. The entry points pass values above that, including negative ones such
     * as -782613313.
     */
    void buildMaskSet1(int dummy) {
        try {
            byte[] maskImage;
            maskImage = new byte[-1732088671 * this.maskSize * (this.maskSize * -1732088671)];
            int maskPosition = 0;

            // Rotation 0: rows from y = n-1 down with x <= y>>1, so the widest rows come first:
            // ##.., ##.., #..., #... for n=4.
            for(int y = -1732088671 * this.maskSize - 1; y >= 0; --y) {
                if(dummy <= -1597652303) {
                    throw new IllegalStateException();
                }

                for(int x = 0; x < -1732088671 * this.maskSize; ++x) {
                    if(dummy <= -1597652303) {
                        throw new IllegalStateException();
                    }

                    if(x <= y >> 1) {
                        if(dummy <= -1597652303) {
                            throw new IllegalStateException();
                        }

                        maskImage[maskPosition] = -1;
                    }

                    ++maskPosition;
                }
            }

            this.masks[1][0] = maskImage;
            maskImage = new byte[-1732088671 * this.maskSize * (this.maskSize * -1732088671)];
            maskPosition = 0;

            // Rotation 1: the stored row is x and the column y; y >= 2x sets a wedge along the top
            // right: ####, ..##, ...., ....
            for(int x = 0; x < this.maskSize * -1732088671; ++x) {
                if(dummy <= -1597652303) {
                    throw new IllegalStateException();
                }

                for(int y = 0; y < this.maskSize * -1732088671; ++y) {
                    // maskPosition stays within 0..n*n-1 throughout, so both range tests pass and
                    // the continue path, which advances maskPosition itself, is the one taken.
                    if(maskPosition >= 0) {
                        if(dummy <= -1597652303) {
                            throw new IllegalStateException();
                        }

                        if(maskPosition < maskImage.length) {
                            if(y >= x << 1) {
                                if(dummy <= -1597652303) {
                                    throw new IllegalStateException();
                                }

                                maskImage[maskPosition] = -1;
                            }

                            ++maskPosition;
                            continue;
                        }

                        if(dummy <= -1597652303) {
                            throw new IllegalStateException();
                        }
                    }

                    ++maskPosition;
                }
            }

            this.masks[1][1] = maskImage;
            maskImage = new byte[this.maskSize * -1732088671 * (this.maskSize * -1732088671)];
            maskPosition = 0;

            for(int x = 0; x < -1732088671 * this.maskSize; ++x) {
                if(dummy <= -1597652303) {
                    throw new IllegalStateException();
                }

                // Rotation 2: the column loop runs y from n-1 down, so the cells with y <= x>>1
                // sit on the right: ...#, ...#, ..##, ..##.
                for(int y = -1732088671 * this.maskSize - 1; y >= 0; --y) {
                    if(dummy <= -1597652303) {
                        throw new IllegalStateException();
                    }

                    if(y <= x >> 1) {
                        if(dummy <= -1597652303) {
                            throw new IllegalStateException();
                        }

                        maskImage[maskPosition] = -1;
                    }

                    ++maskPosition;
                }
            }

            this.masks[1][2] = maskImage;
            maskImage = new byte[-1732088671 * this.maskSize * (-1732088671 * this.maskSize)];
            maskPosition = 0;

            // Rotation 3: both loops descend, and y >= 2x puts the fill at the bottom left: ....,
            // ...., ##.., ####.
            for(int x = -1732088671 * this.maskSize - 1; x >= 0; --x) {
                if(dummy <= -1597652303) {
                    throw new IllegalStateException();
                }

                for(int y = this.maskSize * -1732088671 - 1; y >= 0; --y) {
                    if(dummy <= -1597652303) {
                        throw new IllegalStateException();
                    }

                    if(y >= x << 1) {
                        if(dummy <= -1597652303) {
                            throw new IllegalStateException();
                        }

                        maskImage[maskPosition] = -1;
                    }

                    ++maskPosition;
                }
            }

            this.masks[1][3] = maskImage;
        } catch(RuntimeException ex) {
            throw ExceptionWrapper.wrapError(ex, new StringBuilder().append("ki.ar(").append(')').toString());
        }
    }

    /**
     * Builds set 2 from set 1's wedge tests with the loop directions changed, so each rotation is
     * a mirror or flip of a set-1 mask. Rotation 0 here is set 1's rotation 0 mirrored left to
     * right. Guards fire when dummy is 2 or more; some throw and some return, and a return leaves
     * this set's later rotations unassigned. The entry points pass -115, 0, -18 and -2.
     */
    void buildMaskSet2(byte dummy) {
        try {
            byte[] maskImage;
            maskImage = new byte[-1732088671 * this.maskSize * (-1732088671 * this.maskSize)];
            int maskPosition = 0;

            // Rotation 0: both loops descend, so x <= y>>1 lands on the right: ..##, ..##, ...#,
            // ...# for n=4.
            for(int y = -1732088671 * this.maskSize - 1; y >= 0; --y) {
                if(dummy >= 2) {
                    throw new IllegalStateException();
                }

                for(int x = this.maskSize * -1732088671 - 1; x >= 0; --x) {
                    if(dummy >= 2) {
                        throw new IllegalStateException();
                    }

                    if(x <= y >> 1) {
                        if(dummy >= 2) {
                            throw new IllegalStateException();
                        }

                        maskImage[maskPosition] = -1;
                    }

                    ++maskPosition;
                }
            }

            this.masks[2][0] = maskImage;
            maskImage = new byte[-1732088671 * this.maskSize * (-1732088671 * this.maskSize)];
            maskPosition = 0;

            // Rotation 1: the stored row is n-1-x and the column y, so y >= 2x fills toward the
            // bottom: ...., ...., ..##, ####.
            for(int x = -1732088671 * this.maskSize - 1; x >= 0; --x) {
                if(dummy >= 2) {
                    return;
                }

                for(int y = 0; y < this.maskSize * -1732088671; ++y) {
                    if(dummy >= 2) {
                        return;
                    }

                    if(y >= x << 1) {
                        if(dummy >= 2) {
                            throw new IllegalStateException();
                        }

                        maskImage[maskPosition] = -1;
                    }

                    ++maskPosition;
                }
            }

            this.masks[2][1] = maskImage;
            maskImage = new byte[-1732088671 * this.maskSize * (-1732088671 * this.maskSize)];
            maskPosition = 0;

            // Rotation 2: plain row-major order with x <= y>>1: #..., #..., ##.., ##..
            for(int y = 0; y < -1732088671 * this.maskSize; ++y) {
                for(int x = 0; x < this.maskSize * -1732088671; ++x) {
                    if(dummy >= 2) {
                        throw new IllegalStateException();
                    }

                    if(x <= y >> 1) {
                        if(dummy >= 2) {
                            return;
                        }

                        maskImage[maskPosition] = -1;
                    }

                    ++maskPosition;
                }
            }

            this.masks[2][2] = maskImage;
            maskImage = new byte[this.maskSize * -1732088671 * (-1732088671 * this.maskSize)];
            maskPosition = 0;

            // Rotation 3: the stored row is x and the column n-1-y, so y >= 2x gives ####, ##..,
            // ...., ....
            for(int x = 0; x < this.maskSize * -1732088671; ++x) {
                if(dummy >= 2) {
                    return;
                }

                for(int y = this.maskSize * -1732088671 - 1; y >= 0; --y) {
                    if(dummy >= 2) {
                        throw new IllegalStateException();
                    }

                    if(y >= x << 1) {
                        if(dummy >= 2) {
                            throw new IllegalStateException();
                        }

                        maskImage[maskPosition] = -1;
                    }

                    ++maskPosition;
                }
            }

            this.masks[2][3] = maskImage;
        } catch(RuntimeException ex) {
            throw ExceptionWrapper.wrapError(ex, new StringBuilder().append("ki.ag(").append(')').toString());
        }
    }

    /**
     * Builds set 3 with set 1's loop orders and reversed inequalities. Each rotation therefore
     * covers the other side of a set-1 edge plus the edge cells themselves, which both sets share.
     * Guards fire when dummy is 14 or less; the entry points pass 17, 77, 82 and 109.
     */
    void buildMaskSet3(byte dummy) {
        try {
            byte[] maskImage;
            maskImage = new byte[this.maskSize * -1732088671 * (this.maskSize * -1732088671)];
            int maskPosition = 0;

            // Rotation 0: rows from y = n-1 down with x >= y>>1 give .###, .###, ####, #### for
            // n=4, 14 cells. The 4 cells where x equals y>>1 are also set in set 1's rotation 0.
            for(int y = this.maskSize * -1732088671 - 1; y >= 0; --y) {
                if(dummy <= 14) {
                    throw new IllegalStateException();
                }

                for(int x = 0; x < this.maskSize * -1732088671; ++x) {
                    if(dummy <= 14) {
                        return;
                    }

                    if(x >= y >> 1) {
                        if(dummy <= 14) {
                            throw new IllegalStateException();
                        }

                        maskImage[maskPosition] = -1;
                    }

                    ++maskPosition;
                }
            }

            this.masks[3][0] = maskImage;
            maskImage = new byte[this.maskSize * -1732088671 * (-1732088671 * this.maskSize)];
            maskPosition = 0;

            // Rotation 1: the stored row is x and the column y; y <= 2x gives #..., ###., ####,
            // ####, 12 cells for n=4. Set 1's rotation 1 has 6, and the 2 cells where y = 2x
            // belong to both.
            for(int x = 0; x < -1732088671 * this.maskSize; ++x) {
                if(dummy <= 14) {
                    throw new IllegalStateException();
                }

                for(int y = 0; y < -1732088671 * this.maskSize; ++y) {
                    if(dummy <= 14) {
                        return;
                    }

                    if(y <= x << 1) {
                        if(dummy <= 14) {
                            throw new IllegalStateException();
                        }

                        maskImage[maskPosition] = -1;
                    }

                    ++maskPosition;
                }
            }

            this.masks[3][1] = maskImage;
            maskImage = new byte[-1732088671 * this.maskSize * (this.maskSize * -1732088671)];
            maskPosition = 0;

            // Rotation 2: the column index is n-1-y, so y >= x>>1 fills from the left: ####, ####,
            // ###., ###.
            for(int x = 0; x < this.maskSize * -1732088671; ++x) {
                if(dummy <= 14) {
                    throw new IllegalStateException();
                }

                for(int y = -1732088671 * this.maskSize - 1; y >= 0; --y) {
                    if(dummy <= 14) {
                        throw new IllegalStateException();
                    }

                    if(y >= x >> 1) {
                        if(dummy <= 14) {
                            return;
                        }

                        maskImage[maskPosition] = -1;
                    }

                    ++maskPosition;
                }
            }

            this.masks[3][2] = maskImage;
            maskImage = new byte[this.maskSize * -1732088671 * (this.maskSize * -1732088671)];
            maskPosition = 0;

            // Rotation 3: both loops descend, and y <= 2x gives ####, ####, .###, ...#.
            for(int x = this.maskSize * -1732088671 - 1; x >= 0; --x) {
                if(dummy <= 14) {
                    throw new IllegalStateException();
                }

                for(int y = -1732088671 * this.maskSize - 1; y >= 0; --y) {
                    if(dummy <= 14) {
                        throw new IllegalStateException();
                    }

                    if(y <= x << 1) {
                        if(dummy <= 14) {
                            throw new IllegalStateException();
                        }

                        maskImage[maskPosition] = -1;
                    }

                    ++maskPosition;
                }
            }

            this.masks[3][3] = maskImage;
        } catch(RuntimeException ex) {
            throw ExceptionWrapper.wrapError(ex, new StringBuilder().append("ki.ao(").append(')').toString());
        }
    }

    /**
     * Builds set 4 with set 3's inequalities under set 2's loop directions, so each rotation
     * covers the other side of the matching set-2 edge, edge included. Guards fire only when dummy
     * equals 2 exactly; the entry points pass -87, -89, 23 and -6.
     */
    void buildMaskSet4(byte dummy) {
        try {
            byte[] maskImage;
            maskImage = new byte[-1732088671 * this.maskSize * (this.maskSize * -1732088671)];
            int maskPosition = 0;

            // Rotation 0: both loops descend with x >= y>>1, giving ###., ###., ####, #### for
            // n=4.
            for(int y = -1732088671 * this.maskSize - 1; y >= 0; --y) {
                if(dummy == 2) {
                    throw new IllegalStateException();
                }

                for(int x = -1732088671 * this.maskSize - 1; x >= 0; --x) {
                    if(dummy == 2) {
                        throw new IllegalStateException();
                    }

                    if(x >= y >> 1) {
                        if(dummy == 2) {
                            throw new IllegalStateException();
                        }

                        maskImage[maskPosition] = -1;
                    }

                    ++maskPosition;
                }
            }

            this.masks[4][0] = maskImage;
            maskImage = new byte[-1732088671 * this.maskSize * (-1732088671 * this.maskSize)];
            maskPosition = 0;

            // Rotation 1: the stored row is n-1-x, so y <= 2x gives ####, ####, ###., #...; the
            // set-cell branch here carries no guard.
            for(int x = this.maskSize * -1732088671 - 1; x >= 0; --x) {
                if(dummy == 2) {
                    throw new IllegalStateException();
                }

                for(int y = 0; y < this.maskSize * -1732088671; ++y) {
                    if(dummy == 2) {
                        throw new IllegalStateException();
                    }

                    if(y <= x << 1) {
                        maskImage[maskPosition] = -1;
                    }

                    ++maskPosition;
                }
            }

            this.masks[4][1] = maskImage;
            maskImage = new byte[this.maskSize * -1732088671 * (this.maskSize * -1732088671)];
            maskPosition = 0;

            // Rotation 2: row-major in x then y with y >= x>>1, giving ####, ####, .###, .###.
            for(int x = 0; x < -1732088671 * this.maskSize; ++x) {
                if(dummy == 2) {
                    return;
                }

                for(int y = 0; y < this.maskSize * -1732088671; ++y) {
                    if(dummy == 2) {
                        throw new IllegalStateException();
                    }

                    if(y >= x >> 1) {
                        if(dummy == 2) {
                            return;
                        }

                        maskImage[maskPosition] = -1;
                    }

                    ++maskPosition;
                }
            }

            this.masks[4][2] = maskImage;
            maskImage = new byte[this.maskSize * -1732088671 * (-1732088671 * this.maskSize)];
            maskPosition = 0;

            // Rotation 3: the column index is n-1-y, so y <= 2x gives ...#, .###, ####, ####.
            for(int x = 0; x < -1732088671 * this.maskSize; ++x) {
                if(dummy == 2) {
                    return;
                }

                for(int y = this.maskSize * -1732088671 - 1; y >= 0; --y) {
                    if(dummy == 2) {
                        return;
                    }

                    if(y <= x << 1) {
                        maskImage[maskPosition] = -1;
                    }

                    ++maskPosition;
                }
            }

            this.masks[4][3] = maskImage;
        } catch(RuntimeException ex) {
            throw ExceptionWrapper.wrapError(ex, new StringBuilder().append("ki.ae(").append(')').toString());
        }
    }

    /**
     * Builds set 6, small corner triangles cut at n/2. A cell is set when its column is at most
     * its row minus n/2, so the first n/2 stored rows of rotation 0 stay empty. With n=4, n/2 = 2
     * and only 3 cells are set; with n=2 only one. Guards fire when dummy <= -2072450953, below
     * every value the entry points pass.
     */
    void buildMaskSet6(int dummy) {
        try {
            byte[] unusedMask = new byte[-1732088671 * this.maskSize * (this.maskSize * -1732088671)];
            int unusedPosition = 0;
            byte[] maskImage = new byte[this.maskSize * -1732088671 * (-1732088671 * this.maskSize)];
            int maskPosition = 0;

            for(int row = 0; row < this.maskSize * -1732088671; ++row) {
                if(dummy <= -2072450953) {
                    throw new IllegalStateException();
                }

                for(int col = 0; col < this.maskSize * -1732088671; ++col) {
                    // This reads as row - (n/2): the binary minus applies to the product
                    // -1732088671 * maskSize divided by 2. Rotation 0 with n=4 gives ...., ....,
                    // #..., ##.., the lower left corner.
                    if(col <= row - -1732088671 * this.maskSize / 2) {
                        if(dummy <= -2072450953) {
                            throw new IllegalStateException();
                        }

                        maskImage[maskPosition] = -1;
                    }

                    ++maskPosition;
                }
            }

            this.masks[6][0] = maskImage;
            maskImage = new byte[-1732088671 * this.maskSize * (-1732088671 * this.maskSize)];
            maskPosition = 0;

            // Rotation 1: rows emitted from n-1 down move the corner to the top left: ##.., #...,
            // ...., ....
            for(int row = this.maskSize * -1732088671 - 1; row >= 0; --row) {
                if(dummy <= -2072450953) {
                    throw new IllegalStateException();
                }

                for(int col = 0; col < -1732088671 * this.maskSize; ++col) {
                    if(dummy <= -2072450953) {
                        throw new IllegalStateException();
                    }

                    if(col <= row - -1732088671 * this.maskSize / 2) {
                        maskImage[maskPosition] = -1;
                    }

                    ++maskPosition;
                }
            }

            this.masks[6][1] = maskImage;
            maskImage = new byte[-1732088671 * this.maskSize * (this.maskSize * -1732088671)];
            maskPosition = 0;

            // Rotation 2: both loops descend, the top right corner: ..##, ...#, ...., ....
            for(int row = this.maskSize * -1732088671 - 1; row >= 0; --row) {
                if(dummy <= -2072450953) {
                    throw new IllegalStateException();
                }

                for(int col = -1732088671 * this.maskSize - 1; col >= 0; --col) {
                    if(dummy <= -2072450953) {
                        return;
                    }

                    if(col <= row - this.maskSize * -1732088671 / 2) {
                        if(dummy <= -2072450953) {
                            throw new IllegalStateException();
                        }

                        maskImage[maskPosition] = -1;
                    }

                    ++maskPosition;
                }
            }

            this.masks[6][2] = maskImage;
            maskImage = new byte[this.maskSize * -1732088671 * (this.maskSize * -1732088671)];
            maskPosition = 0;

            // Rotation 3: rows ascend and columns descend, the bottom right corner: ...., ....,
            // ...#, ..##.
            for(int row = 0; row < -1732088671 * this.maskSize; ++row) {
                if(dummy <= -2072450953) {
                    return;
                }

                for(int col = -1732088671 * this.maskSize - 1; col >= 0; --col) {
                    if(dummy <= -2072450953) {
                        throw new IllegalStateException();
                    }

                    if(col <= row - -1732088671 * this.maskSize / 2) {
                        maskImage[maskPosition] = -1;
                    }

                    ++maskPosition;
                }
            }

            this.masks[6][3] = maskImage;
        } catch(RuntimeException ex) {
            throw ExceptionWrapper.wrapError(ex, new StringBuilder().append("ki.au(").append(')').toString());
        }
    }

    /**
     * Rebuilds set 0 with exactly buildMaskSet0's loops and tests, minus the guards and exception
     * wrapping: four diagonal triangles of n(n+1)/2 cells each. masks must already be allocated,
     * and each call replaces the four arrays with new ones.
     */
    void fillMaskSetAlt0() {
        byte[] maskImage;
        maskImage = new byte[maskSize * -1732088671 * (-1732088671 * maskSize)];
        int maskPosition = 0;

        for(int y = 0; y < maskSize * -1732088671; ++y) {
            for(int x = 0; x < maskSize * -1732088671; ++x) {
                if(x <= y) {
                    maskImage[maskPosition] = -1;
                }

                ++maskPosition;
            }
        }

        this.masks[0][0] = maskImage;
        maskImage = new byte[-1732088671 * maskSize * (-1732088671 * maskSize)];
        maskPosition = 0;

        for(int y = maskSize * -1732088671 - 1; y >= 0; --y) {
            for(int x = 0; x < maskSize * -1732088671; ++x) {
                if(x <= y) {
                    maskImage[maskPosition] = -1;
                }

                ++maskPosition;
            }
        }

        this.masks[0][1] = maskImage;
        // The length lacks the grouping used elsewhere, but int multiplication wraps consistently
        // and is associative, so the value is still n*n.
        maskImage = new byte[maskSize * -1732088671 * maskSize * -1732088671];
        maskPosition = 0;

        for(int x = 0; x < maskSize * -1732088671; ++x) {
            for(int y = 0; y < -1732088671 * maskSize; ++y) {
                if(y >= x) {
                    maskImage[maskPosition] = -1;
                }

                ++maskPosition;
            }
        }

        this.masks[0][2] = maskImage;
        maskImage = new byte[maskSize * -1732088671 * (maskSize * -1732088671)];
        maskPosition = 0;

        for(int y = -1732088671 * maskSize - 1; y >= 0; --y) {
            for(int x = 0; x < -1732088671 * maskSize; ++x) {
                if(x >= y) {
                    maskImage[maskPosition] = -1;
                }

                ++maskPosition;
            }
        }

        this.masks[0][3] = maskImage;
    }

    /**
     * Same body as fillMaskSetAlt0. It writes masks[0][0..3], the diagonal triangles of set 0.
     */
    void fillMaskSetAlt1() {
        byte[] maskImage;
        maskImage = new byte[maskSize * -1732088671 * (maskSize * -1732088671)];
        int maskPosition = 0;

        for(int y = 0; y < maskSize * -1732088671; ++y) {
            for(int x = 0; x < maskSize * -1732088671; ++x) {
                if(x <= y) {
                    maskImage[maskPosition] = -1;
                }

                ++maskPosition;
            }
        }

        this.masks[0][0] = maskImage;
        maskImage = new byte[-1732088671 * maskSize * (-1732088671 * maskSize)];
        maskPosition = 0;

        for(int y = -1732088671 * maskSize - 1; y >= 0; --y) {
            for(int x = 0; x < maskSize * -1732088671; ++x) {
                if(x <= y) {
                    maskImage[maskPosition] = -1;
                }

                ++maskPosition;
            }
        }

        this.masks[0][1] = maskImage;
        // As in fillMaskSetAlt0, the ungrouped product still evaluates to n*n under wrapping int
        // arithmetic.
        maskImage = new byte[maskSize * -1732088671 * maskSize * -1732088671];
        maskPosition = 0;

        for(int x = 0; x < maskSize * -1732088671; ++x) {
            for(int y = 0; y < -1732088671 * maskSize; ++y) {
                if(y >= x) {
                    maskImage[maskPosition] = -1;
                }

                ++maskPosition;
            }
        }

        this.masks[0][2] = maskImage;
        maskImage = new byte[maskSize * -1732088671 * (maskSize * -1732088671)];
        maskPosition = 0;

        for(int y = -1732088671 * maskSize - 1; y >= 0; --y) {
            for(int x = 0; x < -1732088671 * maskSize; ++x) {
                if(x >= y) {
                    maskImage[maskPosition] = -1;
                }

                ++maskPosition;
            }
        }

        this.masks[0][3] = maskImage;
    }

    /**
     * Same build as initMasks without the guard on the early return and without exception
     * wrapping. It returns at once if masks exists, otherwise allocates the 8 by 4 table and runs
     * all eight builders. Each literal clears its builder's guard: 1936054944 exceeds set 0's
     * limit of 1304654974, and the byte 0 is below set 2's limit of 2.
     */
    void builtinMasksAlt() {
        if(masks != null) {
            return;
        }

        masks = new byte[8][4][];
        buildMaskSet0(1936054944);
        buildMaskSet1(-782613313);
        buildMaskSet2((byte) 0);
        buildMaskSet3((byte) 77);
        buildMaskSet4((byte) -89);
        buildMaskSet5(1631896463);
        buildMaskSet6(1520443681);
        buildMaskSet7((byte) 35);
    }
    /**
     * Identical to builtinMasksAlt apart from the literals, each of which still clears its guard.
     * For example, -1230156371 is above set 1's limit of -1597652303, and 82 is above set 3's
     * limit of 14.
     */
    void builtinMasksAlt2() {
        if(masks != null) {
            return;
        }

        masks = new byte[8][4][];
        buildMaskSet0(1417378715);
        buildMaskSet1(-1230156371);
        buildMaskSet2((byte) -18);
        buildMaskSet3((byte) 82);
        buildMaskSet4((byte) 23);
        buildMaskSet5(1631896463);
        buildMaskSet6(1150269494);
        buildMaskSet7((byte) 65);
    }
    /**
     * A third variant with other literals: -2 stays under set 2's limit of 2, -186953836 is above
     * set 6's limit of -2072450953, and 21 is above set 7's limit of 1.
     */
    void builtinMasksAlt3() {
        if(masks != null) {
            return;
        }

        masks = new byte[8][4][];
        buildMaskSet0(2055416654);
        buildMaskSet1(-835653674);
        buildMaskSet2((byte) -2);
        buildMaskSet3((byte) 109);
        buildMaskSet4((byte) -6);
        buildMaskSet5(1631896463);
        buildMaskSet6(-186953836);
        buildMaskSet7((byte) 21);
    }

    /**
     * Writes set 2 with buildMaskSet2's loops and tests and no guards: the four mirrored thin
     * wedges, 6 cells each for n=4. masks must be allocated first.
     */
    void fillMaskSetAlt2() {
        byte[] maskImage = new byte[(-1732088671 * maskSize) * (-1732088671 * maskSize)];
        int maskPosition = 0;
        for(int row = -1732088671 * maskSize - 1; row >= 0; --row) {
            for(int col = this.maskSize * -1732088671 - 1; col >= 0; --col) {
                if(col <= row >> 1) {
                    maskImage[maskPosition] = -1;
                }
                ++maskPosition;
            }
        }
        this.masks[2][0] = maskImage;
        maskImage = new byte[-1732088671 * maskSize * (-1732088671 * maskSize)];
        maskPosition = 0;
        for(int row = -1732088671 * maskSize - 1; row >= 0; --row) {
            for(int col = 0; col < -1732088671 * maskSize; ++col) {
                if(col >= row << 1) {
                    maskImage[maskPosition] = -1;
                }
                ++maskPosition;
            }
        }
        this.masks[2][1] = maskImage;
        maskImage = new byte[(-1732088671 * maskSize) * (-1732088671 * maskSize)];
        maskPosition = 0;
        for(int row = 0; row < -1732088671 * maskSize; ++row) {
            for(int col = 0; col < -1732088671 * maskSize; ++col) {
                if(col <= row >> 1) {
                    maskImage[maskPosition] = -1;
                }
                ++maskPosition;
            }
        }
        this.masks[2][2] = maskImage;
        maskImage = new byte[(-1732088671 * maskSize) * (-1732088671 * maskSize)];
        maskPosition = 0;
        for(int row = 0; row < -1732088671 * maskSize; ++row) {
            for(int col = -1732088671 * maskSize - 1; col >= 0; --col) {
                if(col >= row << 1) {
                    maskImage[maskPosition] = -1;
                }
                ++maskPosition;
            }
        }
        this.masks[2][3] = maskImage;
    }

    /**
     * Same body as fillMaskSetAlt2, writing new arrays into masks[2][0..3].
     */
    void fillMaskSet2Alt2() {
        byte[] maskImage = new byte[(-1732088671 * maskSize) * (-1732088671 * maskSize)];
        int maskPosition = 0;
        for(int row = -1732088671 * maskSize - 1; row >= 0; --row) {
            for(int col = this.maskSize * -1732088671 - 1; col >= 0; --col) {
                if(col <= row >> 1) {
                    maskImage[maskPosition] = -1;
                }
                ++maskPosition;
            }
        }
        this.masks[2][0] = maskImage;
        maskImage = new byte[(-1732088671 * maskSize) * (-1732088671 * maskSize)];
        maskPosition = 0;
        for(int row = -1732088671 * maskSize - 1; row >= 0; --row) {
            for(int col = 0; col < -1732088671 * maskSize; ++col) {
                if(col >= row << 1) {
                    maskImage[maskPosition] = -1;
                }
                ++maskPosition;
            }
        }
        this.masks[2][1] = maskImage;
        maskImage = new byte[(-1732088671 * maskSize) * (-1732088671 * maskSize)];
        maskPosition = 0;
        for(int row = 0; row < -1732088671 * maskSize; ++row) {
            for(int col = 0; col < this.maskSize * -1732088671; ++col) {
                if(col <= row >> 1) {
                    maskImage[maskPosition] = -1;
                }
                ++maskPosition;
            }
        }
        this.masks[2][2] = maskImage;
        maskImage = new byte[(-1732088671 * maskSize) * (-1732088671 * maskSize)];
        maskPosition = 0;
        for(int row = 0; row < -1732088671 * maskSize; ++row) {
            for(int col = -1732088671 * maskSize - 1; col >= 0; --col) {
                if(col >= row << 1) {
                    maskImage[maskPosition] = -1;
                }
                ++maskPosition;
            }
        }
        this.masks[2][3] = maskImage;
    }

    /**
     * Writes set 3, the wide wedges, with buildMaskSet3's loops and tests and no guards. Rotation
     * 0 for n=4 is .###, .###, ####, ####.
     */
    void fillMaskSet3Alt() {
        byte[] maskImage;
        maskImage = new byte[maskSize * -1732088671 * (maskSize * -1732088671)];
        int maskPosition = 0;

        for(int y = maskSize * -1732088671 - 1; y >= 0; --y) {
            for(int x = 0; x < maskSize * -1732088671; ++x) {
                if(x >= y >> 1) {
                    maskImage[maskPosition] = -1;
                }

                ++maskPosition;
            }
        }

        this.masks[3][0] = maskImage;
        maskImage = new byte[maskSize * -1732088671 * (-1732088671 * maskSize)];
        maskPosition = 0;

        for(int x = 0; x < -1732088671 * maskSize; ++x) {
            for(int y = 0; y < -1732088671 * maskSize; ++y) {
                if(y <= x << 1) {
                    maskImage[maskPosition] = -1;
                }

                ++maskPosition;
            }
        }

        this.masks[3][1] = maskImage;
        maskImage = new byte[-1732088671 * maskSize * (maskSize * -1732088671)];
        maskPosition = 0;

        for(int x = 0; x < maskSize * -1732088671; ++x) {
            for(int y = -1732088671 * maskSize - 1; y >= 0; --y) {
                if(y >= x >> 1) {
                    maskImage[maskPosition] = -1;
                }

                ++maskPosition;
            }
        }

        this.masks[3][2] = maskImage;
        maskImage = new byte[maskSize * -1732088671 * (maskSize * -1732088671)];
        maskPosition = 0;

        for(int x = maskSize * -1732088671 - 1; x >= 0; --x) {
            for(int y = -1732088671 * maskSize - 1; y >= 0; --y) {
                if(y <= x << 1) {
                    maskImage[maskPosition] = -1;
                }

                ++maskPosition;
            }
        }

        this.masks[3][3] = maskImage;
    }

    /**
     * Same body as fillMaskSet3Alt. It needs masks allocated and replaces all four set-3 arrays.
     */
    void fillMaskSet3() {
        byte[] maskImage;
        maskImage = new byte[maskSize * -1732088671 * (maskSize * -1732088671)];
        int maskPosition = 0;

        for(int y = maskSize * -1732088671 - 1; y >= 0; --y) {
            for(int x = 0; x < maskSize * -1732088671; ++x) {
                if(x >= y >> 1) {
                    maskImage[maskPosition] = -1;
                }

                ++maskPosition;
            }
        }

        this.masks[3][0] = maskImage;
        maskImage = new byte[maskSize * -1732088671 * (-1732088671 * maskSize)];
        maskPosition = 0;

        for(int x = 0; x < -1732088671 * maskSize; ++x) {
            for(int y = 0; y < -1732088671 * maskSize; ++y) {
                if(y <= x << 1) {
                    maskImage[maskPosition] = -1;
                }

                ++maskPosition;
            }
        }

        this.masks[3][1] = maskImage;
        maskImage = new byte[-1732088671 * maskSize * (maskSize * -1732088671)];
        maskPosition = 0;

        for(int x = 0; x < maskSize * -1732088671; ++x) {
            for(int y = -1732088671 * maskSize - 1; y >= 0; --y) {
                if(y >= x >> 1) {
                    maskImage[maskPosition] = -1;
                }

                ++maskPosition;
            }
        }

        this.masks[3][2] = maskImage;
        maskImage = new byte[maskSize * -1732088671 * (maskSize * -1732088671)];
        maskPosition = 0;

        for(int x = maskSize * -1732088671 - 1; x >= 0; --x) {
            for(int y = -1732088671 * maskSize - 1; y >= 0; --y) {
                if(y <= x << 1) {
                    maskImage[maskPosition] = -1;
                }

                ++maskPosition;
            }
        }

        this.masks[3][3] = maskImage;
    }

    /**
     * Writes set 4 like buildMaskSet4, naming the outer loop row and the inner loop col
     * throughout. In rotation 1 the outer loop still runs from n-1 down, so its first stored row
     * is the full ####. masks must be allocated first.
     */
    void fillMaskSet4Alt() {
        byte[] mask = new byte[-1732088671 * maskSize * (maskSize * -1732088671)];
        int pos = 0;

        for(int row = -1732088671 * maskSize - 1; row >= 0; --row) {
            for(int col = -1732088671 * maskSize - 1; col >= 0; --col) {
                if(col >= row >> 1) {
                    mask[pos] = -1;
                }

                ++pos;
            }
        }

        this.masks[4][0] = mask;
        mask = new byte[-1732088671 * maskSize * (-1732088671 * maskSize)];
        pos = 0;

        for(int row = maskSize * -1732088671 - 1; row >= 0; --row) {
            for(int col = 0; col < -1732088671 * maskSize; ++col) {
                if(col <= row << 1) {
                    mask[pos] = -1;
                }

                ++pos;
            }
        }

        this.masks[4][1] = mask;
        mask = new byte[-1732088671 * maskSize * (maskSize * -1732088671)];
        pos = 0;

        for(int row = 0; row < -1732088671 * maskSize; ++row) {
            for(int col = 0; col < -1732088671 * maskSize; ++col) {
                if(col >= row >> 1) {
                    mask[pos] = -1;
                }

                ++pos;
            }
        }

        this.masks[4][2] = mask;
        mask = new byte[-1732088671 * maskSize * (-1732088671 * maskSize)];
        pos = 0;

        for(int row = 0; row < -1732088671 * maskSize; ++row) {
            for(int col = -1732088671 * maskSize - 1; col >= 0; --col) {
                if(col <= row << 1) {
                    mask[pos] = -1;
                }

                ++pos;
            }
        }

        this.masks[4][3] = mask;
    }

    /**
     * Same masks as fillMaskSet4Alt, using buildMaskSet4's x and y naming. Rotation 3 for n=4
     * reads ...#, .###, ####, ####.
     */
    void fillMaskSet4Alt2() {
        byte[] maskImage;
        maskImage = new byte[-1732088671 * maskSize * (maskSize * -1732088671)];
        int maskPosition = 0;
        for(int y = -1732088671 * maskSize - 1; y >= 0; --y) {
            for(int x = -1732088671 * maskSize - 1; x >= 0; --x) {
                if(x >= y >> 1) {
                    maskImage[maskPosition] = -1;
                }
                ++maskPosition;
            }
        }
        this.masks[4][0] = maskImage;
        maskImage = new byte[-1732088671 * maskSize * (-1732088671 * maskSize)];
        maskPosition = 0;
        for(int x = maskSize * -1732088671 - 1; x >= 0; --x) {
            for(int y = 0; y < maskSize * -1732088671; ++y) {
                if(y <= x << 1) {
                    maskImage[maskPosition] = -1;
                }
                ++maskPosition;
            }
        }
        this.masks[4][1] = maskImage;
        maskImage = new byte[maskSize * -1732088671 * (maskSize * -1732088671)];
        maskPosition = 0;
        for(int x = 0; x < -1732088671 * maskSize; ++x) {
            for(int y = 0; y < maskSize * -1732088671; ++y) {
                if(y >= x >> 1) {
                    maskImage[maskPosition] = -1;
                }
                ++maskPosition;
            }
        }
        this.masks[4][2] = maskImage;
        maskImage = new byte[maskSize * -1732088671 * (-1732088671 * maskSize)];
        maskPosition = 0;
        for(int x = 0; x < -1732088671 * maskSize; ++x) {
            for(int y = maskSize * -1732088671 - 1; y >= 0; --y) {
                if(y <= x << 1) {
                    maskImage[maskPosition] = -1;
                }
                ++maskPosition;
            }
        }
        this.masks[4][3] = maskImage;
    }

    /**
     * Same body as fillMaskSet4Alt2, writing masks[4][0..3].
     */
    void fillMaskSet4Alt3() {
        byte[] maskImage;
        maskImage = new byte[-1732088671 * maskSize * (maskSize * -1732088671)];
        int maskPosition = 0;
        for(int y = -1732088671 * maskSize - 1; y >= 0; --y) {
            for(int x = -1732088671 * maskSize - 1; x >= 0; --x) {
                if(x >= y >> 1) {
                    maskImage[maskPosition] = -1;
                }
                ++maskPosition;
            }
        }
        this.masks[4][0] = maskImage;
        maskImage = new byte[-1732088671 * maskSize * (-1732088671 * maskSize)];
        maskPosition = 0;
        for(int x = maskSize * -1732088671 - 1; x >= 0; --x) {
            for(int y = 0; y < maskSize * -1732088671; ++y) {
                if(y <= x << 1) {
                    maskImage[maskPosition] = -1;
                }
                ++maskPosition;
            }
        }
        this.masks[4][1] = maskImage;
        maskImage = new byte[maskSize * -1732088671 * (maskSize * -1732088671)];
        maskPosition = 0;
        for(int x = 0; x < -1732088671 * maskSize; ++x) {
            for(int y = 0; y < maskSize * -1732088671; ++y) {
                if(y >= x >> 1) {
                    maskImage[maskPosition] = -1;
                }
                ++maskPosition;
            }
        }
        this.masks[4][2] = maskImage;
        maskImage = new byte[maskSize * -1732088671 * (-1732088671 * maskSize)];
        maskPosition = 0;
        for(int x = 0; x < -1732088671 * maskSize; ++x) {
            for(int y = maskSize * -1732088671 - 1; y >= 0; --y) {
                if(y <= x << 1) {
                    maskImage[maskPosition] = -1;
                }
                ++maskPosition;
            }
        }
        this.masks[4][3] = maskImage;
    }


    /**
     * Writes set 5 with the same half-tile tests as buildMaskSet5 and no guards. Rotation 0 names
     * the outer loop x, but it is still the stored row, so y <= n/2 keeps columns 0..n/2 as in
     * buildMaskSet5.
     */
    void fillMaskSet5Alt() {
        byte[] maskImage;
        maskImage = new byte[(-1732088671 * maskSize) * (-1732088671 * maskSize)];
        int maskPosition = 0;

        maskImage = new byte[(-1732088671 * maskSize) * (maskSize * -1732088671)];
        maskPosition = 0;

        for(int x = 0; x < this.maskSize * -1732088671; ++x) {
            for(int y = 0; y < -1732088671 * maskSize; ++y) {
                if(y <= this.maskSize * -1732088671 / 2) {
                    maskImage[maskPosition] = -1;
                }

                ++maskPosition;
            }
        }

        this.masks[5][0] = maskImage;
        maskImage = new byte[-1732088671 * maskSize * (-1732088671 * maskSize)];
        maskPosition = 0;

        for(int y = 0; y < -1732088671 * maskSize; ++y) {
            for(int x = 0; x < -1732088671 * maskSize; ++x) {
                if(y <= this.maskSize * -1732088671 / 2) {
                    maskImage[maskPosition] = -1;
                }

                ++maskPosition;
            }
        }

        this.masks[5][1] = maskImage;
        maskImage = new byte[-1732088671 * maskSize * (-1732088671 * maskSize)];
        maskPosition = 0;

        for(int y = 0; y < this.maskSize * -1732088671; ++y) {
            for(int x = 0; x < -1732088671 * maskSize; ++x) {
                if(x >= -1732088671 * maskSize / 2) {
                    maskImage[maskPosition] = -1;
                }

                ++maskPosition;
            }
        }

        this.masks[5][2] = maskImage;
        maskImage = new byte[(-1732088671 * maskSize) * (maskSize * -1732088671)];
        maskPosition = 0;

        for(int y = 0; y < -1732088671 * maskSize; ++y) {
            for(int x = 0; x < -1732088671 * maskSize; ++x) {
                if(y >= this.maskSize * -1732088671 / 2) {
                    maskImage[maskPosition] = -1;
                }

                ++maskPosition;
            }
        }

        this.masks[5][3] = maskImage;
    }

    /**
     * Same body as fillMaskSet5Alt. With n=4 it gives rotations 0 and 1 three columns or rows and
     * rotations 2 and 3 two.
     */
    void fillMaskSet5() {
        byte[] maskImage;
        maskImage = new byte[this.maskSize * -1732088671 * (this.maskSize * -1732088671)];
        int maskPosition = 0;

        maskImage = new byte[-1732088671 * this.maskSize * (this.maskSize * -1732088671)];
        maskPosition = 0;

        for(int x = 0; x < this.maskSize * -1732088671; ++x) {
            for(int y = 0; y < -1732088671 * this.maskSize; ++y) {
                if(y <= this.maskSize * -1732088671 / 2) {
                    maskImage[maskPosition] = -1;
                }

                ++maskPosition;
            }
        }

        this.masks[5][0] = maskImage;
        maskImage = new byte[-1732088671 * this.maskSize * (-1732088671 * this.maskSize)];
        maskPosition = 0;

        for(int y = 0; y < -1732088671 * this.maskSize; ++y) {
            for(int x = 0; x < this.maskSize * -1732088671; ++x) {
                if(y <= this.maskSize * -1732088671 / 2) {
                    maskImage[maskPosition] = -1;
                }

                ++maskPosition;
            }
        }

        this.masks[5][1] = maskImage;
        maskImage = new byte[this.maskSize * -1732088671 * (-1732088671 * this.maskSize)];
        maskPosition = 0;

        for(int y = 0; y < this.maskSize * -1732088671; ++y) {
            for(int x = 0; x < -1732088671 * this.maskSize; ++x) {
                if(x >= -1732088671 * this.maskSize / 2) {
                    maskImage[maskPosition] = -1;
                }

                ++maskPosition;
            }
        }

        this.masks[5][2] = maskImage;
        maskImage = new byte[-1732088671 * this.maskSize * (this.maskSize * -1732088671)];
        maskPosition = 0;

        for(int y = 0; y < -1732088671 * this.maskSize; ++y) {
            for(int x = 0; x < -1732088671 * this.maskSize; ++x) {
                if(y >= this.maskSize * -1732088671 / 2) {
                    maskImage[maskPosition] = -1;
                }

                ++maskPosition;
            }
        }

        this.masks[5][3] = maskImage;
    }

    /**
     * Writes set 6's corner triangles with buildMaskSet6's tests, subtracting n/2 from the outer
     * coordinate. For n=3, n/2 is 1, so rotation 0 is ..., #.., ##.
     */
    void fillMaskSet6Alt() {
        byte[] maskImage;
        maskImage = new byte[this.maskSize * -1732088671 * (this.maskSize * -1732088671)];
        int maskPosition = 0;

        maskImage = new byte[this.maskSize * -1732088671 * (-1732088671 * maskSize)];
        maskPosition = 0;

        for(int x = 0; x < this.maskSize * -1732088671; ++x) {
            for(int y = 0; y < maskSize * -1732088671; ++y) {
                // y <= x - n/2 has no solution while x < n/2, which leaves the first n/2 stored
                // rows empty.
                if(y <= x - this.maskSize * -1732088671 / 2) {
                    maskImage[maskPosition] = -1;
                }

                ++maskPosition;
            }
        }

        this.masks[6][0] = maskImage;
        maskImage = new byte[this.maskSize * -1732088671 * (-1732088671 * maskSize)];
        maskPosition = 0;

        for(int y = -1732088671 * maskSize - 1; y >= 0; --y) {
            for(int x = 0; x < -1732088671 * maskSize; ++x) {
                if(x <= y - this.maskSize * -1732088671 / 2) {
                    maskImage[maskPosition] = -1;
                }

                ++maskPosition;
            }
        }

        this.masks[6][1] = maskImage;
        maskImage = new byte[-1732088671 * this.maskSize * (maskSize * -1732088671)];
        maskPosition = 0;

        for(int y = -1732088671 * maskSize - 1; y >= 0; --y) {
            for(int x = -1732088671 * maskSize - 1; x >= 0; --x) {
                if(x <= y - this.maskSize * -1732088671 / 2) {
                    maskImage[maskPosition] = -1;
                }

                ++maskPosition;
            }
        }

        this.masks[6][2] = maskImage;
        maskImage = new byte[this.maskSize * -1732088671 * (maskSize * -1732088671)];
        maskPosition = 0;

        for(int y = 0; y < -1732088671 * maskSize; ++y) {
            for(int x = -1732088671 * maskSize - 1; x >= 0; --x) {
                if(x <= y - -1732088671 * this.maskSize / 2) {
                    maskImage[maskPosition] = -1;
                }

                ++maskPosition;
            }
        }

        this.masks[6][3] = maskImage;
    }

    /**
     * Same masks as fillMaskSet6Alt. Here the offset is written x - -1732088671 * this.maskSize /
     * 2, which is still x minus n/2.
     */
    void fillMaskSet6() {
        byte[] maskImage;
        maskImage = new byte[this.maskSize * -1732088671 * (this.maskSize * -1732088671)];
        int maskPosition = 0;

        maskImage = new byte[this.maskSize * -1732088671 * (this.maskSize * -1732088671)];
        maskPosition = 0;

        for(int x = 0; x < this.maskSize * -1732088671; ++x) {
            for(int y = 0; y < this.maskSize * -1732088671; ++y) {
                if(y <= x - -1732088671 * this.maskSize / 2) {
                    maskImage[maskPosition] = -1;
                }

                ++maskPosition;
            }
        }

        this.masks[6][0] = maskImage;
        maskImage = new byte[this.maskSize * -1732088671 * (-1732088671 * this.maskSize)];
        maskPosition = 0;

        for(int y = this.maskSize * -1732088671 - 1; y >= 0; --y) {
            for(int x = 0; x < -1732088671 * this.maskSize; ++x) {
                if(x <= y - -1732088671 * this.maskSize / 2) {
                    maskImage[maskPosition] = -1;
                }

                ++maskPosition;
            }
        }

        this.masks[6][1] = maskImage;
        maskImage = new byte[this.maskSize * -1732088671 * (this.maskSize * -1732088671)];
        maskPosition = 0;

        for(int y = this.maskSize * -1732088671 - 1; y >= 0; --y) {
            for(int x = -1732088671 * this.maskSize - 1; x >= 0; --x) {
                if(x <= y - this.maskSize * -1732088671 / 2) {
                    maskImage[maskPosition] = -1;
                }

                ++maskPosition;
            }
        }

        this.masks[6][2] = maskImage;
        maskImage = new byte[this.maskSize * -1732088671 * (this.maskSize * -1732088671)];
        maskPosition = 0;

        for(int y = 0; y < -1732088671 * this.maskSize; ++y) {
            for(int x = -1732088671 * this.maskSize - 1; x >= 0; --x) {
                if(x <= y - -1732088671 * this.maskSize / 2) {
                    maskImage[maskPosition] = -1;
                }

                ++maskPosition;
            }
        }

        this.masks[6][3] = maskImage;
    }

    /**
     * Builds set 7 as the complement of set 6 plus its edge: a cell is set when its column is at
     * least its row minus n/2. With n=4, rotation 0 has 15 cells against set 6's 3, and the 2
     * cells where the sides are equal belong to both. Guards fire when dummy is 1 or less, and in
     * rotation 0 they return before masks[7][0] is stored.
     */
    void buildMaskSet7(byte dummy) {
        try {
            byte[] maskImage;
            maskImage = new byte[-1732088671 * this.maskSize * (this.maskSize * -1732088671)];
            int maskPosition = 0;

            maskImage = new byte[this.maskSize * -1732088671 * (-1732088671 * this.maskSize)];
            maskPosition = 0;

            for(int x = 0; x < this.maskSize * -1732088671; ++x) {
                for(int y = 0; y < -1732088671 * this.maskSize; ++y) {
                    if(dummy <= 1) {
                        return;
                    }

                    // Rotation 0: ####, ####, ####, .### for n=4.
                    if(y >= x - this.maskSize * -1732088671 / 2) {
                        if(dummy <= 1) {
                            return;
                        }

                        maskImage[maskPosition] = -1;
                    }

                    ++maskPosition;
                }
            }

            this.masks[7][0] = maskImage;
            maskImage = new byte[this.maskSize * -1732088671 * (this.maskSize * -1732088671)];
            maskPosition = 0;

            // Rotation 1: rows are emitted from n-1 down, giving .###, ####, ####, ####.
            for(int y = -1732088671 * this.maskSize - 1; y >= 0; --y) {
                for(int x = 0; x < -1732088671 * this.maskSize; ++x) {
                    if(dummy <= 1) {
                        throw new IllegalStateException();
                    }

                    if(x >= y - this.maskSize * -1732088671 / 2) {
                        if(dummy <= 1) {
                            throw new IllegalStateException();
                        }

                        maskImage[maskPosition] = -1;
                    }

                    ++maskPosition;
                }
            }

            this.masks[7][1] = maskImage;
            maskImage = new byte[this.maskSize * -1732088671 * (this.maskSize * -1732088671)];
            maskPosition = 0;

            // Rotation 2: both loops descend, giving ###., ####, ####, ####.
            for(int y = this.maskSize * -1732088671 - 1; y >= 0; --y) {
                if(dummy <= 1) {
                    return;
                }

                for(int x = -1732088671 * this.maskSize - 1; x >= 0; --x) {
                    if(dummy <= 1) {
                        throw new IllegalStateException();
                    }

                    if(x >= y - -1732088671 * this.maskSize / 2) {
                        if(dummy <= 1) {
                            throw new IllegalStateException();
                        }

                        maskImage[maskPosition] = -1;
                    }

                    ++maskPosition;
                }
            }

            this.masks[7][2] = maskImage;
            maskImage = new byte[-1732088671 * this.maskSize * (this.maskSize * -1732088671)];
            maskPosition = 0;

            // Rotation 3: rows ascend and columns descend, giving ####, ####, ####, ###.
            for(int y = 0; y < this.maskSize * -1732088671; ++y) {
                if(dummy <= 1) {
                    return;
                }

                for(int x = this.maskSize * -1732088671 - 1; x >= 0; --x) {
                    if(dummy <= 1) {
                        return;
                    }

                    if(x >= y - this.maskSize * -1732088671 / 2) {
                        if(dummy <= 1) {
                            throw new IllegalStateException();
                        }

                        maskImage[maskPosition] = -1;
                    }

                    ++maskPosition;
                }
            }

            this.masks[7][3] = maskImage;
        } catch(RuntimeException ex) {
            throw ExceptionWrapper.wrapError(ex, new StringBuilder().append("ki.an(").append(')').toString());
        }
    }

    /**
     * Passes interface group index's components to ModeConstant.dispatchWidgetEvents with kind (0
     * close, 1 unload). Does nothing when OfferKeys.interfaces reports index as not loaded. In
     * that case a dummy of 1 throws IllegalStateException instead of returning.
     */
    static final void dispatchInterfaceEvents(int index, int kind, byte dummy) {
        try {
            if(!OfferKeys.interfaces.isLoaded(index, -1829835211)) {
                if(dummy == 1) {
                    throw new IllegalStateException();
                }

                return;
            }

            // kind goes to dispatchWidgetEvents as given, with no check here that it is 0 or 1;
            // the short 255 is a fixed argument of that call.
            ModeConstant.dispatchWidgetEvents(OfferKeys.interfaces.entries[index], kind, (short) 255);
        } catch(RuntimeException ex) {
            throw ExceptionWrapper.wrapError(ex, new StringBuilder().append("ki.nu(").append(')').toString());
        }
    }
}

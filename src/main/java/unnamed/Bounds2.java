/*
 * Axis-aligned rectangle with an origin and a size, kept in encoded int fields that each reader
 * converts back with its own fixed multiplier. The constructors fill the origin through initOrigin
 * and then the size through setSize, while the setPosition-style methods rewrite only the origin.
 * contains and the getMax readers derive edges from the stored fields. The clampMovement family
 * clips this rectangle against a bounds rectangle into a caller-supplied adjusted rectangle,
 * horizontal axis first and then vertical. Several methods take an int argument that must equal or
 * fall below a specific constant, or an IllegalStateException is thrown.
 */
package unnamed;

import java.lang.reflect.Field;

import net.runelite.rs.api.RSBounds;

public class Bounds2 implements RSBounds {

    // Values are stored multiplied by fixed constants and decoded on every read.
    public int x;

    public int y;

    public int width;

    public int height;

    /**
     * A new, empty version 2 config document.
     */
    static InterfaceManager getDefault(int guard) {
        return new InterfaceManager();
    }

    /**
     * The origin defaults to (0, 0), so only the size is given.
     */
    public Bounds2(int width, int height) {
        this(0, 0, width, height);
    }

    public Bounds2(int x, int y, int width, int height) {
        this.initOrigin(x, y, -32180722);
        this.setSize(width, height, -1287052006);
    }

    /**
     * Stores the encoded origin and ignores the third argument. Int multiplication wraps in 32
     * bits, so every input is stored without an exception.
     */
    public void initOrigin(int x, int y, int unused) {
        try {
            this.x = -1700904575 * x;
            this.y = y * -1915491639;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("ry.am(").append(')').toString());
        }
    }

    /**
     * Exclusive bottom edge, computed as the read y plus the read height. getMaxYChecked and
     * getMaxYFast use the same formula.
     */
    int getMaxY() {
        return 608074547 * this.height + -179155079 * this.y;
    }

    /**
     * Half-open test: the left and top edges count as inside, and the right and bottom edges count
     * as outside. With read values of left 10 and width 30, x from 10 through 39 passes and x of
     * 40 fails. Each time a bound check passes, unused must equal -1799051950, or
     * IllegalStateException is thrown instead of a result. A point rejected by the first check
     * returns false without unused being looked at.
     */
    public boolean contains(int x, int y, int unused) {
        try {
            if (x >= 751042177 * this.x) {
                if (unused != -1799051950) {
                    throw new IllegalStateException();
                }
                if (x < this.x * 751042177 + 1447879397 * this.width) {
                    if (unused != -1799051950) {
                        throw new IllegalStateException();
                    }
                    if (y >= this.y * -179155079) {
                        if (unused != -1799051950) {
                            throw new IllegalStateException();
                        }
                        if (y < this.y * -179155079 + 608074547 * this.height) {
                            if (unused != -1799051950) {
                                throw new IllegalStateException();
                            }
                            return true;
                        }
                    }
                }
            }
            return false;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("ry.af(").append(')').toString());
        }
    }

    /**
     * Copies this rectangle's horizontal span into adjusted and cuts it to bounds. A left overhang
     * moves adjusted.x to bounds.x and shrinks the width, a right overhang past bounds.getMaxX
     * shrinks the width, and a negative result becomes 0. unused must be below 904901693 whenever
     * a clip step runs, or IllegalStateException is thrown.
     */
    void clampMovementX(Bounds2 bounds, Bounds2 adjusted, int unused) {
        try {
            // Multiplying by 1 copies the encoded field unchanged, so adjusted keeps the same
            // encoding as this.
            adjusted.x = 1 * this.x;
            adjusted.width = this.width * 1;
            if (this.x * 751042177 < 751042177 * bounds.x) {
                if (unused < 904901693) {
                    adjusted.width -= -105601171 * bounds.x - -105601171 * this.x;
                    adjusted.x = bounds.x * 1;
                } else {
                    throw new IllegalStateException();
                }
            }

            // Runs after the left clip, so the right overhang is measured from the origin as the
            // left clip may have moved it.
            if (adjusted.getMaxX(-148855677) > bounds.getMaxX(1278214759)) {
                if (unused >= 904901693) {
                    throw new IllegalStateException();
                }

                adjusted.width -= -1714353427 * (adjusted.getMaxX(983575292) - bounds.getMaxX(636239332));
            }

            // If the clips leave the width below zero, it is pinned at 0 so adjusted describes an
            // empty span rather than an inverted one.
            if (1447879397 * adjusted.width < 0) {
                if (unused < 904901693) {
                    adjusted.width = 0;
                } else {
                    throw new IllegalStateException();
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("ry.aq(").append(')').toString());
        }

    }

    /**
     * Vertical counterpart of clampMovementX with the same three steps. unused must be -1289892609
     * for the top and bottom clips. If unused differs when the height ends up negative, the method
     * returns and leaves the negative height in place.
     */
    void clampMovementY(Bounds2 bounds, Bounds2 adjusted, int unused) {
        try {
            adjusted.y = this.y * 1;
            adjusted.height = this.height * 1;
            if (this.y * -179155079 < -179155079 * bounds.y) {
                if (unused == -1289892609) {
                    adjusted.height -= 1029614243 * bounds.y - 1029614243 * this.y;
                    adjusted.y = bounds.y * 1;
                } else {
                    throw new IllegalStateException();
                }
            }

            // Measured after the top clip, as in the horizontal case, so a moved origin is taken
            // into account.
            if (adjusted.getMaxYChecked(-1746593289) > bounds.getMaxYChecked(-1951806745)) {
                if (unused != -1289892609) {
                    throw new IllegalStateException();
                }

                adjusted.height -= 581302267 * (adjusted.getMaxYChecked(-2044368888) - bounds.getMaxYChecked(-2081337925));
            }

            if (608074547 * adjusted.height < 0) {
                if (unused == -1289892609) {
                    adjusted.height = 0;
                } else {
                    return;
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("ry.ar(").append(')').toString());
        }

    }

    public String toDebugString() {
        return null;
    }

    public String toShortString() {
        return null;
    }

    public String toDisplayString() {
        return null;
    }

    @Override
    public String toString() {
        try {
            return null;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("ry.toString(").append(')').toString());
        }
    }

    static public Field current;

    /**
     * Stores the encoded width and height and ignores the third argument.
     */
    public void setSize(int width, int height, int unused) {
        try {
            this.width = -1714353427 * width;
            this.height = height * 581302267;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("ry.ap(").append(')').toString());
        }
    }

    /**
     * Exclusive right edge, used by the horizontal clips for both rectangles; the argument is
     * ignored.
     */
    int getMaxX(int unused) {
        try {
            return 1447879397 * this.width + this.x * 751042177;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("ry.ag(").append(')').toString());
        }
    }

    int getMaxYChecked(int unused) {
        try {
            return -179155079 * this.y + this.height * 608074547;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("ry.ao(").append(')').toString());
        }
    }

    /**
     * Clips both axes into adjusted and ignores the flags byte. The fixed arguments passed here
     * meet the checks in clampMovementX and clampMovementY, so neither throws
     * IllegalStateException.
     */
    public void clampMovement(Bounds2 bounds, Bounds2 adjusted, byte flags) {
        try {
            this.clampMovementX(bounds, adjusted, -577391241);
            this.clampMovementY(bounds, adjusted, -1289892609);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("ry.aj(").append(')').toString());
        }
    }

    /**
     * Same as clampMovement without the wrapping catch; -1072798906 is also below the horizontal
     * limit.
     */
    public void clampMovementPair(Bounds2 bounds, Bounds2 adjusted) {
        this.clampMovementX(bounds, adjusted, -1072798906);
        this.clampMovementY(bounds, adjusted, -1289892609);
    }

    /**
     * Runs the same horizontal clip steps as clampMovementX, with no argument checks and no
     * exception wrapping. clampMovementAlt repeats these steps.
     */
    void clampMovementUnchecked(Bounds2 bounds, Bounds2 adjusted) {
        adjusted.x = 1 * this.x;
        adjusted.width = this.width * 1;
        if (this.x * 751042177 < 751042177 * bounds.x) {
            adjusted.width -= -105601171 * bounds.x - -105601171 * this.x;
            adjusted.x = bounds.x * 1;
        }

        if (adjusted.getMaxX(1058933383) > bounds.getMaxX(229734583)) {
            adjusted.width -= -1714353427 * (adjusted.getMaxX(1664699644) - bounds.getMaxX(390405312));
        }

        if (1447879397 * adjusted.width < 0) {
            adjusted.width = 0;
        }

    }

    /**
     * Rewrites only the origin, encoded as initOrigin does, and leaves width and height untouched.
     * setPosition, setPositionVariant and setPositionRaw store the same values.
     */
    public void setOriginBounds(int x, int y) {
        this.x = x * -1700904575;
        this.y = y * -1915491639;
    }

    public void setPosition(int x, int y) {
        this.x = x * -1700904575;
        this.y = y * -1915491639;
    }

    public void setPositionVariant(int x, int y) {
        this.x = x * -1700904575;
        this.y = y * -1915491639;
    }

    public void setPositionRaw(int x, int y) {
        this.x = x * -1700904575;
        this.y = y * -1915491639;
    }

    /**
     * Same sum as getMaxX and getRightEdge, without the catch.
     */
    int getMaxXFast() {
        return 1447879397 * this.width + this.x * 751042177;
    }

    int getRightEdge() {
        return 1447879397 * this.width + this.x * 751042177;
    }

    void clampMovementAlt(Bounds2 bounds, Bounds2 adjusted) {
        adjusted.x = 1 * this.x;
        adjusted.width = this.width * 1;
        if (this.x * 751042177 < 751042177 * bounds.x) {
            adjusted.width -= -105601171 * bounds.x - -105601171 * this.x;
            adjusted.x = bounds.x * 1;
        }

        if (adjusted.getMaxX(1764720776) > bounds.getMaxX(416475148)) {
            adjusted.width -= -1714353427 * (adjusted.getMaxX(177926755) - bounds.getMaxX(682465624));
        }

        if (1447879397 * adjusted.width < 0) {
            adjusted.width = 0;
        }

    }

    int getMaxYFast() {
        return 608074547 * this.height + -179155079 * this.y;
    }

    /**
     * Returns Preset.DEFAULT whatever the argument.
     */
    static Preset defaultPreset(int unused) {
        try {
            return Preset.DEFAULT;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("ry.am(").append(')').toString());
        }
    }
}

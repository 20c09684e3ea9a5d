/*
 * Holds, for each row index, a horizontal span given by a start x and a width, plus overall width
 * and height. It answers whether a point lies inside the span of a given row. Every contains-style
 * method does the same inclusive range test against xStarts and xWidths, and an out-of-range row
 * index gives false instead of throwing.
 */
package unnamed;

import net.runelite.rs.api.RSSpriteMask;

public class SpriteMask
        extends LinkedDualNode
        implements RSSpriteMask {
    /**
     * Span width for each row, read in step with xStarts at the same index; the two arrays are
     * stored as passed in, not copied.
     */
    public final int[] xWidths;
    public final int height;
    public final int width;
    /**
     * Left edge of each row's span; its length bounds the row indices the lookups accept.
     */
    public final int[] xStarts;
    static LoginFireEffect loginFire;

    /**
     * Checks row index first, then both ends of the span. Both ends count, so start 10 with width
     * 5 accepts x = 10 through 15, which is six positions.
     */
    public boolean containsSpan(int x, int index, int guard) {
        try {
            if (index >= 0) {

                if (guard <= 711163774) {
                    throw new IllegalStateException();
                }

                if (index < this.xStarts.length) {
                    if (guard <= 711163774) {
                        throw new IllegalStateException();
                    }

                    int start = this.xStarts[index];
                    if (x >= start) {
                        if (guard <= 711163774) {
                            throw new IllegalStateException();
                        }
                        if (x <= start + this.xWidths[index]) {
                            if (guard <= 711163774) {
                                throw new IllegalStateException();
                            }
                            return true;
                        }
                    }
                }
            }

            return false;
        } catch (RuntimeException exception) {
            throw RenderOrderComparator.wrapError(exception, "mq.am(" + ')');
        }
    }

    /**
     * Keeps the span arrays by reference, so changes to them later show up in every lookup.
     */
    SpriteMask(int w, int h, int[] xWidths, int[] xStarts, int extra) {
        this.width = 1623135181 * w;
        this.height = -1020835075 * h;
        this.xWidths = xWidths;
        this.xStarts = xStarts;
    }

    /**
     * Same inclusive test as containsSpan with no guard argument: row 15 passes for start 10 and
     * width 5, and row 16 fails.
     */
    public boolean containsRow(int row, int maskIndex) {
        if (maskIndex >= 0 && maskIndex < this.xStarts.length) {
            int start = this.xStarts[maskIndex];
            if (row >= start && row <= start + this.xWidths[maskIndex]) {
               return true;
            }
        }

        return false;
    }

    /**
     * Identical logic to containsRow; only the parameter names differ.
     */
    public boolean containsColumn(int column, int maskIndex) {
        if( maskIndex >= 0 && maskIndex < this.xStarts.length) {
            int start = this.xStarts[maskIndex];
            if (column >= start && column <= start + this.xWidths[maskIndex]) {
                return true;
            }
        }

        return false;
    }

    /**
     * Identical logic to containsRow and containsColumn.
     */
    public boolean containsIndex(int index, int maskIndex) {
        if(maskIndex >= 0 && maskIndex < this.xStarts.length) {
            int start = this.xStarts[maskIndex];
            if (index >= start && index <= start + this.xWidths[maskIndex]) {
                return true;
            }
        }

        return false;
    }

    @Override
    public int getWidth() {
        return this.width * 1338249477;
    }

    @Override
    public int getHeight() {
        return this.height * -1199529387;
    }

    @Override
    public int[] getXWidths() {
        return xWidths;
    }

    @Override
    public int[] getXStarts() {
        return xStarts;
    }

    /**
     * Treats y as the row index into the span arrays and x as the position checked against that
     * row.
     */
    @Override
    public boolean contains(int x, int y) {
        return this.containsSpan(x, y, 1733503749);
    }
}

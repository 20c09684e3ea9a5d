/*
 * Lays out a list of character cells into rows and answers position queries on the result. Each
 * cell holds one character and a stored x and y. relayout walks the cells of the rows chosen by
 * linesBetween and breaks rows at newlines or, when the row limit reads above 1, at the wrap
 * width, backing up to a space in word mode. It then shifts every row by alignOffset and, on a
 * full pass, shifts the whole block by scaleByMode before writing the positions back. Setters
 * store a changed value and call refresh for a full relayout; insertText and the delete methods
 * relayout only around the edit, and insertText trims its own insertion when the row count passes
 * the limit. Hit testing, vertical caret moves, row bounds, widths, bottom edge and row count all
 * read the stored positions, so they assume a relayout has run with a font set; several
 * same-bodied copies that take an extra int or byte throw IllegalStateException for some of its
 * values.
 */
package unnamed;

import java.util.ArrayList;

public class TextLayout
{
    // Instance values are stored multiplied by fixed constants and decoded the same way on every read.
    int lineHeight;
    static final int FLAG_NONE = 0x0;
    static final int FLAG_ONE = 0x1;
    /**
     * Same value as the index charAdvance reads for the fallback width of a character whose own
     * width is 0.
     */
    static final int SPACE_INDEX = 32;
    int paddingTop;
    Font2 font;
    static final int NEWLINE_CHAR = 10;
    /**
     * Same value as the index charAdvance reads for every non-newline character while paddingTop
     * is non-zero and bold is false.
     */
    static final int FALLBACK_CHAR = 42;
    public static final int DEFAULT_MODE = 0;
    /**
     * Initial stored wrap width. getWrapWidth multiplies it out, and any setWrapWidth call with a
     * different width replaces it and relays out.
     */
    int wrapWidth = 1105619801;
    /**
     * Stored row limit. A read value above 1 turns on soft wrapping through hasLineLimit, and any
     * non-zero read value makes insertText trim insertions that produce more rows than that.
     */
    int maxLines = -1198136113;
    /**
     * Horizontal placement read by alignOffset. 0 starts each row at x 0, 1 centres each row on x
     * 0 and 2 ends each row at x 0; other values act like 0.
     */
    int alignment = 0x0;
    /**
     * Vertical placement read by scaleByMode after a full relayout: 0 keeps the first row at y 0,
     * 1 centres the block of rows on y 0 and 2 ends it at y 0. linesBetween also uses it to choose
     * how many rows a partial relayout redoes.
     */
    int breakMode = 0x0;
    static final int MODE_CENTER = 0x2;
    boolean editable;
    static final int MODE_RIGHT = 0x0;
    /**
     * Ordered MapTileUtil cells, one per character. Each keeps its character in marker and its
     * laid-out position in tileX and tileY, which relayout rewrites.
     */
    ArrayList cells;
    /**
     * When it reads as 1, a soft break in relayout moves back to the last space or newline of the
     * row so that words stay whole. deleteRangeClamped also widens its relayout start to the
     * previous space or tab.
     */
    int wordMode;
    static final int TAB_SIZE = 3;
    
    /**
     * Starts with no font and empty text, so relayout returns at once and no positions exist until
     * setFont or applyFont supplies a font and text is inserted.
     */
    public TextLayout() {
        editable = true;
        cells = new ArrayList();
        wordMode = 0x0;
        lineHeight = 0x0;
        paddingTop = 0x0;
    }
    
    /**
     * With a font set, a second argument at or below 115671042 makes the call return with no
     * change. A width under twice the font height becomes Integer.MAX_VALUE, so adv + curX in
     * relayout can never be greater and rows break only at newlines. For example, with height 12 a
     * width of 20 becomes Integer.MAX_VALUE, while 24 is kept.
     */
    public void setWrapWidth(int width, final int dummy) {
        try {
            if (null != font) {
                if (dummy <= 115671042) {
                    return;
                }
                if (width < font.height * 2) {
                    if (dummy <= 115671042) {
                        throw new IllegalStateException();
                    }
                    width = Integer.MAX_VALUE;
                }
            }
            // Only a changed width is stored and relaid out. Without a font, a changed width
            // together with that low second argument throws IllegalStateException instead.
            if (width != wrapWidth * -1474112745) {
                if (dummy <= 115671042) {
                    throw new IllegalStateException();
                }
                wrapWidth = 1041863847 * width;
                refresh(2091019910);
            }
        }
        catch (final RuntimeException e) {
            // Any runtime exception from the body goes to ErrorTracer.wrap with a fixed tag, and
            // the exception it returns is thrown. The other try blocks in this class do the same
            // with their own tags.
            throw ErrorTracer.wrap(e, new StringBuilder().append("px.ag(").append(')').toString());
        }
    }
    
    /**
     * Width that relayout's soft-break test compares against. It is Integer.MAX_VALUE after a
     * setter received a width below twice the font height.
     */
    public int getWrapWidthB() {
        return -1474112745 * wrapWidth;
    }
    
    public int getWrapWidthC() {
        return -1474112745 * wrapWidth;
    }
    
    /**
     * Returns the row limit that hasLineLimit and insertText test; a value of 0 means insertText
     * never trims. The int argument is not read.
     */
    public int getMaxLines(final int dummy) {
        try {
            return 279928273 * maxLines;
        }
        catch (final RuntimeException e) {
            throw ErrorTracer.wrap(e, new StringBuilder().append("px.bt(").append(')').toString());
        }
    }
    
    public int getWrapWidthD() {
        return -1474112745 * wrapWidth;
    }
    
    public int getWrapWidthE() {
        return -1474112745 * wrapWidth;
    }
    
    public int getWrapWidth(final byte b) {
        try {
            return -1474112745 * wrapWidth;
        }
        catch (final RuntimeException e) {
            throw ErrorTracer.wrap(e, new StringBuilder().append("px.bg(").append(')').toString());
        }
    }
    
    /**
     * An unchanged value does nothing. A changed limit throws IllegalStateException unless the
     * byte is negative; otherwise it is stored and every cell is relaid out, because hasLineLimit
     * (value above 1) decides whether soft wrapping happens. Lowering it removes no existing text;
     * only later insertText calls trim.
     */
    public void setMaxLines(final int newMaxLines, final byte b) {
        try {
            if (newMaxLines != 279928273 * maxLines) {
                if (b >= 0) {
                    throw new IllegalStateException();
                }
                maxLines = -949347535 * newMaxLines;
                refresh(1611678047);
            }
        }
        catch (final RuntimeException e) {
            throw ErrorTracer.wrap(e, new StringBuilder().append("px.ao(").append(')').toString());
        }
    }
    
    /**
     * Same read as getMaxLines, with no argument and no exception wrapping.
     */
    public int getMaxLinesB() {
        return 279928273 * maxLines;
    }
    
    public int getMaxLinesC() {
        return 279928273 * maxLines;
    }
    
    /**
     * Passing the same font object does nothing. A null font is stored but skips the relayout,
     * which leaves positions from the previous font in place. With a real font, a line height that
     * reads as 0 is replaced by font.height before relaying out, so rows are spaced by the font
     * height unless a spacing was already set.
     */
    public void setFont(final Font2 newFont) {
        if (newFont != font) {
            font = newFont;
            if (font != null) {
                if (177575975 * lineHeight == 0) {
                    lineHeight = font.height * 1732401047;
                }
                if (!isEmpty(-1991256258)) {
                    refresh(908486267);
                }
            }
        }
    }
    
    /**
     * A changed spacing relays out everything, because each row's y is the previous row's y plus
     * this value. It does not check for a font; refresh simply returns when there is none or the
     * text is empty.
     */
    public void setLineSpacing(final int newLineSpacing) {
        if (newLineSpacing != lineHeight * 177575975) {
            lineHeight = newLineSpacing * 1732401047;
            refresh(280490965);
        }
    }
    
    public void setFontB(final Font2 newFont) {
        if (newFont != font) {
            font = newFont;
            if (font != null) {
                if (63356659 * lineHeight == 0) {
                    lineHeight = font.height * 1732401047;
                }
                if (!isEmpty(-480869176)) {
                    refresh(249994479);
                }
            }
        }
    }
    
    /**
     * Same as setLineSpacing: a changed value is stored and followed by a full relayout.
     */
    public void setLineSpacingB(final int newLineSpacing) {
        if (newLineSpacing != lineHeight * 177575975) {
            lineHeight = newLineSpacing * 1732401047;
            refresh(576306988);
        }
    }
    
    public void setFontC(final Font2 newFont) {
        if (newFont != font) {
            font = newFont;
            if (font != null) {
                if (2068234991 * lineHeight == 0) {
                    lineHeight = font.height * 1732401047;
                }
                if (!isEmpty(-440409942)) {
                    refresh(652105768);
                }
            }
        }
    }
    
    /**
     * Same as setLineSpacing, except that a changed value throws IllegalStateException unless the
     * byte is exactly 32.
     */
    public void setLineSpacingC(final int newLineSpacing, final byte b) {
        try {
            if (newLineSpacing != lineHeight * 177575975) {
                if (b != 32) {
                    throw new IllegalStateException();
                }
                lineHeight = newLineSpacing * 1732401047;
                refresh(1817355255);
            }
        }
        catch (final RuntimeException e) {
            throw ErrorTracer.wrap(e, new StringBuilder().append("px.ad(").append(')').toString());
        }
    }
    
    /**
     * Returns the same line height that relayout steps by.
     */
    public int getLineSpacing() {
        return lineHeight * 177575975;
    }
    
    /**
     * Read by relayout for each row's y step, by findLineIndexAt for each row's hit band and by
     * getVisibleLineCount as its divisor. The int argument has no effect.
     */
    public int getLineHeight(final int dummy) {
        try {
            return lineHeight * 177575975;
        }
        catch (final RuntimeException e) {
            throw ErrorTracer.wrap(e, new StringBuilder().append("px.at(").append(')').toString());
        }
    }
    
    public int getLineHeightAlt() {
        return lineHeight * 317711184;
    }
    
    public int getLineSpacingAlt() {
        return lineHeight * -615499887;
    }
    
    /**
     * Any changed value triggers a full relayout, though only a value of 1 changes relayout's
     * behaviour. All other values lay out the same way, breaking at the overflowing character.
     */
    public void setWordMode(final int newWordMode) {
        if (1680495705 * wordMode != newWordMode) {
            wordMode = -594037783 * newWordMode;
            refresh(1835939679);
        }
    }
    
    public int getWordModeB() {
        return wordMode * 1680495705;
    }
    
    /**
     * Same as setWordMode: it stores and relays out only when the value changed.
     */
    public void setWordModeB(final int newWordMode) {
        if (1680495705 * wordMode != newWordMode) {
            wordMode = -594037783 * newWordMode;
            refresh(1627277315);
        }
    }
    
    /**
     * Same as setWordMode, except that a changed value throws IllegalStateException unless the int
     * is 1042043941.
     */
    public void setWordModeChecked(final int newWordMode, final int dummy) {
        try {
            if (1680495705 * wordMode != newWordMode) {
                if (dummy != 1042043941) {
                    throw new IllegalStateException();
                }
                wordMode = -594037783 * newWordMode;
                refresh(1228874735);
            }
        }
        catch (final RuntimeException e) {
            throw ErrorTracer.wrap(e, new StringBuilder().append("px.au(").append(')').toString());
        }
    }
    
    /**
     * Returns the word mode that relayout and deleteRangeClamped compare with 1.
     */
    public int getWordModeC() {
        return wordMode * 1680495705;
    }
    
    /**
     * Clamps the same way as setWrapWidth: with a font, a width under twice font.height becomes
     * Integer.MAX_VALUE. Without a font any width is kept, and the clamp is not redone when a font
     * arrives later.
     */
    public void setWrapWidthB(final int width) {
        final int adjusted = (null != font && width < font.height * 2) ? Integer.MAX_VALUE : width;
        if (adjusted != wrapWidth * -1474112745) {
            wrapWidth = 1041863847 * adjusted;
            refresh(1760966120);
        }
    }
    
    /**
     * Same clamp and change check as setWrapWidthB.
     */
    public void setWrapWidthC(final int width) {
        final int adjusted = (null != font && width < font.height * 2) ? Integer.MAX_VALUE : width;
        if (adjusted != wrapWidth * -1474112745) {
            wrapWidth = 1041863847 * adjusted;
            refresh(1500173427);
        }
    }
    
    /**
     * Same word mode read as getWordModeB, wrapped for exceptions; the int is not read.
     */
    public int getWordModeValue(final int dummy) {
        try {
            return wordMode * 1680495705;
        }
        catch (final RuntimeException e) {
            throw ErrorTracer.wrap(e, new StringBuilder().append("px.br(").append(')').toString());
        }
    }
    
    public void setPaddingTopA(final int newPaddingTop) {
        if (-1130106692 * paddingTop != newPaddingTop) {
            paddingTop = newPaddingTop * 758976669;
            refresh(951281575);
        }
    }
    
    /**
     * paddingTop is tested only as zero or non-zero, so any change between two non-zero values
     * still triggers a full relayout with no visible effect on widths.
     */
    public void setPaddingTopB(final int newPaddingTop) {
        if (-1299057227 * paddingTop != newPaddingTop) {
            paddingTop = newPaddingTop * 758976669;
            refresh(531227973);
        }
    }
    
    /**
     * Non-zero means charAdvance gives every non-newline character the one width at index 42 when
     * bold is false.
     */
    public int getPaddingTop() {
        return paddingTop * -1299057227;
    }
    
    /**
     * Same read as getPaddingTop; the int is not read.
     */
    public int getPaddingTopB(final int dummy) {
        try {
            return paddingTop * -1299057227;
        }
        catch (final RuntimeException e) {
            throw ErrorTracer.wrap(e, new StringBuilder().append("px.ba(").append(')').toString());
        }
    }
    
    public int getPaddingTopC() {
        return paddingTop * -1299057227;
    }
    
    public int getPaddingTopD() {
        return paddingTop * -1299057227;
    }
    
    public int getPaddingTopE() {
        return paddingTop * -1299057227;
    }
    
    public int getPaddingTopF() {
        return paddingTop * -1299057227;
    }
    
    /**
     * Any non-zero value makes charAdvance, called with bold false everywhere in this class, give
     * every character except a newline the width at index 42. That changes every row, so the whole
     * text is relaid out on change. The int argument is not read.
     */
    public void setPaddingTop(final int newPaddingTop, final int dummy) {
        try {
            if (-1299057227 * paddingTop != newPaddingTop) {
                paddingTop = newPaddingTop * 758976669;
                refresh(906381593);
            }
        }
        catch (final RuntimeException e) {
            throw ErrorTracer.wrap(e, new StringBuilder().append("px.ae(").append(')').toString());
        }
    }
    
    /**
     * Returns true on every path that does not throw. If both values are unchanged nothing
     * happens. If only the offset changed and the int is at or below -1431201041, it throws
     * IllegalStateException. Otherwise both values are stored and all cells are relaid out, which
     * is the only kind of pass that applies breakMode's vertical shift.
     */
    public boolean setModeAndOffset(final int newMode, final int newOffset, final int dummy) {
        try {
            if (newMode == 1391112247 * alignment) {
                if (newOffset == breakMode * -287439239) {
                    return true;
                }
                if (dummy <= -1431201041) {
                    throw new IllegalStateException();
                }
            }
            alignment = 932447623 * newMode;
            breakMode = -435846199 * newOffset;
            refresh(1414397021);
            return true;
        }
        catch (final RuntimeException e) {
            throw ErrorTracer.wrap(e, new StringBuilder().append("px.an(").append(')').toString());
        }
    }
    
    /**
     * Stores both values and relays out when either one changed, and always returns true.
     */
    public boolean setModeB(final int newMode, final int newOffset) {
        if (newMode != 1391112247 * alignment || newOffset != breakMode * -287439239) {
            alignment = 932447623 * newMode;
            breakMode = -435846199 * newOffset;
            refresh(1154611962);
        }
        return true;
    }
    
    /**
     * Same behaviour as setModeB.
     */
    public boolean setModeAndOffsetB(final int newMode, final int newOffset) {
        if (newMode != 1391112247 * alignment || newOffset != breakMode * -287439239) {
            alignment = 932447623 * newMode;
            breakMode = -435846199 * newOffset;
            refresh(418928429);
        }
        return true;
    }
    
    /**
     * Same behaviour as setModeB.
     */
    public boolean setModeIfChanged(final int newMode, final int newOffset) {
        if (newMode != 1391112247 * alignment || newOffset != breakMode * -287439239) {
            alignment = 932447623 * newMode;
            breakMode = -435846199 * newOffset;
            refresh(1974459348);
        }
        return true;
    }
    
    /**
     * Gives how far relayout moves a row left of x 0, from the row's width. For a row 80 wide,
     * mode 0 gives 0 (the row spans 0 to 80), 1 gives 40 (-40 to 40) and 2 gives 80 (-80 to 0).
     * Odd widths round toward zero, so a centred 81-wide row spans -40 to 41.
     */
    public int applyAlignment(final int lineWidth) {
        switch (1391112247 * alignment) {
            case 1: {
                return lineWidth / 2;
            }
            case 0: {
                return 0;
            }
            case 2: {
                return lineWidth;
            }
            default: {
                return 0;
            }
        }
    }
    
    /**
     * Same table as applyAlignment, keyed on the horizontal mode.
     */
    public int scaleByModeB(final int lineWidth) {
        switch (1391112247 * alignment) {
            case 1: {
                return lineWidth / 2;
            }
            case 0: {
                return 0;
            }
            case 2: {
                return lineWidth;
            }
            default: {
                return 0;
            }
        }
    }
    
    /**
     * The copy relayout calls. It reads the horizontal mode and returns 0, half or all of the
     * width; the byte is not read.
     */
    public int alignOffset(final int lineWidth, final byte b) {
        try {
            switch (1391112247 * alignment) {
                case 1: {
                    return lineWidth / 2;
                }
                case 0: {
                    return 0;
                }
                case 2: {
                    return lineWidth;
                }
                default: {
                    return 0;
                }
            }
        }
        catch (final RuntimeException e) {
            throw ErrorTracer.wrap(e, new StringBuilder().append("px.bk(").append(')').toString());
        }
    }
    
    /**
     * Same table as alignOffset but keyed on breakMode, the vertical mode.
     */
    public int scaleByModeC(final int lineWidth) {
        switch (-287439239 * breakMode) {
            case 1: {
                return lineWidth / 2;
            }
            case 0: {
                return 0;
            }
            case 2: {
                return lineWidth;
            }
            default: {
                return 0;
            }
        }
    }
    
    /**
     * Same table as scaleByModeC.
     */
    public int scaleByModeD(final int lineWidth) {
        switch (-287439239 * breakMode) {
            case 1: {
                return lineWidth / 2;
            }
            case 0: {
                return 0;
            }
            case 2: {
                return lineWidth;
            }
            default: {
                return 0;
            }
        }
    }
    
    /**
     * relayout passes the row count times the line height. For 3 rows of 20 this returns 0 in mode
     * 0, 30 in mode 1 and 60 in mode 2; unknown modes return 0 like mode 0.
     */
    public int scaleByMode(final int lineWidth, final int dummy) {
        try {
            switch (-287439239 * breakMode) {
                case 1: {
                    return lineWidth / 2;
                }
                case 0: {
                    return 0;
                }
                case 2: {
                    return lineWidth;
                }
                default: {
                    return 0;
                }
            }
        }
        catch (final RuntimeException e) {
            throw ErrorTracer.wrap(e, new StringBuilder().append("px.bn(").append(')').toString());
        }
    }
    
    /**
     * True only when the row limit reads above 1, so a limit of 0 (no limit) or 1 (one row) both
     * turn soft wrapping off in relayout. findLineIndexAt also uses it to treat an x beyond the
     * wrap width as past the end.
     */
    boolean hasLineLimit(final byte dummy) {
        try {
            return 279928273 * maxLines > 1;
        }
        catch (final RuntimeException e) {
            throw ErrorTracer.wrap(e, new StringBuilder().append("px.aj(").append(')').toString());
        }
    }
    
    /**
     * Width in pixels that a cell takes in a row. A newline takes none, so it never pushes its row
     * over the wrap width. Otherwise the font's own width is used, and a zero width falls back to
     * the width at index 32, tripled for a tab: with a space of 4, a tab measures 12. A byte of 0
     * throws IllegalStateException when bold is false or when the width is zero.
     */
    int charAdvance(final MapTileUtil cell, final boolean bold, final byte b) {
        try {
            if (cell.marker == '\n') {
                return 0;
            }
            if (!bold) {
                if (b == 0) {
                    throw new IllegalStateException();
                }
                // A non-zero paddingTop makes every character measure like '*'.
                if (-1299057227 * paddingTop != 0) {
                    return font.charWidths[42];
                }
            }
            // The marker's cp1252 code is the index into charWidths.
            final int w = font.charWidths[Font2.charCode(cell.marker)];
            if (0 == w) {
                if (b == 0) {
                    throw new IllegalStateException();
                }
                if (cell.marker == '\t') {
                    return 3 * font.charWidths[32];
                }
                return font.charWidths[32];
            }
            else {
                return w;
            }
        }
        catch (final RuntimeException e) {
            throw ErrorTracer.wrap(e, new StringBuilder().append("px.bf(").append(')').toString());
        }
    }
    
    /**
     * Same measurement as charAdvance without the byte checks. A true second argument skips the
     * fixed width that a non-zero paddingTop imposes.
     */
    int measureCharWidth(final MapTileUtil element, final boolean a) {
        if (element.marker == '\n') {
            return 0;
        }
        if (!a && -1299057227 * paddingTop != 0) {
            return font.charWidths[42];
        }
        final int w = font.charWidths[Font2.charCode(element.marker)];
        if (0 == w) {
            if (element.marker == '\t') {
                return 3 * font.charWidths[32];
            }
            return font.charWidths[32];
        }
        else {
            return w;
        }
    }
    
    /**
     * Same measurement as measureCharWidth.
     */
    int measureCharWidthB(final MapTileUtil element, final boolean a) {
        if (element.marker == '\n') {
            return 0;
        }
        if (!a && -1299057227 * paddingTop != 0) {
            return font.charWidths[42];
        }
        final int w = font.charWidths[Font2.charCode(element.marker)];
        if (0 == w) {
            if (element.marker == '\t') {
                return 3 * font.charWidths[32];
            }
            return font.charWidths[32];
        }
        else {
            return w;
        }
    }
    
    /**
     * Same measurement as measureCharWidth.
     */
    int measureCharWidthC(final MapTileUtil element, final boolean a) {
        if (element.marker == '\n') {
            return 0;
        }
        if (!a && -1299057227 * paddingTop != 0) {
            return font.charWidths[42];
        }
        final int w = font.charWidths[Font2.charCode(element.marker)];
        if (0 == w) {
            if (element.marker == '\t') {
                return 3 * font.charWidths[32];
            }
            return font.charWidths[32];
        }
        else {
            return w;
        }
    }
    
    /**
     * Width of the cell at index, or 0 for any index at or past the end, so callers may ask one
     * past the last cell. bold is false, so a non-zero paddingTop applies. An in-range index with
     * the int 751042177 throws IllegalStateException, and a negative index fails in ArrayList.get
     * with IndexOutOfBoundsException.
     */
    int charWidthAt(final int index, final int dummy) {
        try {
            if (index < cells.size()) {
                if (dummy == 751042177) {
                    throw new IllegalStateException();
                }
                return charAdvance((MapTileUtil)cells.get(index), false, (byte) -36);
            }
            return 0;
        }
        catch (final RuntimeException e) {
            throw ErrorTracer.wrap(e, new StringBuilder().append("px.bx(").append(')').toString());
        }
    }
    
    /**
     * Same as charWidthAt without the int check: 0 past the end, otherwise charAdvance with bold
     * false.
     */
    int charWidthAtB(final int index) {
        return (index < cells.size()) ? charAdvance((MapTileUtil)cells.get(index), false, (byte) -55) : 0;
    }
    
    int charWidthAtC(final int index) {
        return (index < cells.size()) ? charAdvance((MapTileUtil)cells.get(index), false, (byte) -47) : 0;
    }
    
    int charWidthAtD(final int index) {
        return (index < cells.size()) ? charAdvance((MapTileUtil)cells.get(index), false, (byte)  7) : 0;
    }
    
    int charWidthAtE(final int index) {
        return (index < cells.size()) ? charAdvance((MapTileUtil)cells.get(index), false, (byte) -24) : 0;
    }
    
    /**
     * Width of the last cell, or 0 when there are none.
     */
    int getLastCharWidth() {
        return isEmpty(-2090151021) ? 0 : charAdvance((MapTileUtil)cells.get(cells.size() - 1), false, (byte) -92);
    }
    
    /**
     * measureContentWidth adds this to the last cell's x to get the right edge of single-row text.
     * It returns 0 for empty text instead of indexing the list.
     */
    int measureLastCharWidth(final int dummy) {
        try {
            return isEmpty(1632366628) ? 0 : charAdvance((MapTileUtil)cells.get(cells.size() - 1), false, (byte)  7);
        }
        catch (final RuntimeException e) {
            throw ErrorTracer.wrap(e, new StringBuilder().append("px.bd(").append(')').toString());
        }
    }
    
    int lastCharWidth() {
        return isEmpty(-427043225) ? 0 : charAdvance((MapTileUtil)cells.get(cells.size() - 1), false, (byte) 107);
    }
    
    int lastCharWidthB() {
        return isEmpty(-272792794) ? 0 : charAdvance((MapTileUtil)cells.get(cells.size() - 1), false, (byte)  17);
    }
    
    /**
     * Inserts text at position limit while keeping the cell count at most lineBreakIdx (0 means no
     * count cap). Returns a HashedInt built from the position after the last inserted character
     * and a flag. The flag is true when the cap was already reached or when trimming for maxLines
     * happened; reaching the cap partway still gives false. Example: cap 10, 8 cells, "abcd" at 8
     * inserts only "ab" and gives (10, false).
     */
    public HashedInt insertText(final String text, final int limit, final int lineBreakIdx, final int dummy) {
        try {
            // With no cap, an int of -503233295 throws IllegalStateException; the same value also
            // throws at each later check.
            if (0 == lineBreakIdx && dummy == -503233295) {
                throw new IllegalStateException();
            }
            final int cap = (0 == lineBreakIdx) ? Integer.MAX_VALUE : lineBreakIdx;
            int idx = limit;
            // When the text is already full, nothing is inserted, but the range at the position is
            // still relaid out before truncation is reported.
            if (cells.size() >= cap) {
                if (dummy == -503233295) {
                    throw new IllegalStateException();
                }
                relayout(limit, idx, -274568040);
                return new HashedInt(idx, true);
            }
            // Reserves room for the whole string up front, so repeated adds at idx do not regrow
            // the list. Each add shifts the later cells right by one.
            cells.ensureCapacity(cells.size() + text.length());
            for (int i = 0; i < text.length(); ++i) {
                if (dummy == -503233295) {
                    throw new IllegalStateException();
                }
                if (cells.size() >= cap) {
                    break;
                }
                final MapTileUtil cell = new MapTileUtil();
                cell.marker = text.charAt(i);
                cells.add(idx, cell);
                ++idx;
            }
            // Relays out only from the insertion point to the end of the new characters;
            // linesBetween widens this to whole rows as the modes require.
            relayout(limit, idx, -877153380);
            // With a row limit, the new row count is checked. getVisibleLineCount needs a font and
            // a non-zero line height here, or it throws.
            if (maxLines * 279928273 != 0) {
                if (dummy == -503233295) {
                    throw new IllegalStateException();
                }
                if (getVisibleLineCount(918745587) > maxLines * 279928273) {
                    // Too many lines: remove the inserted characters from the end until it fits.
                    while (idx != limit) {
                        // Each removal goes through deleteRangeClamped, which relays out again
                        // before the count is rechecked, so trimming costs one relayout per
                        // removed character. If removing every inserted character still leaves too
                        // many rows, idx ends back at limit.
                        --idx;
                        this.removeCharAt(idx, -418296279);
                        if (this.getVisibleLineCount(892519269) <= 279928273 * maxLines) {
                            break;
                        }
                    }
                    return new HashedInt(idx, true);
                }
            }
            return new HashedInt(idx, false);
        }
        catch (final RuntimeException e) {
            throw ErrorTracer.wrap(e, new StringBuilder().append("px.az(").append(')').toString());
        }
    }
    
    /**
     * Same as insertText without the int checks. The loop condition stops at the cap just as
     * insertText's break does, and the flag has the same meaning.
     */
    public HashedInt insertTextLimited(final String text, final int limit, final int lineBreakIdx) {
        final int cap = (0 == lineBreakIdx) ? Integer.MAX_VALUE : lineBreakIdx;
        int idx = limit;
        if (cells.size() >= cap) {
            relayout(limit, idx, -761219968);
            return new HashedInt(idx, true);
        }
        cells.ensureCapacity(cells.size() + text.length());
        for (int i = 0; i < text.length() && cells.size() < cap; ++i) {
            final MapTileUtil cell = new MapTileUtil();
            cell.marker = text.charAt(i);
            cells.add(idx, cell);
            ++idx;
        }
        relayout(limit, idx, -245146251);
        if (maxLines * 279928273 != 0 && getVisibleLineCount(575907272) > maxLines * 279928273) {
            while (idx != limit) {
                --idx;
                this.removeCharAt(idx, -1717917690);
                if (this.getVisibleLineCount(1993011843) <= 279928273 * maxLines) {
                    break;
                }
            }
            return new HashedInt(idx, true);
        }
        return new HashedInt(idx, false);
    }
    
    /**
     * Same behaviour as insertTextLimited.
     */
    public HashedInt insertTextLimitedB(final String text, final int limit, final int lineBreakIdx) {
        final int cap = (0 == lineBreakIdx) ? Integer.MAX_VALUE : lineBreakIdx;
        int idx = limit;
        if (cells.size() >= cap) {
            relayout(limit, idx, 2032171312);
            return new HashedInt(idx, true);
        }
        cells.ensureCapacity(cells.size() + text.length());
        for (int i = 0; i < text.length() && cells.size() < cap; ++i) {
            final MapTileUtil cell = new MapTileUtil();
            cell.marker = text.charAt(i);
            cells.add(idx, cell);
            ++idx;
        }
        relayout(limit, idx, 89981436);
        if (maxLines * 279928273 != 0 && getVisibleLineCount(1734275604) > maxLines * 279928273) {
            while (idx != limit) {
                --idx;
                this.removeCharAt(idx, -1986265624);
                if (this.getVisibleLineCount(1239437588) <= 279928273 * maxLines) {
                    break;
                }
            }
            return new HashedInt(idx, true);
        }
        return new HashedInt(idx, false);
    }
    
    /**
     * Deletes the single cell at index through deleteRangeClamped and returns index. An index at
     * or past the end makes subList throw IndexOutOfBoundsException, which is wrapped.
     */
    public int deleteCharAt(final int index) {
        return this.deleteRangeClamped(index, 1 + index, -1444159989);
    }
    
    /**
     * Same single-cell delete as deleteCharAt.
     */
    public int deleteCharAtB(final int index) {
        return this.deleteRangeClamped(index, 1 + index, 1144716122);
    }
    
    /**
     * Orders the endpoints, removes that range of cells, relays out and returns the lower
     * endpoint. Endpoints outside 0 to the cell count make subList throw.
     */
    public int deleteRange(final int from, final int to) {
        final int actualFrom = (from <= to) ? from : to;
        final int actualTo = (from <= to) ? to : from;
        cells.subList(actualFrom, actualTo).clear();
        int limit = actualFrom;
        if (this.hasLineLimit((byte) 1) && 0x1 == 1680495705 * wordMode) {
            while (limit > 0) {
                --limit;
                final char c = ((MapTileUtil)cells.get(limit)).marker;
                if (-1114745937 == c || '\t' == c) {
                    break;
                }
            }
        }
        relayout(limit, actualTo, 98845538);
        return actualFrom;
    }
    
    /**
     * Removes the cells between the endpoints, given in either order, and returns the lower one.
     * In word mode with soft wrapping on, relayout starts from the nearest space or tab before the
     * cut, so the whole word before the gap is re-wrapped with its new neighbours.
     */
    public int deleteWordRange(final int from, final int to) {
        final int actualFrom = (from <= to) ? from : to;
        final int actualTo = (from <= to) ? to : from;
        cells.subList(actualFrom, actualTo).clear();
        int limit = actualFrom;
        if (this.hasLineLimit((byte) 1) && 0x1 == 1680495705 * wordMode) {
            while (limit > 0) {
                --limit;
                final char c = ((MapTileUtil)cells.get(limit)).marker;
                if (' ' == c || '\t' == c) {
                    break;
                }
            }
        }
        relayout(limit, actualTo, -324742614);
        return actualFrom;
    }
    
    /**
     * Endpoints outside 0 to the cell count are rejected by subList with
     * IndexOutOfBoundsException, which is wrapped. A reversed range with the int at or below
     * -1591714789 throws IllegalStateException, and so does that value whenever soft wrapping is
     * on.
     */
    public int deleteRangeClamped(final int from, final int to, final int dummy) {
        try {
            if (to < from && dummy <= -1591714789) {
                throw new IllegalStateException();
            }
            final int actualFrom = (from <= to) ? from : to;
            final int actualTo = (from <= to) ? to : from;
            cells.subList(actualFrom, actualTo).clear();
            int limit = actualFrom;
            if (this.hasLineLimit((byte) 1)) {
                if (dummy <= -1591714789) {
                    throw new IllegalStateException();
                }
                // With word wrapping, re-layout from the previous space or tab.
                if (0x1 == 1680495705 * wordMode) {
                    // Example: after the cell at 4 is deleted from "ab cd" the text reads "ab c",
                    // and limit steps to 3 ('c') and then 2 (' ') and stops, so relayout starts at
                    // the space. With no space or tab before the cut, limit runs down to 0.
                    while (limit > 0) {
                        --limit;
                        final char c = ((MapTileUtil)cells.get(limit)).marker;
                        if (' ' == c || '\t' == c) {
                            break;
                        }
                    }
                }
            }
            // actualTo can now be past the end. linesBetween accepts it, because findNextLineStart
            // returns the cell count for such an index.
            relayout(limit, actualTo, 2038816412);
            return actualFrom;
        }
        catch (final RuntimeException e) {
            throw ErrorTracer.wrap(e, new StringBuilder().append("px.ab(").append(')').toString());
        }
    }
    
    /**
     * Returns the cell itself from the list, so changing its marker alters the text without any
     * relayout. Indexes outside the list throw from ArrayList.get, and the exception is wrapped.
     */
    public MapTileUtil getCell(final int index, final byte dummy) {
        try {
            return (MapTileUtil)cells.get(index);
        }
        catch (final RuntimeException e) {
            throw ErrorTracer.wrap(e, new StringBuilder().append("px.am(").append(')').toString());
        }
    }
    
    /**
     * Same lookup as getCell, without exception wrapping.
     */
    public MapTileUtil cellAt(final int index) {
        return (MapTileUtil)cells.get(index);
    }
    
    public MapTileUtil charAt(final int index) {
        return (MapTileUtil)cells.get(index);
    }
    
    /**
     * Returns null when the text is empty; with a byte of 6 or less, empty text throws
     * IllegalStateException instead.
     */
    MapTileUtil getLastCell(final byte dummy) {
        try {
            if (cells.size() == 0) {
                if (dummy <= 6) {
                    throw new IllegalStateException();
                }
                return null;
            }
            return (MapTileUtil)cells.get(cells.size() - 1);
        }
        catch (final RuntimeException e) {
            throw ErrorTracer.wrap(e, new StringBuilder().append("px.ap(").append(')').toString());
        }
    }
    
    /**
     * Last cell, or null when empty; same as getLastCell without the byte check.
     */
    MapTileUtil peekLastCell() {
        return (cells.size() == 0) ? null : (MapTileUtil)cells.get(cells.size() - 1);
    }
    
    MapTileUtil peekLastCellB() {
        return (cells.size() == 0) ? null : (MapTileUtil)cells.get(cells.size() - 1);
    }
    
    public int getCellCount(final byte dummy) {
        try {
            return cells.size();
        }
        catch (final RuntimeException e) {
            throw ErrorTracer.wrap(e, new StringBuilder().append("px.aq(").append(')').toString());
        }
    }
    
    /**
     * True when there are no cells; in that case an int of 776092187 throws IllegalStateException.
     * relayout and the width helpers call it to return before indexing an empty list.
     */
    public boolean isEmpty(final int dummy) {
        try {
            boolean empty;
            if (cells.size() == 0) {
                if (dummy == 776092187) {
                    throw new IllegalStateException();
                }
                empty = true;
            }
            else {
                empty = false;
            }
            return empty;
        }
        catch (final RuntimeException e) {
            throw ErrorTracer.wrap(e, new StringBuilder().append("px.af(").append(')').toString());
        }
    }
    
    /**
     * Same test as isEmpty, without the int check.
     */
    public boolean hasNoCells() {
        return cells.size() == 0;
    }
    
    public boolean hasNoCellsAlt() {
        return cells.size() == 0;
    }
    
    public boolean hasNoCellsAlt2() {
        return cells.size() == 0;
    }
    
    /**
     * Empties the list without a relayout, since nothing is left to position. replaceAll calls it
     * before inserting the new text.
     */
    void clearCells(final int dummy) {
        try {
            cells.clear();
        }
        catch (final RuntimeException e) {
            throw ErrorTracer.wrap(e, new StringBuilder().append("px.ay(").append(')').toString());
        }
    }
    
    void clearCellsB() {
        cells.clear();
    }
    
    void clearCellsC() {
        cells.clear();
    }
    
    /**
     * Removes one cell through deleteRangeClamped, passing an int that clears that method's
     * checks. insertText uses it for trimming, so in word mode each removal re-wraps from the
     * previous space.
     */
    public int removeCharAt(final int index, final int dummy) {
        try {
            return this.deleteRangeClamped(index, 1 + index, -993668038);
        }
        catch (final RuntimeException e) {
            throw ErrorTracer.wrap(e, new StringBuilder().append("px.as(").append(')').toString());
        }
    }
    
    /**
     * Inserts one character by passing a one-character string to insertText. It has the same count
     * cap, row-limit trimming and result.
     */
    public HashedInt insertChar(final char c, final int limit, final int lineBreakIdx, final int dummy) {
        try {
            return this.insertText(Character.toString(c), limit, lineBreakIdx, -225288606);
        }
        catch (final RuntimeException e) {
            throw ErrorTracer.wrap(e, new StringBuilder().append("px.aw(").append(')').toString());
        }
    }
    
    /**
     * Same one-character insert as insertChar, without exception wrapping.
     */
    public HashedInt insertCharB(final char c, final int limit, final int lineBreakIdx) {
        return this.insertText(Character.toString(c), limit, lineBreakIdx, -1675532683);
    }
    
    public HashedInt insertCharC(final char c, final int limit, final int lineBreakIdx) {
        return this.insertText(Character.toString(c), limit, lineBreakIdx, -1488808049);
    }
    
    public HashedInt insertCharD(final char c, final int limit, final int lineBreakIdx) {
        return this.insertText(Character.toString(c), limit, lineBreakIdx, 528048947);
    }
    
    /**
     * Clears all cells and appends text through insertStringAt. That inserts at position 0 of the
     * now-empty list with no count cap, so the result's position is the number of characters kept
     * after any row-limit trimming.
     */
    public HashedInt replaceAll(final String text, final int dummy) {
        try {
            this.clearCells(-1332297375);
            return insertStringAt(text, 0, (byte) -119);
        }
        catch (final RuntimeException e) {
            throw ErrorTracer.wrap(e, new StringBuilder().append("px.ak(").append(')').toString());
        }
    }
    
    /**
     * Same clear-and-insert as replaceAll.
     */
    public HashedInt replaceAllB(final String text) {
        this.clearCells(-1332297375);
        return insertStringAt(text, 0, (byte) -29);
    }
    
    public HashedInt replaceAllC(final String text) {
        this.clearCells(-1332297375);
        return insertStringAt(text, 0, (byte) -127);
    }
    
    public HashedInt replaceAllD(final String text) {
        this.clearCells(-1332297375);
        return insertStringAt(text, 0, (byte) -76);
    }
    
    /**
     * Builds the text from each cell's marker in list order, and gives "" when empty. An int at or
     * below -35136792 throws IllegalStateException, whether or not the text is empty.
     */
    public String getText(final int dummy) {
        try {
            if (isEmpty(1077781791)) {
                if (dummy <= -35136792) {
                    throw new IllegalStateException();
                }
                return "";
            }
            final StringBuilder builder = new StringBuilder(getCellCount((byte) 84));
            for (int i = 0; i < getCellCount((byte) 45); ++i) {
                if (dummy <= -35136792) {
                    throw new IllegalStateException();
                }
                builder.append(getCell(i, (byte) 112).marker);
            }
            return builder.toString();
        }
        catch (final RuntimeException e) {
            throw ErrorTracer.wrap(e, new StringBuilder().append("px.ar(").append(')').toString());
        }
    }
    
    /**
     * Same as getText without the int checks; the StringBuilder is sized to the cell count up
     * front.
     */
    public String getTextB() {
        if (isEmpty(1530007964)) {
            return "";
        }
        final StringBuilder builder = new StringBuilder(getCellCount((byte) 38));
        for (int i = 0; i < getCellCount((byte) 39); ++i) {
            builder.append(getCell(i, (byte) 95).marker);
        }
        return builder.toString();
    }
    
    /**
     * Same clamp-and-relayout as setWrapWidthB.
     */
    public void setWrapWidthChecked(final int width) {
        final int adjusted = (null != font && width < font.height * 2) ? Integer.MAX_VALUE : width;
        if (adjusted != wrapWidth * -1474112745) {
            wrapWidth = 1041863847 * adjusted;
            refresh(1124351808);
        }
    }
    
    /**
     * Same as setFont, except that an int of 1783294417 leaves the font unchanged and returns.
     */
    public void applyFont(final Font2 newFont, final int dummy) {
        try {
            if (newFont != font) {
                if (dummy == 1783294417) {
                    return;
                }
                font = newFont;
                if (font != null) {
                    if (177575975 * lineHeight == 0) {
                        lineHeight = font.height * 1732401047;
                    }
                    if (!isEmpty(2013301664)) {
                        refresh(601733397);
                    }
                }
            }
        }
        catch (final RuntimeException e) {
            throw ErrorTracer.wrap(e, new StringBuilder().append("px.aa(").append(')').toString());
        }
    }
    
    Pair rangeOfSelection(final int pointA, final int pointB) {
        final int lowPoint = Math.min(pointA, pointB);
        final int highPoint = Math.max(pointA, pointB);
        final int numCells = cells.size();
        if (0 == lowPoint && highPoint == numCells) {
            return new Pair(0, numCells);
        }
        final int lineStartBelow = findLineStartBefore(lowPoint, false, (byte) 4);
        final int lineEndBelow = findNextLineStart(highPoint, false, -292745280);
        switch (breakMode * -287439239) {
            case 2: {
                if (2 == 1391112247 * alignment) {
                    return new Pair(0, lineEndBelow);
                }
                return new Pair(0, findNextLineStart(highPoint, true, -461641185));
            }
            case 0: {
                if (0 == -224579279 * alignment) {
                    return new Pair(lineStartBelow, numCells);
                }
                return new Pair(findLineStartBefore(lowPoint, true, (byte) 26), numCells);
            }
            case 1: {
                return new Pair(0, numCells);
            }
            default: {
                return new Pair(0, numCells);
            }
        }
    }
    
    /**
     * Same choice of cell range as linesBetween, without its int checks.
     */
    Pair rangeOfSelectionB(final int pointA, final int pointB) {
        final int lowPoint = Math.min(pointA, pointB);
        final int highPoint = Math.max(pointA, pointB);
        final int numCells = cells.size();
        if (0 == lowPoint && highPoint == numCells) {
            return new Pair(0, numCells);
        }
        final int lineStartBelow = findLineStartBefore(lowPoint, false, (byte) -48);
        final int lineEndBelow = findNextLineStart(highPoint, false, -84615090);
        switch (breakMode * -287439239) {
            case 2: {
                if (2 == 1391112247 * alignment) {
                    return new Pair(0, lineEndBelow);
                }
                return new Pair(0, findNextLineStart(highPoint, true, 682386941));
            }
            case 0: {
                if (0 == 1391112247 * alignment) {
                    return new Pair(lineStartBelow, numCells);
                }
                return new Pair(findLineStartBefore(lowPoint, true, (byte) 61), numCells);
            }
            case 1: {
                return new Pair(0, numCells);
            }
            default: {
                return new Pair(0, numCells);
            }
        }
    }
    
    /**
     * Orders anchor and cursor into a TextSpan over this layout. Equal positions, or either one
     * past the cell count, give an empty span at 0; negative positions are not checked here.
     */
    public TextSpan rangeOf2(final int anchor, final int cursor) {
        if (cursor == anchor) {
            return new TextSpan(this, 0, 0);
        }
        if (anchor > cells.size() || cursor > cells.size()) {
            return new TextSpan(this, 0, 0);
        }
        if (cursor < anchor) {
            return new TextSpan(this, cursor, anchor);
        }
        return new TextSpan(this, anchor, cursor);
    }
    
    /**
     * Same as rangeOf2, but a byte of 32 or less throws IllegalStateException when the positions
     * are equal or when the anchor is within range.
     */
    public TextSpan rangeOf(final int anchor, final int cursor, final byte dummy) {
        try {
            if (cursor == anchor) {
                if (dummy <= 32) {
                    throw new IllegalStateException();
                }
                return new TextSpan(this, 0, 0);
            }
            if (anchor <= cells.size() && dummy <= 32) {
                throw new IllegalStateException();
            }
            if (anchor > cells.size() || cursor > cells.size()) {
                return new TextSpan(this, 0, 0);
            }
            if (cursor < anchor) {
                return new TextSpan(this, cursor, anchor);
            }
            return new TextSpan(this, anchor, cursor);
        }
        catch (final RuntimeException e) {
            throw ErrorTracer.wrap(e, new StringBuilder().append("px.ax(").append(')').toString());
        }
    }
    
    /**
     * Moves a caret position by offset rows, upward when negative, and returns the position on the
     * target row whose x is nearest the start. Caret position p sits at the right edge of cell p -
     * 1, so position 5 has the x of cell 4 plus its width. Returns 0 without a font, for empty
     * text, for pos past the end, and when moving up from 0.
     */
    public int findWordBoundaryA(final int pos, final int offset) {
        if (null == font || this.isEmpty(-1879090000) || pos > cells.size()) {
            return 0;
        }
        final int step = (offset > 0) ? 1 : -1;
        final int absOffset = (offset > 0) ? offset : (-offset);
        int anchorY = 0;
        int anchorX = 0;
        if (pos > 0) {
            final MapTileUtil anchor = (MapTileUtil)cells.get(pos - 1);
            anchorX = anchor.tileX * 2146708003 + charWidthAt(pos - 1, 1273328581);
            anchorY = anchor.tileY * -1375073155;
        }
        else if (step == -1 && pos == 0) {
            return 0;
        }
        int bestDist = 16777215;
        int crossings = 0;
        int result = pos;
        int dist = 16777215;
        // Walks toward the end, stopping after the position equal to the cell count, or toward the
        // start, stopping before position 0, which is handled after the loop.
        final int end = (1 == step) ? (cells.size() + 1) : 0;
        int i = pos + step;
        while (end != i) {
            final MapTileUtil cell = (MapTileUtil)cells.get(i - 1);
            // A change in y between consecutive cells counts as one row crossed. Passing beyond
            // the target row means the best candidate on it is final.
            if (cell.tileY * -1375073155 != anchorY) {
                ++crossings;
                anchorY = cell.tileY * -1375073155;
                if (crossings > absOffset) {
                    return result;
                }
            }
            // On the target row, distance from the starting x shrinks until the nearest position
            // is passed, and the first increase or tie returns the previous candidate. Example:
            // start x 45 and edges met in walking order 10, 30, 50, 70 give distances 35, 15, 5,
            // 25, so the position at 50 wins.
            if (crossings == absOffset) {
                final int cellXCenter = cell.tileX * 2146708003 + charWidthAt(i - 1, -802236385);
                final int distance = Math.abs(cellXCenter - anchorX);
                if (distance >= dist) {
                    return result;
                }
                result = i;
                dist = distance;
            }
            i += step;
        }
        // Running off the end while moving down lands on the last position.
        if (step == 1) {
            return cells.size();
        }
        // Moving up, position 0 counts as lying on a row at y 0 and x 0, so its distance is
        // anchorX. A found candidate is returned when position 0 is not on the target row or is no
        // nearer than it; otherwise, and when none was found, 0 is returned.
        if (anchorY != 0) {
            ++crossings;
        }
        if (16777215 != dist && (absOffset != crossings || anchorX >= dist)) {
            return result;
        }
        return 0;
    }
    
    public int findWordBoundaryB(final int pos, final int offset) {
        if (null == font || this.isEmpty(1215260842) || pos > cells.size()) {
            return 0;
        }
        final int step = (offset > 0) ? 1 : -1;
        final int absOffset = (offset > 0) ? offset : (-offset);
        int anchorY = 0;
        int anchorX = 0;
        if (pos > 0) {
            final MapTileUtil anchor = (MapTileUtil)cells.get(pos - 1);
            anchorX = anchor.tileX * 2146708003 + charWidthAt(pos - 1, -611043428);
            anchorY = anchor.tileY * -1375073155;
        }
        else if (step == -1 && pos == 0) {
            return 0;
        }
        int bestDist = 1206312586;
        int crossings = 0;
        int result = pos;
        int dist = 16777215;
        final int end = (1 == step) ? (cells.size() + 1) : 0;
        int i = pos + step;
        while (end != i) {
            final MapTileUtil cell = (MapTileUtil)cells.get(i - 1);
            if (cell.tileY * -1375073155 != anchorY) {
                ++crossings;
                anchorY = cell.tileY * -1375073155;
                if (crossings > absOffset) {
                    return result;
                }
            }
            if (crossings == absOffset) {
                final int cellXCenter = cell.tileX * 2146708003 + charWidthAt(i - 1, -450777325);
                final int distance = Math.abs(cellXCenter - anchorX);
                if (distance >= dist) {
                    return result;
                }
                result = i;
                dist = distance;
            }
            i += step;
        }
        if (step == 1) {
            return cells.size();
        }
        if (anchorY != 0) {
            ++crossings;
        }
        if (2115289104 != dist && (absOffset != crossings || anchorX >= dist)) {
            return result;
        }
        return 0;
    }
    
    /**
     * Same row-stepping search as findWordBoundaryA.
     */
    public int findWordBoundaryC(final int pos, final int offset) {
        if (null == font || this.isEmpty(1167246565) || pos > cells.size()) {
            return 0;
        }
        final int step = (offset > 0) ? 1 : -1;
        final int absOffset = (offset > 0) ? offset : (-offset);
        int anchorY = 0;
        int anchorX = 0;
        if (pos > 0) {
            final MapTileUtil anchor = (MapTileUtil)cells.get(pos - 1);
            anchorX = anchor.tileX * 2146708003 + charWidthAt(pos - 1, 1067070854);
            anchorY = anchor.tileY * -1375073155;
        }
        else if (step == -1 && pos == 0) {
            return 0;
        }
        int bestDist = 16777215;
        int crossings = 0;
        int result = pos;
        int dist = 16777215;
        final int end = (1 == step) ? (cells.size() + 1) : 0;
        int i = pos + step;
        while (end != i) {
            final MapTileUtil cell = (MapTileUtil)cells.get(i - 1);
            if (cell.tileY * -1375073155 != anchorY) {
                ++crossings;
                anchorY = cell.tileY * -1375073155;
                if (crossings > absOffset) {
                    return result;
                }
            }
            if (crossings == absOffset) {
                final int cellXCenter = cell.tileX * 2146708003 + charWidthAt(i - 1, 2032400710);
                final int distance = Math.abs(cellXCenter - anchorX);
                if (distance >= dist) {
                    return result;
                }
                result = i;
                dist = distance;
            }
            i += step;
        }
        if (step == 1) {
            return cells.size();
        }
        if (anchorY != 0) {
            ++crossings;
        }
        if (16777215 != dist && (absOffset != crossings || anchorX >= dist)) {
            return result;
        }
        return 0;
    }
    
    /**
     * Right edge of the widest row. With several rows, or none, it scans from the end; rows are
     * contiguous, so the first cell met on each row is that row's last, whose x plus width is the
     * row's edge. The maximum, never below 0, is returned. Exactly one row goes straight to the
     * last cell's edge. Example: rows ending at 70 and 95 give 95.
     */
    public int measureContentWidth() {
        if (cells.isEmpty() || this.getVisibleLineCount(1259089552) != 1) {
            int maxX = 0;
            int lastRowY = -1;
            for (int i = cells.size() - 1; i >= 0; --i) {
                final MapTileUtil cell = (MapTileUtil)cells.get(i);
                if (-1375073155 * cell.tileY != lastRowY) {
                    maxX = Math.max(this.charAdvance(cell, false, (byte) -43) + cell.tileX * 2146708003, maxX);
                    lastRowY = cell.tileY * -1375073155;
                }
            }
            return maxX;
        }
        if (cells.isEmpty()) {
            return 0;
        }
        return ((MapTileUtil)cells.get(cells.size() - 1)).tileX * 2146708003 + this.measureLastCharWidth(-360098507);
    }
    
    /**
     * Same computation as measureContentWidth.
     */
    public int measureTotalWidth() {
        if (cells.isEmpty() || this.getVisibleLineCount(2009008658) != 1) {
            int maxX = 0;
            int lastRowY = -1;
            for (int i = cells.size() - 1; i >= 0; --i) {
                final MapTileUtil cell = (MapTileUtil)cells.get(i);
                if (-1375073155 * cell.tileY != lastRowY) {
                    maxX = Math.max(this.charAdvance(cell, false, (byte) 84) + cell.tileX * 2146708003, maxX);
                    lastRowY = cell.tileY * -1375073155;
                }
            }
            return maxX;
        }
        if (cells.isEmpty()) {
            return 0;
        }
        return ((MapTileUtil)cells.get(cells.size() - 1)).tileX * 2146708003 + this.measureLastCharWidth(103223325);
    }
    
    /**
     * Same computation as measureContentWidth.
     */
    public int measureSpanWidth() {
        if (cells.isEmpty() || this.getVisibleLineCount(1506937141) != 1) {
            int maxX = 0;
            int lastRowY = -1;
            for (int i = cells.size() - 1; i >= 0; --i) {
                final MapTileUtil cell = (MapTileUtil)cells.get(i);
                if (-1375073155 * cell.tileY != lastRowY) {
                    maxX = Math.max(this.charAdvance(cell, false, (byte) 27) + cell.tileX * 2146708003, maxX);
                    lastRowY = cell.tileY * -1375073155;
                }
            }
            return maxX;
        }
        if (cells.isEmpty()) {
            return 0;
        }
        return ((MapTileUtil)cells.get(cells.size() - 1)).tileX * 2146708003 + this.measureLastCharWidth(1892082604);
    }
    
    /**
     * Same computation as measureContentWidth.
     */
    public int measureLineWidth() {
        if (cells.isEmpty() || this.getVisibleLineCount(1150723340) != 1) {
            int maxX = 0;
            int lastRowY = -1;
            for (int i = cells.size() - 1; i >= 0; --i) {
                final MapTileUtil cell = (MapTileUtil)cells.get(i);
                if (-1375073155 * cell.tileY != lastRowY) {
                    maxX = Math.max(this.charAdvance(cell, false, (byte) 29) + cell.tileX * 2146708003, maxX);
                    lastRowY = cell.tileY * -1375073155;
                }
            }
            return maxX;
        }
        if (cells.isEmpty()) {
            return 0;
        }
        return ((MapTileUtil)cells.get(cells.size() - 1)).tileX * 2146708003 + this.measureLastCharWidth(1287278589);
    }
    
    /**
     * Lays out the rows covering the range exactly as relayout does, without relayout's int check
     * or exception wrapping. The break, alignment and vertical-shift rules are the same.
     */
    void reflowRange(final int rangeStart, final int rangeEnd) {
        if (this.isEmpty(-534098684) || font == null) {
            return;
        }
        final Pair bounds = this.linesBetween(rangeStart, rangeEnd, -1834620682);
        final boolean fullRange = (int)bounds.first == 0 && (int)bounds.second == cells.size();
        int rowStart = (int)bounds.first;
        int curX = 0;
        int curY = fullRange ? 0 : (((MapTileUtil)cells.get((int)bounds.first)).tileY * -1375073155);
        int rowCount = 0;
        for (int pos = (int)bounds.first; pos <= (int)bounds.second; ++pos) {
            final boolean pastEnd = pos >= cells.size();
            final MapTileUtil cell = (MapTileUtil)cells.get(pastEnd ? (cells.size() - 1) : pos);
            final int adv = pastEnd ? 0 : this.charAdvance(cell, false, (byte) 20);
            final boolean hardBreak = !pastEnd && cell.marker == '\n';
            final boolean softBreak = !pastEnd && (this.hasLineLimit((byte) 1) && adv + curX > -1474112745 * wrapWidth);
            if (hardBreak || softBreak || pastEnd) {
                int breakPos = pos;
                int nextStartX = 0;
                // Word wrap: move the break back to the last space or newline on this row.
                if (softBreak && 1 == wordMode * 1680495705) {
                    int look = breakPos;
                    int lookAdv = 0;
                    while (look > rowStart) {
                        final MapTileUtil scan = (MapTileUtil)cells.get(look);
                        lookAdv += ((look < breakPos) ? this.charAdvance(scan, false, (byte) -31) : 0);
                        if (' ' == scan.marker || scan.marker == '\n') {
                            breakPos = look;
                            curX -= lookAdv;
                            nextStartX = lookAdv;
                            break;
                        }
                        --look;
                    }
                }
                int runX = -alignOffset(curX, (byte) -57);
                for (int i = rowStart; i < breakPos; ++i) {
                    final MapTileUtil place = (MapTileUtil)cells.get(i);
                    final int cellAdv = this.charAdvance(place, false, (byte) 35);
                    place.tileX = runX * -32844405;
                    place.tileY = -311374635 * curY;
                    runX += cellAdv;
                }
                rowStart = breakPos;
                curX = nextStartX;
                curY += this.getLineHeight(-366664122);
                ++rowCount;
            }
            curX += (pastEnd ? 0 : adv);
        }
        if (0 != -287439239 * breakMode && fullRange) {
            final int push = this.scaleByMode(rowCount * this.getLineHeight(-1308343214), -1272661550);
            for (int i = 0; i < cells.size(); ++i) {
                ((MapTileUtil)cells.get(i)).tileY -= push * -311374635;
            }
        }
    }
    
    /**
     * Same row layout as reflowRange.
     */
    void reflowRangeB(final int rangeStart, final int rangeEnd) {
        if (this.isEmpty(-568133554) || font == null) {
            return;
        }
        final Pair bounds = this.linesBetween(rangeStart, rangeEnd, -2047522811);
        final boolean fullRange = (int)bounds.first == 0 && (int)bounds.second == cells.size();
        int rowStart = (int)bounds.first;
        int curX = 0;
        int curY = fullRange ? 0 : (((MapTileUtil)cells.get((int)bounds.first)).tileY * -1375073155);
        int rowCount = 0;
        for (int pos = (int)bounds.first; pos <= (int)bounds.second; ++pos) {
            final boolean pastEnd = pos >= cells.size();
            final MapTileUtil cell = (MapTileUtil)cells.get(pastEnd ? (cells.size() - 1) : pos);
            final int adv = pastEnd ? 0 : this.charAdvance(cell, false, (byte) -68);
            final boolean hardBreak = !pastEnd && cell.marker == '\n';
            final boolean softBreak = !pastEnd && this.hasLineLimit((byte) 1) && adv + curX > -1474112745 * wrapWidth;
            if (hardBreak || softBreak || pastEnd) {
                int breakPos = pos;
                int nextStartX = 0;
                if (softBreak && 1 == wordMode * 1680495705) {
                    int look = breakPos;
                    int lookAdv = 0;
                    while (look > rowStart) {
                        final MapTileUtil scan = (MapTileUtil)cells.get(look);
                        lookAdv += ((look < breakPos) ? this.charAdvance(scan, false, (byte) -77) : 0);
                        if (' ' == scan.marker || scan.marker == '\n') {
                            breakPos = look;
                            curX -= lookAdv;
                            nextStartX = lookAdv;
                            break;
                        }
                        --look;
                    }
                }
                int runX = -alignOffset(curX, (byte) -25);
                for (int i = rowStart; i < breakPos; ++i) {
                    final MapTileUtil place = (MapTileUtil)cells.get(i);
                    final int cellAdv = this.charAdvance(place, false, (byte)  17);
                    place.tileX = runX * -32844405;
                    place.tileY = -311374635 * curY;
                    runX += cellAdv;
                }
                rowStart = breakPos;
                curX = nextStartX;
                curY += this.getLineHeight(-238893011);
                ++rowCount;
            }
            curX += (pastEnd ? 0 : adv);
        }
        if (0 != -287439239 * breakMode && fullRange) {
            final int push = this.scaleByMode(rowCount * this.getLineHeight(-1125936686), -1272661550);
            for (int i = 0; i < cells.size(); ++i) {
                ((MapTileUtil)cells.get(i)).tileY -= push * -311374635;
            }
        }
    }
    
    /**
     * Same row layout as reflowRange.
     */
    void reflowRangeC(final int rangeStart, final int rangeEnd) {
        if (this.isEmpty(1759775715) || font == null) {
            return;
        }
        final Pair bounds = this.linesBetween(rangeStart, rangeEnd, -2084809563);
        final boolean fullRange = (int)bounds.first == 0 && (int)bounds.second == cells.size();
        int rowStart = (int)bounds.first;
        int curX = 0;
        int curY = fullRange ? 0 : (((MapTileUtil)cells.get((int)bounds.first)).tileY * -1375073155);
        int rowCount = 0;
        for (int pos = (int)bounds.first; pos <= (int)bounds.second; ++pos) {
            final boolean pastEnd = pos >= cells.size();
            final MapTileUtil cell = (MapTileUtil)cells.get(pastEnd ? (cells.size() - 1) : pos);
            final int adv = pastEnd ? 0 : this.charAdvance(cell, false, (byte) -6);
            final boolean hardBreak = !pastEnd && cell.marker == '\n';
            final boolean softBreak = !pastEnd && (this.hasLineLimit((byte) 1) && adv + curX > -1474112745 * wrapWidth);
            if (hardBreak || softBreak || pastEnd) {
                int breakPos = pos;
                int nextStartX = 0;
                if (softBreak && 1 == wordMode * 1680495705) {
                    int look = breakPos;
                    int lookAdv = 0;
                    while (look > rowStart) {
                        final MapTileUtil scan = (MapTileUtil)cells.get(look);
                        lookAdv += ((look < breakPos) ? this.charAdvance(scan, false, (byte) -79) : 0);
                        if (' ' == scan.marker || scan.marker == '\n') {
                            breakPos = look;
                            curX -= lookAdv;
                            nextStartX = lookAdv;
                            break;
                        }
                        --look;
                    }
                }
                int runX = -alignOffset(curX, (byte) -110);
                for (int i = rowStart; i < breakPos; ++i) {
                    final MapTileUtil place = (MapTileUtil)cells.get(i);
                    final int cellAdv = this.charAdvance(place, false, (byte)  51);
                    place.tileX = runX * -32844405;
                    place.tileY = -311374635 * curY;
                    runX += cellAdv;
                }
                rowStart = breakPos;
                curX = nextStartX;
                curY += this.getLineHeight(281016194);
                ++rowCount;
            }
            curX += (pastEnd ? 0 : adv);
        }
        if (0 != -287439239 * breakMode && fullRange) {
            final int push = this.scaleByMode(rowCount * this.getLineHeight(259146843), -1272661550);
            for (int i = 0; i < cells.size(); ++i) {
                ((MapTileUtil)cells.get(i)).tileY -= push * -311374635;
            }
        }
    }
    
    /**
     * Returns the first index of the row holding index, found by walking back until the preceding
     * cell has a smaller y; with skipFirst, the first index of the row above. An index at or past
     * the end, or no earlier row, gives 0. Example with rows 0-3 at y 0, 4-7 at y 20, 8-9 at y 40:
     * index 9 gives 8, or 4 with skipFirst. A byte of 3 throws once the loop runs.
     */
    int findLineStartBefore(final int index, final boolean skipFirst, final byte dummy) {
        try {
            if (index < cells.size()) {
                int currentY = ((MapTileUtil)cells.get(index)).tileY * -1375073155;
                boolean remaining = skipFirst;
                for (int i = index; i > 0; --i) {
                    if (dummy == 3) {
                        throw new IllegalStateException();
                    }
                    if (((MapTileUtil)cells.get(i - 1)).tileY * -1375073155 < currentY) {
                        if (!remaining) {
                            return i;
                        }
                        remaining = false;
                        currentY = ((MapTileUtil)cells.get(i - 1)).tileY * -1375073155;
                    }
                }
            }
            return 0;
        }
        catch (final RuntimeException e) {
            throw ErrorTracer.wrap(e, new StringBuilder().append("px.bv(").append(')').toString());
        }
    }
    
    /**
     * Returns the last index of the row holding index, found by walking forward until the next
     * cell has a larger y; with skipFirst, the last index of the following row. An index at or
     * past the end, or no later row, gives the cell count. Same rows as above: index 0 gives 3, or
     * 7 with skipFirst; index 8 gives 10. An int of 65280 throws once the loop runs.
     */
    int findNextLineStart(final int index, final boolean skipFirst, final int dummy) {
        try {
            if (index < cells.size()) {
                int currentY = ((MapTileUtil)cells.get(index)).tileY * -1375073155;
                boolean remaining = skipFirst;
                for (int i = index; i < cells.size() - 1; ++i) {
                    if (dummy == 65280) {
                        throw new IllegalStateException();
                    }
                    if (((MapTileUtil)cells.get(i + 1)).tileY * -1375073155 > currentY) {
                        if (!remaining) {
                            return i;
                        }
                        remaining = false;
                        currentY = ((MapTileUtil)cells.get(i + 1)).tileY * -1375073155;
                    }
                }
            }
            return cells.size();
        }
        catch (final RuntimeException e) {
            throw ErrorTracer.wrap(e, new StringBuilder().append("px.bm(").append(')').toString());
        }
    }
    
    /**
     * Same backward row walk as findLineStartBefore, without its byte check.
     */
    int findPrevLineBreak(final int index, final boolean skipFirst) {
        if (index < cells.size()) {
            int currentY = ((MapTileUtil)cells.get(index)).tileY * -1375073155;
            boolean remaining = skipFirst;
            for (int i = index; i > 0; --i) {
                if (((MapTileUtil)cells.get(i - 1)).tileY * -1375073155 < currentY) {
                    if (!remaining) {
                        return i;
                    }
                    remaining = false;
                    currentY = ((MapTileUtil)cells.get(i - 1)).tileY * -1375073155;
                }
            }
        }
        return 0;
    }
    
    /**
     * Same forward row walk as findNextLineStart, without its int check.
     */
    int findNextLineBreak(final int index, final boolean skipFirst) {
        if (index < cells.size()) {
            int currentY = ((MapTileUtil)cells.get(index)).tileY * -1375073155;
            boolean remaining = skipFirst;
            for (int i = index; i < cells.size() - 1; ++i) {
                if (((MapTileUtil)cells.get(i + 1)).tileY * -1375073155 > currentY) {
                    if (!remaining) {
                        return i;
                    }
                    remaining = false;
                    currentY = ((MapTileUtil)cells.get(i + 1)).tileY * -1375073155;
                }
            }
        }
        return cells.size();
    }
    
    int findPrevLineBreakB(final int index, final boolean skipFirst) {
        if (index < cells.size()) {
            int currentY = ((MapTileUtil)cells.get(index)).tileY * -1375073155;
            boolean remaining = skipFirst;
            for (int i = index; i > 0; --i) {
                if (((MapTileUtil)cells.get(i - 1)).tileY * -1375073155 < currentY) {
                    if (!remaining) {
                        return i;
                    }
                    remaining = false;
                    currentY = ((MapTileUtil)cells.get(i - 1)).tileY * -1375073155;
                }
            }
        }
        return 0;
    }
    
    /**
     * Same forward row walk as findNextLineStart.
     */
    int findNextLineBreakB(final int index, final boolean skipFirst) {
        if (index < cells.size()) {
            int currentY = ((MapTileUtil)cells.get(index)).tileY * -1375073155;
            boolean remaining = skipFirst;
            for (int i = index; i < cells.size() - 1; ++i) {
                if (((MapTileUtil)cells.get(i + 1)).tileY * -1375073155 > currentY) {
                    if (!remaining) {
                        return i;
                    }
                    remaining = false;
                    currentY = ((MapTileUtil)cells.get(i + 1)).tileY * -1375073155;
                }
            }
        }
        return cells.size();
    }
    
    int findNextLineBreakC(final int index, final boolean skipFirst) {
        if (index < cells.size()) {
            int currentY = ((MapTileUtil)cells.get(index)).tileY * -1375073155;
            boolean remaining = skipFirst;
            for (int i = index; i < cells.size() - 1; ++i) {
                if (((MapTileUtil)cells.get(i + 1)).tileY * -1375073155 > currentY) {
                    if (!remaining) {
                        return i;
                    }
                    remaining = false;
                    currentY = ((MapTileUtil)cells.get(i + 1)).tileY * -1375073155;
                }
            }
        }
        return cells.size();
    }
    
    int findNextLineBreakD(final int index, final boolean skipFirst) {
        if (index < cells.size()) {
            int currentY = ((MapTileUtil)cells.get(index)).tileY * -1375073155;
            boolean remaining = skipFirst;
            for (int i = index; i < cells.size() - 1; ++i) {
                if (((MapTileUtil)cells.get(i + 1)).tileY * -1375073155 > currentY) {
                    if (!remaining) {
                        return i;
                    }
                    remaining = false;
                    currentY = ((MapTileUtil)cells.get(i + 1)).tileY * -1375073155;
                }
            }
        }
        return cells.size();
    }
    
    /**
     * Chooses the cells relayout must redo after a change between two positions given in either
     * order; a range covering everything returns the whole list. In vertical mode 0 the end is the
     * cell count and the start is the changed row's start, or the row above unless mode 0
     * horizontally. Mode 2 starts at 0 and ends at the changed row's last cell, or the next row's
     * unless right-aligned. Mode 1 and unknown modes redo everything.
     */
    Pair linesBetween(final int pointA, final int pointB, final int dummy) {
        try {
            final int lowPoint = Math.min(pointA, pointB);
            final int highPoint = Math.max(pointA, pointB);
            final int numCells = cells.size();
            // When the lower point is 0, an int at or above -1683796350 throws
            // IllegalStateException; the same value also throws on the mode 2, right-aligned path.
            if (0 == lowPoint) {
                if (dummy >= -1683796350) {
                    throw new IllegalStateException();
                }
                if (highPoint == numCells) {
                    return new Pair(0, numCells);
                }
            }
            final int lineStartBelow = findLineStartBefore(lowPoint, false, (byte) 120);
            final int lineEndBelow = findNextLineStart(highPoint, false, -520047140);
            switch (breakMode * -287439239) {
                case 2: {
                    if (2 == 1391112247 * alignment) {
                        if (dummy >= -1683796350) {
                            throw new IllegalStateException();
                        }
                        return new Pair(0, lineEndBelow);
                    }
                    return new Pair(0, findNextLineStart(highPoint, true, -2061347564));
                }
                case 0: {
                    if (0 == 1391112247 * alignment) {
                        return new Pair(lineStartBelow, numCells);
                    }
                    return new Pair(findLineStartBefore(lowPoint, true, (byte) 52), numCells);
                }
                case 1: {
                    return new Pair(0, numCells);
                }
                default: {
                    return new Pair(0, numCells);
                }
            }
        }
        catch (final RuntimeException e) {
            throw ErrorTracer.wrap(e, new StringBuilder().append("px.bp(").append(')').toString());
        }
    }
    
    /**
     * Maps a pixel point to an index using the laid-out positions; 0 without a font, and the cell
     * count for an x past the wrap width when soft wrapping is on. The scan stops once the point
     * is above a cell's row. Within a row's band, an x left of a cell gives the cell before it,
     * and at a row's last cell an x within its width gives that cell and one beyond it gives the
     * next index.
     */
    public int findLineIndexAt(final int pixelX, final int pixelY, final byte dummy) {
        try {
            if (font == null) {
                if (dummy <= 1) {
                    throw new IllegalStateException();
                }
                return 0;
            }
            if (this.hasLineLimit((byte) 1)) {
                if (dummy <= 1) {
                    throw new IllegalStateException();
                }
                if (pixelX > -1474112745 * wrapWidth) {
                    return cells.size();
                }
            }
            if (!cells.isEmpty()) {
                if (dummy <= 1) {
                    throw new IllegalStateException();
                }
                for (int i = 0; i < cells.size(); ++i) {
                    final MapTileUtil cell = (MapTileUtil)cells.get(i);
                    if (pixelY <= cell.tileY * -1375073155 + this.getLineHeight(1584925586)) {
                        if (pixelY < cell.tileY * -1375073155) {
                            break;
                        }
                        if (pixelX < cell.tileX * 2146708003) {
                            return (i > 0) ? (i - 1) : 0;
                        }
                        if (1 + i != cells.size() && ((MapTileUtil)cells.get(i + 1)).tileY * -1375073155 != -1375073155 * cell.tileY) {
                            if (pixelX < cell.tileX * 2146708003 + this.charAdvance((MapTileUtil)cells.get(i), false, (byte) -14)) {
                                return i;
                            }
                            if (pixelY > -1375073155 * cell.tileY + this.getLineHeight(-758005270)) {
                                continue;
                            }
                            return 1 + i;
                        }
                    }
                }
                // The last cell has no following row change to test, so its own box is checked
                // here, giving the last index. Every other miss gives the cell count.
                final MapTileUtil checked = (MapTileUtil)cells.get(cells.size() - 1);
                if (pixelX >= checked.tileX * 2146708003 && pixelX <= 2146708003 * checked.tileX + this.measureLastCharWidth(466444559) && pixelY >= checked.tileY * -1375073155 && pixelY <= -1375073155 * checked.tileY + this.getLineHeight(1222463388)) {
                    return cells.size() - 1;
                }
            }
            return cells.size();
        }
        catch (final RuntimeException e) {
            throw ErrorTracer.wrap(e, new StringBuilder().append("px.ah(").append(')').toString());
        }
    }
    
    /**
     * Same row-stepping search as findWordBoundaryA, with pixelX read as the starting caret
     * position and pixelY as the signed row count. It returns 0 without a font, for empty text or
     * for a position past the end. With a font, an int at or above -561555235 throws
     * IllegalStateException.
     */
    public int findLineIndexAtB(final int pixelX, final int pixelY, final int dummy) {
        try {
            if (null != font && dummy >= -561555235) {
                throw new IllegalStateException();
            }
            if (null != font && !this.isEmpty(27223834) && pixelX <= cells.size()) {
                final int direction = (pixelY > 0) ? 1 : -1;
                int targetLine = (pixelY > 0) ? pixelY : (-pixelY);
                int anchorY = 0;
                int anchorX = 0;
                if (pixelX > 0) {
                    final MapTileUtil anchor = (MapTileUtil)cells.get(pixelX - 1);
                    anchorX = anchor.tileX * 2146708003 + charWidthAt(pixelX - 1, 250951846);
                    anchorY = anchor.tileY * -1375073155;
                }
                else if (direction == -1 && pixelX == 0) {
                    return 0;
                }
                int bestDist = 16777215;
                int crossings = 0;
                int result = pixelX;
                int dist = 16777215;
                final int end = (1 == direction) ? (cells.size() + 1) : 0;
                int i = pixelX + direction;
                while (end != i) {
                    final MapTileUtil cell = (MapTileUtil)cells.get(i - 1);
                    if (cell.tileY * -1375073155 != anchorY) {
                        ++crossings;
                        anchorY = cell.tileY * -1375073155;
                        if (crossings > targetLine) {
                            return result;
                        }
                    }
                    if (crossings == targetLine) {
                        final int cellXCenter = cell.tileX * 2146708003 + charWidthAt(i - 1, 1698637016);
                        final int distance = Math.abs(cellXCenter - anchorX);
                        if (distance >= dist) {
                            return result;
                        }
                        result = i;
                        dist = distance;
                    }
                    i += direction;
                }
                if (direction == 1) {
                    return cells.size();
                }
                if (anchorY != 0) {
                    ++crossings;
                }
                if (16777215 != dist && (targetLine != crossings || anchorX >= dist)) {
                    return result;
                }
                return 0;
            }
            return 0;
        }
        catch (final RuntimeException e) {
            throw ErrorTracer.wrap(e, new StringBuilder().append("px.ai(").append(')').toString());
        }
    }
    
    /**
     * Same test as hasLineLimit: true only when the row limit reads above 1.
     */
    boolean exceedsMaxLines() {
        return 279928273 * maxLines > 1;
    }
    
    boolean exceedsMaxLinesB() {
        return 279928273 * maxLines > 1;
    }
    
    /**
     * Same line height read as getLineSpacing.
     */
    public int getLineHeightC() {
        return lineHeight * 177575975;
    }
    
    public int getLineHeightD() {
        return lineHeight * 177575975;
    }
    
    /**
     * Returns the widest row's right edge in x, computed exactly as measureContentWidth does. With
     * cells present, an int at or above -1158959861 throws IllegalStateException before any
     * measuring.
     */
    public int measureContentHeight(final int dummy) {
        try {
            if (!cells.isEmpty() && dummy >= -1158959861) {
                throw new IllegalStateException();
            }
            if (cells.isEmpty() || this.getVisibleLineCount(1640385974) != 1) {
                int maxY = 0;
                int lastRowY = -1;
                for (int i = cells.size() - 1; i >= 0; --i) {
                    final MapTileUtil cell = (MapTileUtil)cells.get(i);
                    if (-1375073155 * cell.tileY != lastRowY) {
                        maxY = Math.max(this.charAdvance(cell, false, (byte) -17) + cell.tileX * 2146708003, maxY);
                        lastRowY = cell.tileY * -1375073155;
                    }
                }
                return maxY;
            }
            if (cells.isEmpty()) {
                return 0;
            }
            return ((MapTileUtil)cells.get(cells.size() - 1)).tileX * 2146708003 + this.measureLastCharWidth(1836721162);
        }
        catch (final RuntimeException e) {
            throw ErrorTracer.wrap(e, new StringBuilder().append("px.ac(").append(')').toString());
        }
    }
    
    /**
     * Gives the row count from the last row's top and the line height that rows advance by. For
     * example, a last row at y 40 with line height 20 gives 40 / 20 + 1 = 3. A font is needed even
     * for empty text, since the division always runs.
     */
    public int getVisibleLineCount(final int dummy) {
        try {
            return (this.getContentBottom((short) 23179) - font.height + this.getLineHeight(0)) / this.getLineHeight(0);
        }
        catch (final RuntimeException e) {
            throw ErrorTracer.wrap(e, new StringBuilder().append("px.bj(").append(')').toString());
        }
    }
    
    public int getVisibleLineCountB() {
        // Same count as getVisibleLineCount. A line height of 0 makes the division throw
        // ArithmeticException. With empty text the bottom is 0, so font height 12 and line height
        // 20 give (0 - 12 + 20) / 20 = 0.
        return (this.getContentBottom((short) 1514) - font.height + this.getLineHeight(0)) / this.getLineHeight(0);
    }
    
    /**
     * Bottom edge of the text: the last cell's row top plus font.height, or 0 when empty. relayout
     * gives y in increasing order along the list, so the last cell is on the lowest row; rows at
     * 0, 20 and 40 with height 12 give 52. Non-empty text needs a font.
     */
    public int getContentBottom(final short dummy) {
        try {
            if (this.isEmpty(682971803)) {
                if (dummy == 255) {
                    throw new IllegalStateException();
                }
                return 0;
            }
            return font.height + ((MapTileUtil)cells.get(cells.size() - 1)).tileY * -1375073155;
        }
        catch (final RuntimeException e) {
            throw ErrorTracer.wrap(e, new StringBuilder().append("px.al(").append(')').toString());
        }
    }
    
    /**
     * Same bottom edge as getContentBottom, without the short check.
     */
    public int getBottomEdge() {
        return this.isEmpty(-990847656) ? 0 : (font.height + ((MapTileUtil)cells.get(cells.size() - 1)).tileY * -1375073155);
    }
    
    public int getBottomEdgeB() {
        return this.isEmpty(1285832168) ? 0 : (font.height + ((MapTileUtil)cells.get(cells.size() - 1)).tileY * -1375073155);
    }
    
    public int getBottomEdgeC() {
        return this.isEmpty(-297268586) ? 0 : (font.height + ((MapTileUtil)cells.get(cells.size() - 1)).tileY * -1375073155);
    }
    
    // Sets the client's area flag when the focused position lies inside the listed coordinate boxes.
    static final void updateHoverState(final byte dummy) {
        try {
            // Cleared first, so the flag ends set only when the current position falls in one of
            // the boxes below.
            client.menuState = 0;
            // Tile coordinates are the base offset plus the player's position shifted right by 7,
            // which divides by 128 rounding down; a player x of 640 adds 5.
            final int cx = 572364811 * ScreenPosition.baseX + (1981894979 * ClientState.localPlayer.x >> 7);
            final int cy = -275311945 * WorldMapScaleMasks.baseY + (ClientState.localPlayer.y * -553869971 >> 7);
            // With cx from 3053 to 3156, a byte of -1 or less throws IllegalStateException before
            // any box is tested.
            if (cx >= 3053 && cx <= 3156 && dummy <= -1) {
                throw new IllegalStateException();
            }
            // The first two boxes set the flag; all bounds are inclusive.
            if (cx >= 3053 && cx <= 3156 && cy >= 3056 && cy <= 3136) {
                client.menuState = -1591269301;
            }
            if (cx >= 3072 && cx <= 3118 && cy >= 9492 && cy <= 9535) {
                client.menuState = -1591269301;
            }
            // Tested after the first two boxes, so inside this box the flag ends at 0 whenever it
            // read as 1.
            if (1 == client.menuState * -1771740829 && cx >= 3139 && cx <= 3199 && cy >= 3008 && cy <= 3062) {
                client.menuState = 0;
            }
        }
        catch (final RuntimeException e) {
            throw ErrorTracer.wrap(e, new StringBuilder().append("px.kd(").append(')').toString());
        }
    }
    
    /**
     * Appends at the end of the text. The second argument goes to insertText as the cell-count cap
     * (0 for none), not as a position.
     */
    HashedInt insertStringAt(final String insertText, final int insertPosition, final byte dummy) {
        try {
            return this.insertText(insertText, cells.size(), insertPosition, 1834345645);
        }
        catch (final RuntimeException e) {
            throw ErrorTracer.wrap(e, new StringBuilder().append("px.av(").append(')').toString());
        }
    }
    
    /**
     * Same append as insertStringAt, with the second argument used as the count cap.
     */
    HashedInt insertAtEnd(final String text, final int anchorIndex) {
        return this.insertText(text, cells.size(), anchorIndex, 1592143418);
    }
    
    HashedInt insertAtEndB(final String text, final int anchorIndex) {
        return this.insertText(text, cells.size(), anchorIndex, -880179055);
    }
    
    HashedInt insertAtEndC(final String text, final int anchorIndex) {
        return this.insertText(text, cells.size(), anchorIndex, -1874689277);
    }
    
    /**
     * Relays out every cell; the setters call it after storing a changed value. It does nothing
     * for empty text or without a font.
     */
    void refresh(final int dummy) {
        try {
            this.relayout(0, cells.size(), 687239746);
        }
        catch (final RuntimeException e) {
            throw ErrorTracer.wrap(e, new StringBuilder().append("px.by(").append(')').toString());
        }
    }
    
    // Recomputes positions for the rows touched by the given range.
    void relayout(final int rangeStart, final int rangeEnd, final int dummy) {
        try {
            if (this.isEmpty(-1691007773)) {
                return;
            }
            // For non-empty text, an int at or below -1217429168 throws IllegalStateException.
            if (dummy <= -1217429168) {
                throw new IllegalStateException();
            }
            if (font == null) {
                return;
            }
            // bounds can cover more rows than the range, as chosen by linesBetween from the two
            // modes. Only a pass over the whole list counts as fullRange, and only such a pass
            // starts y at 0 and gets the vertical shift.
            final Pair bounds = this.linesBetween(rangeStart, rangeEnd, -1753222514);
            final boolean fullRange = (int)bounds.first == 0 && (int)bounds.second == cells.size();
            int rowStart = (int)bounds.first;
            int curX = 0;
            // A partial pass resumes at the y that the range's first cell already has, so rows
            // before it keep their places.
            int curY = fullRange ? 0 : (((MapTileUtil)cells.get((int)bounds.first)).tileY * -1375073155);
            int rowCount = 0;
            // When the range reaches the end, the loop runs one step past the last cell so the
            // final row is always placed. On that step the last cell is fetched only to avoid an
            // out-of-range get, and it adds no width.
            for (int pos = (int)bounds.first; pos <= (int)bounds.second; ++pos) {
                final boolean pastEnd = pos >= cells.size();
                final MapTileUtil cell = (MapTileUtil)cells.get(pastEnd ? (cells.size() - 1) : pos);
                final int adv = pastEnd ? 0 : this.charAdvance(cell, false, (byte) 19);
                final boolean hardBreak = !pastEnd && cell.marker == '\n';
                // A soft break happens only with soft wrapping on and only when this cell would
                // push the row past the wrap width; a cell that exactly reaches the width still
                // fits. With width 30, cells 10 wide fit three to a row.
                final boolean softBreak = !pastEnd && this.hasLineLimit((byte) 1) && adv + curX > -1474112745 * wrapWidth;
                if (hardBreak || softBreak || pastEnd) {
                    // The breaking cell is not placed on the ending row but starts the next one.
                    // That is also how a newline ends up at the start of the row it opens.
                    int breakPos = pos;
                    int nextStartX = 0;
                    // Word wrap: move the break back to the last space or newline on this row.
                    if (softBreak && 1 == wordMode * 1680495705) {
                        // Example with width 30, cells 10 wide and "ab cd": at c the row would
                        // reach 40, so the scan steps back to the space at 2. a and b fill the row
                        // with width 20, and the space starts the next row with x already 10. The
                        // row's first cell is never tested, so a space carried to a row's start
                        // cannot produce an empty row.
                        int look = breakPos;
                        int lookAdv = 0;
                        while (look > rowStart) {
                            final MapTileUtil scan = (MapTileUtil)cells.get(look);
                            // lookAdv sums the widths from look up to, but not including, the
                            // overflowing cell. Those cells leave the ending row and set the next
                            // row's starting x.
                            lookAdv += ((look < breakPos) ? this.charAdvance(scan, false, (byte) 12) : 0);
                            if (' ' == scan.marker || scan.marker == '\n') {
                                breakPos = look;
                                curX -= lookAdv;
                                nextStartX = lookAdv;
                                break;
                            }
                            --look;
                        }
                    }
                    // runX starts at minus the alignment offset of the finished row's width, so
                    // each row is aligned about x 0; with centring, a 20-wide row starts at -10.
                    int runX = -alignOffset(curX, (byte) -33);
                    for (int i = rowStart; i < breakPos; ++i) {
                        final MapTileUtil place = (MapTileUtil)cells.get(i);
                        final int cellAdv = this.charAdvance(place, false, (byte) -11);
                        // Positions are written multiplied by the constants whose counterparts the
                        // readers in this class use.
                        place.tileX = runX * -32844405;
                        place.tileY = -311374635 * curY;
                        runX += cellAdv;
                    }
                    // Cells from breakPos onward, including any carried partial word, begin the
                    // next row.
                    rowStart = breakPos;
                    curX = nextStartX;
                    // Rows advance by the line height; getContentBottom adds font.height to the
                    // last row's top.
                    curY += this.getLineHeight(-423902223);
                    ++rowCount;
                }
                // The current cell's width is added after any break, so it counts toward whichever
                // row it starts or continues.
                curX += (pastEnd ? 0 : adv);
            }
            // Only a full pass knows the total row count, so only such a pass shifts rows for
            // vertical modes 1 and 2. For example, 3 rows of 20 in mode 1 move up by 30 and span
            // -30 to 30.
            if (0 != -287439239 * breakMode && fullRange) {
                final int push = this.scaleByMode(rowCount * this.getLineHeight(1527316173), -1272661550);
                for (int i = 0; i < cells.size(); ++i) {
                    ((MapTileUtil)cells.get(i)).tileY -= push * -311374635;
                }
            }
        }
        catch (final RuntimeException e) {
            throw ErrorTracer.wrap(e, new StringBuilder().append("px.bc(").append(')').toString());
        }
    }
    
    /**
     * Full relayout like refresh, without refresh's exception wrapping; relayout still wraps its
     * own errors.
     */
    void relayoutAll() {
        this.relayout(0, cells.size(), -352241714);
    }
    
    /**
     * Same full relayout as relayoutAll.
     */
    void relayoutAllB() {
        this.relayout(0, cells.size(), 87498928);
    }
}

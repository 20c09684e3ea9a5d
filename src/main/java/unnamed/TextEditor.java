/*
 * Keeps the editing state of one text field on top of a TextLayout buffer: a caret and anchor that
 * bound the selection, a scroll origin, a viewport size, and caps on length and rows. Typing,
 * pasting, deleting, mouse clicks and caret moves mostly end in setSelection, which clamps
 * positions to the buffer, restarts the blink count, scrolls the caret into view and tells the
 * cursor listener. Edits then call adjustAfterEdit to trim the text to its caps, and notifyChanged
 * to tell the change listener. Until beginInsertion or startInsertion applies a font, the pending
 * flag is false: setSelection and setViewOrigin then store values unclamped, and adjustAfterEdit
 * does nothing. Many methods come in several near-identical copies; many of those that take an
 * extra argument check it against a fixed value and rethrow any RuntimeException through
 * ExceptionWrapper with a short tag.
 */
package unnamed;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

// Int fields are stored multiplied by a constant; reads multiply by its inverse.
public class TextEditor {

   static GameClock2 clock;

   public static final int MODE_NONE = 0;
   static final int MODE_SINGLE = 1;

   static final int MODE_MULTI = 2;

   static final int MODE_ALL = 4;

   static final int STATE_IDLE = 0;
   static final int STATE_ACTIVE = 1;
   static final int STATE_LOCKED = 3;

   /**
    * Chooses which characters typing, pasting and filtering accept. isWordChar switches on its
    * scaled value: 1, 2, 3 and 4 each pick a rule, and any other value, including the
    * constructor's 0, accepts every character.
    */
   int charClass;

   /**
    * Caret index into the buffer's cells, stored scaled. It is the moving end of the selection and
    * the place where typed and pasted text goes in.
    */
   int caretPos;
   /**
    * Countdown that a plain mouse click sets and advanceTicks lowers while it is positive. A plain
    * click that comes while it is still positive, on the same index as lastDragPos, becomes a word
    * or line selection.
    */
   int blinkTimer;
   /**
    * Scaled value passed to insertText and insertChar with every insertion; the constructor sets
    * its starting value and nothing in this class changes it afterwards.
    */
   int wrapWidth;

   /**
    * Scroll origin in content pixels. Once pending is set, setViewOrigin keeps it between 0 and
    * the largest origin the content and viewport sizes allow; the scroll helpers write it
    * directly.
    */
   int viewX;
   int viewY;

   /**
    * Viewport width and height in pixels as last given to setViewSize. They serve as the visible
    * span for clamping the scroll origin, for keeping the caret in view and for page moves.
    */
   int charWidth;
   int charHeight;
   /**
    * False until a font is applied by beginInsertion or startInsertion, and cleared by
    * finishPending and its copies. While false, setSelection and setViewOrigin store raw values,
    * adjustAfterEdit trims nothing, and mouse clicks map to index 0.
    */
   boolean pending;
   /**
    * Drag behaviour chosen by the last mouse click: 0 after a plain click extends by character
    * from the anchor, and the values written with a word or line selection make drags extend by
    * whole words or lines.
    */
   int dragMode;
   /**
    * Fixed end of the selection, stored scaled. It equals the caret whenever nothing is selected,
    * which is what isSelectionActive tests.
    */
   int anchorPos;
   /**
    * Index of the last plain click, or start of the last word selected by a word click.
    * Extend-clicks and word or line drags measure from here, and repeat clicks compare against it.
    */
   int lastDragPos;
   /**
    * Largest number of cells the buffer may hold; adjustAfterEdit deletes every cell from this
    * index to the end.
    */
   int maxLength;
   /**
    * Blink counter that the advance methods keep in 0..59. setSelection resets it to 0 whenever
    * the caret moves, so the caret shows at once after each move.
    */
   int ticks;
   /**
    * Scaled value that the scroll offset setters store and the matching getters return; the
    * editing and scrolling code in this class does not read it.
    */
   int scrollOffset;
   /**
    * True while the field takes caret input. setSelectionMode only lets it be true while enabled,
    * drags and the blink check require it, and clearing it collapses the selection.
    */
   boolean selecting;
   boolean enabled;
   /**
    * The text being edited. Every caret, anchor and drag index in this class is an index into its
    * cells.
    */
   TextLayout buffer;
   /**
    * Second layout kept with the same font and wrap width as buffer; pushUndo and its copies
    * replace its whole text.
    */
   TextLayout undoBuffer;
   /**
    * Told by setSelection, and by the setCaretPosition methods, each time the anchor or caret
    * changes while pending.
    */
   ChangeListener cursorListener;
   /**
    * Told by notifyChanged after the text changes; it may stay null, in which case nothing is
    * told.
    */
   ChangeListener changeListener;

   public int getMaxLength() {
      return maxLength * -1432568976;
   }

   /**
    * Passes lines to the buffer's setWordModeChecked. Unlike setRowLimit, it neither re-trims the
    * text nor notifies the change listener, so existing text may exceed the new setting until the
    * next edit.
    */
   public void setMaxLines(int lines, byte dummy) {
      try {
         this.buffer.setWordModeChecked(lines, 1042043941);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.aw(").append(')').toString());
      }
   }

   /**
    * Returns the second layout, the same object that getUndoBuffer returns.
    */
   public TextLayout getRedoBuffer() {
      return this.undoBuffer;
   }

   public int getCharLimit() {
      return this.buffer.getWrapWidth((byte) 1);
   }

   /**
    * Does nothing and returns false when the given text equals the current text. Otherwise it
    * filters the text through charClass, replaces the whole buffer, re-runs selection, view and
    * limit handling, and notifies the change listener.
    */
   public boolean setTextIfChanged(String text) {
      if (!this.buffer.getText(1949165343).equals(text)) {
         String filtered = this.filterInput(text, (byte) 42);
         this.buffer.replaceAll(filtered, 1462399020);
         this.setSelection(1080078881 * this.anchorPos, -191282695 * this.caretPos, 734605753);
         this.setViewOrigin(1170236757 * this.viewX, this.viewY * -1193197131, 2040478791);
         this.adjustAfterEdit(-2036297119);
         this.notifyChanged((byte) 4);
         return true;
      } else {
         return false;
      }
   }

   public int getLimitRaw() {
      return this.buffer.getMaxLines(1014335003);
   }

   public int getLimitAlt() {
      return this.buffer.getMaxLines(-504369178);
   }

   public int getMaxRowsRaw() {
      return this.buffer.getWordModeValue(750028703);
   }

   public int getMaxRowsAlt() {
      return this.buffer.getWordModeValue(869012493);
   }

   /**
    * Row cap as the buffer holds it. adjustAfterEdit trims against this value, and isMultiline
    * compares it with 1.
    */
   public int getLineCountFromBuffer(int dummy) {
      try {
         return this.buffer.getMaxLines(-2053078791);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.cc(").append(')').toString());
      }
   }

   /**
    * Stores the new row cap in the buffer and enforces it at once. The change listener is told,
    * and true returned, only when adjustAfterEdit actually removed text.
    */
   public boolean setRowLimitAlt(int limit) {
      this.buffer.setMaxLines(limit, (byte) -99);
      if (this.adjustAfterEdit(-1893857668)) {
         this.notifyChanged((byte) 4);
         return true;
      } else {
         return false;
      }
   }

   /**
    * Guarded form of setRowLimitAlt. When trimming cut text, any dummy other than -923313975
    * throws IllegalStateException before the listener is told, and the catch rethrows it wrapped.
    */
   public boolean setRowLimit(int limit, int dummy) {
      try {
         this.buffer.setMaxLines(limit, (byte) -100);
         if (this.adjustAfterEdit(-1931785155)) {
            if (dummy != -923313975) {
               throw new IllegalStateException();
            }
            this.notifyChanged((byte) 4);
            return true;
         }
         return false;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.ae(").append(')').toString());
      }
   }

   /**
    * Stores the new length cap and trims right away; true and a change notice only follow when
    * text was cut. A dummy of -458913399 throws in that case, after the text has already been
    * trimmed.
    */
   public boolean setMaxLength(int length, int dummy) {
      try {
         this.maxLength = length * -1238583775;
         if (this.adjustAfterEdit(-1896120385)) {
            if (dummy == -458913399) {
               throw new IllegalStateException();
            }
            this.notifyChanged((byte) 4);
            return true;
         }
         return false;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.aa(").append(')').toString());
      }
   }

   public TextLayout getBufferAlt() {
      return this.buffer;
   }

   public TextLayout getBufferCopy() {
      return this.buffer;
   }

   /**
    * Stores the offset scaled; the scroll offset getters return it.
    */
   public void setRowGap(int offset) {
      this.scrollOffset = offset * -118194625;
   }

   public void setMaxLinesAlt(int lines) {
      this.buffer.setWordModeChecked(lines, 1042043941);
   }

   /**
    * Same result as isEnabled: whether the field takes input.
    */
   public boolean isEnabledFlag() {
      return this.enabled;
   }

   public boolean isEnabledAlt() {
      return this.enabled;
   }

   public boolean isEnabledCopy() {
      return this.enabled;
   }

   /**
    * Same flag that isPending returns.
    */
   public boolean isUpdating() {
      return this.pending;
   }

   public void deleteNextCharCopy() {
      if (!this.collapseSelection(1807083861) && this.caretPos * 1322171211 < this.buffer.getCellCount((byte) 54)) {
         int index = this.buffer.removeCharAt(174428745 * this.caretPos, -2053066050);
         this.notifyChanged((byte) 4);
         this.setSelection(index, index, 931371357);
      }
   }

   /**
    * Returns the value last stored by setScrollOffset or its copies.
    */
   public int getScrollOffsetAlt2() {
      return this.scrollOffset * 723808703;
   }

   public int getScrollOffsetRaw() {
      return this.scrollOffset * 723808703;
   }

   public int getScrollOffsetCopy() {
      return this.scrollOffset * 723808703;
   }

   public int getScrollOffsetValue() {
      return this.scrollOffset * 723808703;
   }

   /**
    * Only the reference is stored; setSelection calls the listener later, and a null listener
    * turns the notice off.
    */
   public void setCursorObserver(ChangeListener listener, int dummy) {
      try {
         this.cursorListener = listener;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.bs(").append(')').toString());
      }
   }

   /**
    * Replaces any earlier change listener; null stops the notices from notifyChanged.
    */
   public void setChangeListener(ChangeListener listener) {
      this.changeListener = listener;
   }

   /**
    * Replaces the whole text of the second layout and always returns true. A failure inside
    * replaceAll comes back wrapped by ExceptionWrapper.
    */
   boolean pushUndo(String text, byte dummy) {
      try {
         this.undoBuffer.replaceAll(text, -1445907405);
         return true;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.aq(").append(')').toString());
      }
   }

   /**
    * Same as pushUndo without the guard argument or the wrapping.
    */
   boolean pushUndoAlt(String text) {
      this.undoBuffer.replaceAll(text, -1156321692);
      return true;
   }

   boolean pushUndoCopy(String text) {
      this.undoBuffer.replaceAll(text, 1037326195);
      return true;
   }

   /**
    * Forward delete. A selection is deleted instead of a character. Otherwise the cell at the
    * caret is removed unless the caret is already at the end, and the caret goes to the index
    * removeCharAt returns.
    */
   public void deleteNextCharAlt() {
      if (!this.collapseSelection(1831142904) && this.caretPos * 1322171211 < this.buffer.getCellCount((byte) 62)) {
         int index = this.buffer.removeCharAt(1322171211 * this.caretPos, -719787625);
         this.notifyChanged((byte) 4);
         this.setSelection(index, index, 68158156);
      }
   }

   /**
    * Guarded read of the scroll offset, the value setScrollOffset stores.
    */
   public int getScrollOffsetByte(byte dummy) {
      try {
         return this.scrollOffset * 723808703;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.cu(").append(')').toString());
      }
   }

   public int getRowCount() {
      return this.buffer.getMaxLines(-1634720133);
   }

   /**
    * Same flag as isSelectionMode.
    */
   public boolean isSelectionModeAlt() {
      return this.selecting;
   }

   /**
    * Same call as setLineSpacing: the value goes to the buffer's setLineSpacingC.
    */
   public void setLeftMargin(int spacing) {
      this.buffer.setLineSpacingC(spacing, (byte) 32);
   }

   /**
    * Both arguments must lie in 0..2. Out-of-range input returns false without touching the
    * buffer; otherwise the buffer's setModeAndOffset takes them and decides the result. Example:
    * (1, 3) fails the vertical check and returns false.
    */
   public boolean isValidCell(int horizontal, int vertical) {
      boolean valid = true;
      if (horizontal < 0 || horizontal > 2) {
         valid = false;
      }

      if (vertical < 0 || vertical > 2) {
         valid = false;
      }

      if (valid) {
         return this.buffer.setModeAndOffset(horizontal, vertical, -678625930);
      } else {
         return false;
      }
   }

   /**
    * Passes spacing to the buffer unchanged. No trimming or notice follows, even if the layout's
    * rows change.
    */
   public void setLineSpacing(int spacing, int dummy) {
      try {
         this.buffer.setLineSpacingC(spacing, (byte) 32);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.ad(").append(')').toString());
      }
   }

   public void setLineSpacingAlt(int spacing) {
      this.buffer.setLineSpacingC(spacing, (byte) 32);
   }

   /**
    * The second layout, kept in step with buffer for font and wrap width.
    */
   public TextLayout getUndoBuffer() {
      return this.undoBuffer;
   }

   /**
    * Applies the font to both layouts and sets pending, after which setViewOrigin and setSelection
    * clamp for real. Returns true if pending was newly set, the view or selection moved, or
    * trimming cut text.
    */
   boolean startInsertion(Font2 font) {
      // Taken before pending is set, so it records whether this call is the one that turns pending
      // on.
      boolean changed = !this.pending;
      this.buffer.applyFont(font, 1055767812);
      this.undoBuffer.applyFont(font, -585997331);
      this.pending = true;
      // Must come after pending is set. Re-applying the stored origin and selection brings values
      // stored while pending was false into range.
      changed |= this.setViewOrigin(this.viewX * 1170236757, 1803766269 * this.viewY, 2040478791);
      changed |= this.setSelection(1422970877 * this.anchorPos, 1322171211 * this.caretPos, 1279632021);
      // Text added while pending was false was never trimmed, so the caps are enforced here for
      // the first time.
      if (this.adjustAfterEdit(-2085568567)) {
         this.notifyChanged((byte) 4);
         changed = true;
      }

      return changed;
   }

   /**
    * Same value as getLineCountFromBuffer, without the guard.
    */
   public int getLineCount() {
      return this.buffer.getMaxLines(1778045548);
   }

   public void setRowOffset(int offset) {
      this.scrollOffset = offset * -118194625;
   }

   public void deletePreviousWordCopy() {
      if (!this.collapseSelection(1740797891) && this.caretPos * -1762325876 > 0) {
         Pair word = this.getWordRange(this.caretPos * 1322171211 - 1, 2102627980);
         int index = this.buffer.deleteRangeClamped((Integer) word.first, -1265248698 * this.caretPos, 1007355650);
         this.notifyChanged((byte) 4);
         this.setSelection(index, index, -355193485);
      }
   }

   /**
    * Stores the offset scaled; getScrollOffsetByte and the other getters read it back.
    */
   public void setScrollOffset(int offset, byte dummy) {
      try {
         this.scrollOffset = offset * -118194625;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.ax(").append(')').toString());
      }
   }

   public void setScrollOffsetAlt(int offset) {
      this.scrollOffset = offset * -118194625;
   }

   /**
    * Pastes clipboard text at the caret. A dummy of -1203910851 or less throws once the clipboard
    * has contents, and the catch rethrows it wrapped; other dummies paste normally.
    */
   public void pasteText(Clipboard clipboard, int dummy) {
      try {
         // getContents takes a requestor; null is allowed, and an empty clipboard gives null,
         // which skips the paste.
         Transferable contents = clipboard.getContents(null);
         if (null != contents) {
            if (dummy <= -1203910851) {
               throw new IllegalStateException();
            }
            if (contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
               if (dummy <= -1203910851) {
                  throw new IllegalStateException();
               }
               // Any failure inside this block is swallowed, including an unsupported flavor or an
               // I/O error from getTransferData and any exception from the edit itself; parts of
               // the edit that already ran stay applied.
               try {
                  // The pasted text is filtered by charClass first, so characters the field
                  // refuses never reach the buffer.
                  String text = this.filterInput((String) contents.getTransferData(DataFlavor.stringFlavor), (byte) 122);
                  // Deletes any selection so the paste replaces it; with no selection nothing is
                  // removed.
                  this.collapseSelection(2132048253);
                  HashedInt inserted = this.buffer.insertText(text, this.caretPos * 1322171211, -2088724375 * this.wrapWidth, 39755345);
                  // The two values from the returned HashedInt become the new anchor and caret,
                  // placing the caret where insertText reports.
                  this.setSelection(inserted.getValueChecked((byte) -83), inserted.getValueChecked((byte) -6), 880562247);
                  // Trims after inserting, so a paste that overruns a cap is cut from the end of
                  // the text, which may not be the pasted part.
                  this.adjustAfterEdit(-2059179825);
                  this.notifyChanged((byte) 4);
               } catch (Exception ignored) {
               }
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.bw(").append(')').toString());
      }
   }

   /**
    * With a selection and no extend, the caret jumps to the selection's right end instead of
    * stepping. Otherwise it steps one cell right unless already at the end. A dummy of 626049960
    * or more returns early whenever something is selected.
    */
   public void moveRight(boolean extend, int dummy) {
      try {
         if (this.isSelectionActive(-1601411461)) {
            if (dummy >= 626049960) {
               return;
            }
            if (!extend) {
               if (dummy >= 626049960) {
                  return;
               }
               // Example: anchor 3 and caret 7 collapse to 7; anchor 9 and caret 4 collapse to 9.
               this.moveCaretTo(Math.max(this.anchorPos * 1422970877, this.caretPos * 1322171211), extend, (byte) -23);
               return;
            }
         }
         // With extend, the anchor stays put, so the selection grows or shrinks by one cell.
         if (this.caretPos * 1322171211 < this.buffer.getCellCount((byte) 61)) {
            this.moveCaretTo(1 + this.caretPos * 1322171211, extend, (byte) 16);
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.ba(").append(')').toString());
      }
   }

   /**
    * Passes span to the buffer's setPaddingTop; no trimming or notice follows.
    */
   public void clearRange(int span, int dummy) {
      try {
         this.buffer.setPaddingTop(span, -1334958848);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.az(").append(')').toString());
      }
   }

   /**
    * Anchor at 0 and caret at the cell count, so the caret ends at the end of the text and is
    * scrolled into view.
    */
   public void selectEntire() {
      this.setSelection(0, this.buffer.getCellCount((byte) 105), 1573289054);
   }

   /**
    * Same arithmetic as scrollDown without the guard: one line height down, capped so the view
    * bottom does not pass the content bottom.
    */
   public void scrollDownAlt() {
      this.viewY = Math.min(Math.max(0, this.buffer.getContentBottom((short) 2189) - this.charHeight * 227423931), this.viewY * 1803766269 + this.buffer.getLineHeight(1699915089)) * -643703979;
   }

   public void scrollDownCopy() {
      this.viewY = Math.min(Math.max(0, this.buffer.getContentBottom((short) 10551) - this.charHeight * 227423931), this.viewY * 1803766269 + this.buffer.getLineHeight(342352869)) * -643703979;
   }

   public void scrollDownAlt3() {
      this.viewY = Math.min(Math.max(0, this.buffer.getContentBottom((short) -11473) - this.charHeight * -2130807028), this.viewY * 533710979 + this.buffer.getLineHeight(-994942077)) * -643703979;
   }

   /**
    * Same paste steps as pasteText without the guard: filter, delete any selection, insert at the
    * caret, select the reported range, trim, notify. Every failure is swallowed.
    */
   public void pasteFromClipboard(Clipboard clipboard) {
      Transferable contents = clipboard.getContents(null);
      if (null != contents && contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
         try {
            String text = this.filterInput((String) contents.getTransferData(DataFlavor.stringFlavor), (byte) 82);
            this.collapseSelection(2106866664);
            HashedInt inserted = this.buffer.insertText(text, this.caretPos * 1322171211, -2088724375 * this.wrapWidth, 550757251);
            this.setSelection(inserted.getValueChecked((byte) -88), inserted.getValueChecked((byte) -70), 270879495);
            this.adjustAfterEdit(-1878482491);
            this.notifyChanged((byte) 4);
         } catch (Exception ignored) {
         }
      }
   }

   public void pasteFromClipboardAlt(Clipboard clipboard) {
      Transferable contents = clipboard.getContents(null);
      if (null != contents && contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
         try {
            String text = this.filterInput((String) contents.getTransferData(DataFlavor.stringFlavor), (byte) 65);
            this.collapseSelection(1854764246);
            HashedInt inserted = this.buffer.insertText(text, this.caretPos * 1080521211, -2088724375 * this.wrapWidth, -736175123);
            this.setSelection(inserted.getValueChecked((byte) -127), inserted.getValueChecked((byte) -122), 1847426984);
            this.adjustAfterEdit(-1945928524);
            this.notifyChanged((byte) 4);
         } catch (Exception ignored) {
         }
      }
   }

   /**
    * Same scan as findLineBounds: returns the start and end of the line holding start.
    */
   Pair findLineBoundsB(int start) {
      int length = this.buffer.getCellCount((byte) 76);
      int lineStart = 0;
      int lineEnd = length;

      int i;
      for (i = start; i > 0; --i) {
         if (this.buffer.getCell(i - 1, (byte) 44).marker == '\n') {
            lineStart = i;
            break;
         }
      }

      for (i = start; i < length; ++i) {
         if (this.buffer.getCell(i, (byte) 58).marker == '\n') {
            lineEnd = i;
            break;
         }
      }

      return new Pair(lineStart, lineEnd);
   }

   /**
    * Same scan as findLineBounds: returns the start and end of the line holding start.
    */
   Pair findLineBoundsC(int start) {
      int length = this.buffer.getCellCount((byte) 61);
      int lineStart = 0;
      int lineEnd = length;

      int i;
      for (i = start; i > 0; --i) {
         if (this.buffer.getCell(i - 1, (byte) 3).marker == '\n') {
            lineStart = i;
            break;
         }
      }

      for (i = start; i < length; ++i) {
         if (this.buffer.getCell(i, (byte) -52).marker == '\n') {
            lineEnd = i;
            break;
         }
      }

      return new Pair(lineStart, lineEnd);
   }

   /**
    * Same scan as findLineBounds: returns the start and end of the line holding start.
    */
   Pair findLineBoundsD(int start) {
      int length = this.buffer.getCellCount((byte) 118);
      int lineStart = 0;
      int lineEnd = length;

      int i;
      for (i = start; i > 0; --i) {
         if (this.buffer.getCell(i - 1, (byte) -25).marker == '\n') {
            lineStart = i;
            break;
         }
      }

      for (i = start; i < length; ++i) {
         if (this.buffer.getCell(i, (byte) -40).marker == '\n') {
            lineEnd = i;
            break;
         }
      }

      return new Pair(lineStart, lineEnd);
   }

   /**
    * Current character class as isWordChar switches on it.
    */
   public int getCharClass() {
      return this.charClass * -1660195199;
   }

   /**
    * Guarded read of the buffer's getWordModeValue, the value the constructor's
    * setWordModeChecked(1) call initialises.
    */
   public int getBufferLimit(byte dummy) {
      try {
         return this.buffer.getWordModeValue(605924218);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.cn(").append(')').toString());
      }
   }

   /**
    * Moves the view up one line height, stopping at 0. Like scrollDown it writes viewY directly:
    * no listener is told and setViewOrigin's clamping is bypassed.
    */
   public void scrollUp(int dummy) {
      try {
         this.viewY = Math.max(0, 1803766269 * this.viewY - this.buffer.getLineHeight(-2135284574)) * -643703979;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.bi(").append(')').toString());
      }
   }

   /**
    * Same as scrollUp without the guard.
    */
   public void scrollUpAlt() {
      this.viewY = Math.max(0, 1803766269 * this.viewY - this.buffer.getLineHeight(-1060488123)) * -643703979;
   }

   public void scrollUpCopy() {
      this.viewY = Math.max(0, 438966409 * this.viewY - this.buffer.getLineHeight(-2105559501)) * -643703979;
   }

   public int getRowCountRaw() {
      return this.buffer.getPaddingTopB(1256451975);
   }

   public int getRowCountCopy() {
      return this.buffer.getPaddingTopB(1034850377);
   }

   /**
    * Moves the caret to the index that the buffer's findWordBoundaryA gives for the caret and a
    * step of 1. Nothing happens at the end of the text.
    */
   public void moveToRowBelowCopy(boolean extend) {
      if (1322171211 * this.caretPos < this.buffer.getCellCount((byte) 29)) {
         this.moveCaretTo(this.buffer.findWordBoundaryA(1322171211 * this.caretPos, 1), extend, (byte) -125);
      }
   }

   /**
    * True when the row cap held by the buffer is above 1.
    */
   public boolean isMultilineRaw() {
      return this.getLineCountFromBuffer(898812502) > 1;
   }

   /**
    * Same range check as isValidCell. Any dummy of -179142107 or more throws IllegalStateException
    * on every path where horizontal is 0 or more.
    */
   public boolean isValidPos(int horizontal, int vertical, int dummy) {
      try {
         boolean valid = true;
         if (horizontal >= 0) {
            if (dummy >= -179142107) {
               throw new IllegalStateException();
            }
            if (horizontal > 2) {
               if (dummy >= -179142107) {
                  throw new IllegalStateException();
               }
               valid = false;
            }
         } else {
            valid = false;
         }

         if (vertical >= 0) {
            if (vertical > 2) {
               if (dummy >= -179142107) {
                  throw new IllegalStateException();
               }
               valid = false;
            }
         } else {
            valid = false;
         }

         if (valid) {
            if (dummy >= -179142107) {
               throw new IllegalStateException();
            }
            return this.buffer.setModeAndOffset(horizontal, vertical, -581964094);
         }
         return false;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.an(").append(')').toString());
      }
   }

   /**
    * Scrolls one line height down, but the upper limit is content bottom minus view height,
    * floored at 0. Example: content bottom 500, view height 200, viewY 290 and line height 16 give
    * min(300, 306) = 300.
    */
   public void scrollDown(int dummy) {
      try {
         this.viewY = Math.min(Math.max(0, this.buffer.getContentBottom((short) 4623) - this.charHeight * 227423931), this.viewY * 1803766269 + this.buffer.getLineHeight(-887502198)) * -643703979;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.bu(").append(')').toString());
      }
   }

   /**
    * Disabling also clears selecting; enabling leaves it as it was, so selecting is never true
    * while the field is disabled.
    */
   public void setEnabledFlag(boolean enabled) {
      this.enabled = enabled;
      this.selecting = enabled && this.selecting;
   }

   /**
    * Guarded form of setEnabledFlag. When enabling, a dummy of 4 or less throws
    * IllegalStateException after enabled has already been stored.
    */
   public void setEnabled(boolean enabled, byte dummy) {
      try {
         this.enabled = enabled;
         boolean selecting;
         if (enabled) {
            if (dummy <= 4) {
               throw new IllegalStateException();
            }
            if (this.selecting) {
               if (dummy <= 4) {
                  throw new IllegalStateException();
               }
               selecting = true;
            } else {
               selecting = false;
            }
         } else {
            selecting = false;
         }
         this.selecting = selecting;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.af(").append(')').toString());
      }
   }

   /**
    * Clears pending. From then on setSelection and setViewOrigin store without clamping and
    * adjustAfterEdit trims nothing; nothing in the layouts is undone.
    */
   public void finishPending() {
      this.pending = false;
   }

   /**
    * Same as setChangeListener: replaces the listener that notifyChanged calls.
    */
   public void setBufferObserver(ChangeListener listener) {
      this.changeListener = listener;
   }

   /**
    * Scrolls the least needed to show a box around the caret: 10 px either side of its x, and from
    * 3 px above its line to 3 px below the line's bottom. A dummy of 1445400819 or less throws on
    * a needed horizontal or downward move, and returns without scrolling on an upward one.
    */
   void scrollToCaret(int dummy) {
      try {
         // The caret point comes from measuring the span from index 0 to the caret, so it is in
         // content coordinates, the same space as viewX and viewY.
         Pair caretPoint = this.buffer.rangeOf(0, 1322171211 * this.caretPos, (byte) 57).getCharPosition(-1070745654);
         int lineHeight = this.buffer.getLineHeight(1833618923);
         int left = (Integer) caretPoint.first - 10;
         int right = left + 20;
         int top = (Integer) caretPoint.second - 3;
         int bottom = 6 + top + lineHeight;
         int viewLeft = 1170236757 * this.viewX;
         int viewRight = viewLeft + 281895221 * this.charWidth;
         int viewTop = this.viewY * 1803766269;
         int viewBottom = viewTop + this.charHeight * 227423931;
         int newViewX = this.viewX * 1170236757;
         int newViewY = this.viewY * 1803766269;
         // Each axis is handled on its own. Example: caret x 150, view x 0, width 100: left 140
         // and right 160; 160 exceeds 100, so the new view x is 160 - 100 = 60.
         if (left < viewLeft) {
            if (dummy <= 1445400819) {
               throw new IllegalStateException();
            }
            newViewX = left;
         } else if (right > viewRight) {
            if (dummy <= 1445400819) {
               throw new IllegalStateException();
            }
            newViewX = right - 281895221 * this.charWidth;
         }

         // The top test comes first, so when the box is taller than the view, its top edge wins.
         if (top < viewTop) {
            if (dummy <= 1445400819) {
               return;
            }
            newViewY = top;
         } else if (bottom > viewBottom) {
            if (dummy <= 1445400819) {
               throw new IllegalStateException();
            }
            newViewY = bottom - 227423931 * this.charHeight;
         }

         // setViewOrigin clamps the result to the content, so near the content edges the view may
         // stop short of the box.
         this.setViewOrigin(newViewX, newViewY, 2040478791);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.cx(").append(')').toString());
      }
   }

   /**
    * Stores the new viewport size, then re-applies the view origin, since a bigger view lowers the
    * largest allowed origin. Returns true if the size changed or the origin moved. When the width
    * is unchanged, a dummy other than -827732084 throws.
    */
   public boolean setViewSize(int width, int height, int dummy) {
      try {
         boolean changed;
         // Example: width stays 200 while height goes from 100 to 120, so changed is true from the
         // height test alone.
         if (width == 281895221 * this.charWidth) {
            if (dummy != -827732084) {
               throw new IllegalStateException();
            }
            changed = 227423931 * this.charHeight != height;
         } else {
            changed = true;
         }
         this.charWidth = -145708771 * width;
         this.charHeight = height * -207446413;
         return changed | this.setViewOrigin(this.viewX * 1170236757, 1803766269 * this.viewY, 2040478791);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.ag(").append(')').toString());
      }
   }

   /**
    * A negative width means no limit and becomes Integer.MAX_VALUE. Both layouts get the same wrap
    * width, then adjustAfterEdit runs its row check on the new layout.
    */
   public boolean setMaxWidth(int width, int dummy) {
      try {
         if (width < 0) {
            width = Integer.MAX_VALUE;
         }
         boolean result;
         // result starts as whether the width equals the buffer's current wrap width, and becomes
         // true when trimming cuts text. With the width unchanged, a dummy of 342190277 or more
         // throws.
         if (width == this.buffer.getWrapWidth((byte) 11)) {
            if (dummy >= 342190277) {
               throw new IllegalStateException();
            }
            result = true;
         } else {
            result = false;
         }
         this.buffer.setWrapWidth(width, 1806466912);
         this.undoBuffer.setWrapWidth(width, 678602639);
         if (this.adjustAfterEdit(-2015609229)) {
            if (dummy >= 342190277) {
               throw new IllegalStateException();
            }
            this.notifyChanged((byte) 4);
            result = true;
         }
         return result;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.ao(").append(')').toString());
      }
   }

   /**
    * Same steps as setMaxWidth without the guard.
    */
   public boolean setMaxWidthAlt(int width) {
      if (width < 0) {
         width = Integer.MAX_VALUE;
      }
      boolean result = width == this.buffer.getWrapWidth((byte) 32);
      this.buffer.setWrapWidth(width, 515457214);
      this.undoBuffer.setWrapWidth(width, 1247112581);
      if (this.adjustAfterEdit(-1852699570)) {
         this.notifyChanged((byte) 4);
         result = true;
      }
      return result;
   }

   public void handlePress(int x, int y) {
      if (this.pending && this.isSelectionState((byte) 0)) {
         int contentX = x + 1623490819 * this.viewX;
         int contentY = y + this.viewY * 2069804879;
         Pair cell = this.getCharCellPair(-1550125844);
         int index = this.buffer.findLineIndexAt(contentX - (Integer) cell.first, contentY - (Integer) cell.second, (byte) 48);
         switch (1159024926 * this.dragMode) {
            case 0:
               this.setSelection(this.anchorPos * -579888990, index, 283084449);
               break;
            case 1:
               this.setRangeFromPair(this.getWordRange(1069602612 * this.lastDragPos, 601097986), this.getWordRange(index, 1545409414), -688476977);
               break;
            case 2:
               this.setRangeFromPair(this.getLineRange(this.lastDragPos * 1252841213, (byte) 81), this.getLineRange(index, (byte) 59), -688476977);
               break;
            default:
               break;
         }
      }
   }

   /**
    * While pending and selecting, maps the pointer to an index and extends the selection by
    * dragMode: 0 keeps the anchor and moves the caret there, 1 spans from the word at lastDragPos
    * to the word under the pointer, 2 does the same with whole lines. Other modes do nothing. A
    * dummy of 1109900090 or less returns early.
    */
   public void handleDrag(int x, int y, int dummy) {
      try {
         if (this.pending) {
            if (dummy <= 1109900090) {
               return;
            }
            if (this.isSelectionState((byte) 0)) {
               if (dummy <= 1109900090) {
                  throw new IllegalStateException();
               }
               // Screen to content coordinates: add the scroll origin, then subtract the text
               // offset from getCharCellPair before asking the buffer. Example: x 30 with view x
               // 50 and an offset of 4 gives 76.
               int contentX = x + 1170236757 * this.viewX;
               int contentY = y + this.viewY * 1803766269;
               Pair cell = this.getCharCellPair(-1550125844);
               int index = this.buffer.findLineIndexAt(contentX - (Integer) cell.first, contentY - (Integer) cell.second, (byte) 127);
               switch (-518060953 * this.dragMode) {
                  case 0:
                     this.setSelection(this.anchorPos * 1422970877, index, 378617365);
                     break;
                  case 1:
                     this.setRangeFromPair(this.getWordRange(1252841213 * this.lastDragPos, 137997400), this.getWordRange(index, 1334363301), -688476977);
                     break;
                  case 2:
                     this.setRangeFromPair(this.getLineRange(this.lastDragPos * 1252841213, (byte) 76), this.getLineRange(index, (byte) 89), -688476977);
                     break;
                  default:
                     break;
               }
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.bq(").append(')').toString());
      }
   }

   public void handleDragAlt(int x, int y) {
      if (this.pending && this.isSelectionState((byte) 0)) {
         int contentX = x + 1170236757 * this.viewX;
         int contentY = y + this.viewY * -128624038;
         Pair cell = this.getCharCellPair(-1550125844);
         int index = this.buffer.findLineIndexAt(contentX - (Integer) cell.first, contentY - (Integer) cell.second, (byte) 52);
         switch (-602201137 * this.dragMode) {
            case 0:
               this.setSelection(this.anchorPos * -1054062304, index, 456736688);
               break;
            case 1:
               this.setRangeFromPair(this.getWordRange(1391028492 * this.lastDragPos, 885366152), this.getWordRange(index, 859945898), -688476977);
               break;
            case 2:
               this.setRangeFromPair(this.getLineRange(this.lastDragPos * 225969999, (byte) 87), this.getLineRange(index, (byte) 11), -688476977);
               break;
            default:
               break;
         }
      }
   }

   /**
    * Anchor index as setSelection last stored it.
    */
   public int getAnchorPos(byte dummy) {
      try {
         return this.anchorPos * 1422970877;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.ct(").append(')').toString());
      }
   }

   /**
    * True when caret and anchor differ, that is when some text is selected. In that case any dummy
    * other than -1601411461 throws; every caller in this class passes that value.
    */
   boolean isSelectionActive(int dummy) {
      try {
         boolean differs;
         if (this.caretPos * 1322171211 != 1422970877 * this.anchorPos) {
            if (dummy != -1601411461) {
               throw new IllegalStateException();
            }
            differs = true;
         } else {
            differs = false;
         }
         return differs;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.cr(").append(')').toString());
      }
   }

   /**
    * Vertical scroll origin in content pixels.
    */
   public int getViewY(int dummy) {
      try {
         return 1803766269 * this.viewY;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.cl(").append(')').toString());
      }
   }

   /**
    * Moves the caret to the cell count, the end of the text; with extend the anchor stays,
    * selecting up to the end.
    */
   public void moveToBufferEnd(boolean extend, int dummy) {
      try {
         this.moveCaretTo(this.buffer.getCellCount((byte) 72), extend, (byte) 58);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.bt(").append(')').toString());
      }
   }

   public void moveToBufferEndCopy(boolean extend) {
      this.moveCaretTo(this.buffer.getCellCount((byte) 30), extend, (byte) -52);
   }

   /**
    * Moves the caret to the start of its line: the first element of getLineRange, just after the
    * preceding newline, or 0.
    */
   public void moveCaretAfter(boolean extend, byte dummy) {
      try {
         this.moveCaretTo((Integer) this.getLineRange(1322171211 * this.caretPos, (byte) 103).first, extend, (byte) 23);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.bj(").append(')').toString());
      }
   }

   /**
    * Same scan as getWordRange without the guard: a word runs between space, newline or tab cells.
    */
   Pair findWordBounds(int start) {
      int length = this.buffer.getCellCount((byte) 63);
      int wordStart = 0;
      int wordEnd = length;

      int i;
      for (i = start; i > 0; --i) {
         if (this.isWhitespace(this.buffer.getCell(i - 1, (byte) -79).marker, (byte) -125)) {
            wordStart = i;
            break;
         }
      }

      for (i = start; i < length; ++i) {
         if (this.isWhitespace(this.buffer.getCell(i, (byte) 16).marker, (byte) -111)) {
            wordEnd = i;
            break;
         }
      }

      return new Pair(wordStart, wordEnd);
   }

   /**
    * Number of whole lines that fit in the view height, by integer division. Example: height 100
    * with 16-pixel lines gives 6. A line height of 0 throws ArithmeticException, which comes back
    * wrapped.
    */
   int getCharsPerLine(int dummy) {
      try {
         return this.charHeight * 227423931 / this.buffer.getLineHeight(-412133747);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.cw(").append(')').toString());
      }
   }

   int getCharsPerLineAlt() {
      return this.charHeight * 227423931 / this.buffer.getLineHeight(-1930334688);
   }

   /**
    * Guarded form of startInsertion with the same steps. A dummy of -377921004 or less throws when
    * pending was false, or when trimming cut text.
    */
   boolean beginInsertion(Font2 font, int dummy) {
      try {
         boolean changed;
         if (!this.pending) {
            if (dummy <= -377921004) {
               throw new IllegalStateException();
            }
            changed = true;
         } else {
            changed = false;
         }
         this.buffer.applyFont(font, 1098246793);
         this.undoBuffer.applyFont(font, 1094164138);
         this.pending = true;
         changed |= this.setViewOrigin(this.viewX * 1170236757, 1803766269 * this.viewY, 2040478791);
         changed |= this.setSelection(1422970877 * this.anchorPos, 1322171211 * this.caretPos, 4819918);
         if (this.adjustAfterEdit(-1981955117)) {
            if (dummy <= -377921004) {
               throw new IllegalStateException();
            }
            this.notifyChanged((byte) 4);
            changed = true;
         }
         return changed;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.ar(").append(')').toString());
      }
   }

   public void setCursorCallback(ChangeListener cursorCallback) {
      this.cursorListener = cursorCallback;
   }

   /**
    * Both layouts are created here and get setWordModeChecked(1). The field starts enabled but not
    * selecting, and pending stays false until a font is applied, so nothing is clamped or trimmed
    * before then.
    */
   TextEditor() {
      this.buffer = new TextLayout();
      this.undoBuffer = new TextLayout();
      this.selecting = false;
      this.enabled = true;
      this.ticks = 0;
      this.pending = false;
      this.scrollOffset = 0;
      this.dragMode = 0;
      this.charClass = 0;
      this.caretPos = 0;
      this.anchorPos = 0;
      this.lastDragPos = 0;
      this.blinkTimer = 0;
      this.wrapWidth = 482969639;
      this.maxLength = -908899873;
      this.charWidth = 0;
      this.charHeight = 0;
      this.viewX = 0;
      this.viewY = 0;
      this.buffer.setWordModeChecked(1, 1042043941);
      this.undoBuffer.setWordModeChecked(1, 1042043941);
   }

   /**
    * Compares the unfiltered text with the buffer, so input that differs only in refused
    * characters still replaces and notifies. Example: class 3, buffer "12", text "1a2": it
    * differs, filters to "12", and returns true.
    */
   public boolean replaceTextIfChanged(String text) {
      if (!this.buffer.getText(1171330863).equals(text)) {
         String filtered = this.filterInput(text, (byte) 61);
         this.buffer.replaceAll(filtered, 112160418);
         // Runs again after replaceAll with the old anchor and caret so they are clamped to the
         // new cell count; a shorter text pulls them back to its end.
         this.setSelection(this.anchorPos * 1422970877, this.caretPos * 1322171211, 1898493641);
         this.setViewOrigin(this.viewX * 1170236757, this.viewY * 1803766269, 2040478791);
         this.adjustAfterEdit(-1918994847);
         // Notifies even when the filtered text equals the old text, as in the example above.
         this.notifyChanged((byte) 4);
         return true;
      } else {
         return false;
      }
   }

   /**
    * Tells the change listener if one is set. Every call in this class passes 4, the only value
    * the guard accepts.
    */
   void notifyChanged(byte dummy) {
      try {
         if (null != this.changeListener) {
            if (dummy != 4) {
               throw new IllegalStateException();
            }
            this.changeListener.onChanged(-1083303950);
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.dd(").append(')').toString());
      }
   }

   /**
    * Same as notifyChanged without the guard.
    */
   void notifyChangedAlt() {
      if (null != this.changeListener) {
         this.changeListener.onChanged(-1083303950);
      }
   }

   void notifyChangedCopy() {
      if (null != this.changeListener) {
         this.changeListener.onChanged(-1083303950);
      }
   }

   /**
    * Advances the blink counter modulo 60, and lowers the click countdown while it is positive.
    * Example: a counter at 59 becomes (59 + 1) % 60 = 0. When the countdown is positive, a dummy
    * of 1900777379 throws.
    */
   void advanceTicks(int dummy) {
      try {
         this.ticks = (1 + this.ticks * -927562215) % 60 * -1925351895;
         // Once the countdown reaches 0, a click no longer counts as a repeat click.
         if (-1189192165 * this.blinkTimer > 0) {
            if (dummy == 1900777379) {
               throw new IllegalStateException();
            }
            this.blinkTimer -= 492653587;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.am(").append(')').toString());
      }
   }

   public boolean updateViewOrigin(int x, int y) {
      if (!this.isPending(-734095646)) {
         this.viewX = x * 1362915325;
         this.viewY = y * 1649122449;
         return false;
      } else {
         int oldX = this.viewX * 1170236757;
         int oldY = this.viewY * 1803766269;
         int maxX = Math.max(0, this.buffer.measureContentHeight(-1790950873) - this.charWidth * 683493458 + 2);
         int maxY = Math.max(0, this.buffer.getContentBottom((short) 25922) - this.charHeight * 227423931 + 1);
         this.viewX = Math.max(0, Math.min(maxX, x)) * 1362915325;
         this.viewY = Math.max(0, Math.min(maxY, y)) * -643703979;
         return 1170236757 * this.viewX != oldX || oldY != this.viewY * 1803766269;
      }
   }

   /**
    * Before pending, stores the origin unchecked and returns false. Afterwards it clamps x to
    * 0..(measureContentHeight minus view width plus 2) and y to 0..(content bottom minus view
    * height plus 1), and returns whether either coordinate moved.
    */
   public boolean setViewOrigin(int x, int y, int dummy) {
      try {
         // Every call in this class passes 2040478791, the only dummy the guards accept.
         if (!this.isPending(-569326591)) {
            if (dummy != 2040478791) {
               throw new IllegalStateException();
            }
            this.viewX = x * 1362915325;
            this.viewY = y * -643703979;
            return false;
         }
         int oldX = this.viewX * 1170236757;
         int oldY = 1803766269 * this.viewY;
         // Example: content bottom 300 with view height 100 gives a largest y of 201, so y 250 is
         // stored as 201. When the content is smaller than the view, the outer max keeps the limit
         // at 0.
         int maxX = Math.max(0, this.buffer.measureContentHeight(-1266876120) - this.charWidth * 281895221 + 2);
         int maxY = Math.max(0, this.buffer.getContentBottom((short) -15823) - 227423931 * this.charHeight + 1);
         this.viewX = Math.max(0, Math.min(maxX, x)) * 1362915325;
         this.viewY = Math.max(0, Math.min(maxY, y)) * -643703979;
         if (1170236757 * this.viewX == oldX) {
            if (dummy != 2040478791) {
               throw new IllegalStateException();
            }
            if (oldY == this.viewY * 1803766269) {
               return false;
            }
            if (dummy != 2040478791) {
               throw new IllegalStateException();
            }
         }
         return true;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.au(").append(')').toString());
      }
   }

   public int getViewYAlt() {
      return this.viewY * 813783209;
   }

   /**
    * Same step as advanceTicks without the guard: counter modulo 60 and countdown lowered while
    * positive.
    */
   void advanceBlinkAlt() {
      this.ticks = (1 + this.ticks * -927562215) % 60 * -1925351895;
      if (-1189192165 * this.blinkTimer > 0) {
         this.blinkTimer -= 492653587;
      }
   }

   /**
    * Same step as advanceTicks without the guard.
    */
   void advanceBlinkCopy() {
      this.ticks = (1 + this.ticks * -927562215) % 60 * -1925351895;
      if (-1189192165 * this.blinkTimer > 0) {
         this.blinkTimer -= 492653587;
      }
   }

   /**
    * Whether the field takes input; setSelectionMode refuses to turn selecting on while it is
    * false.
    */
   public boolean isEnabled(byte dummy) {
      try {
         return this.enabled;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.cb(").append(')').toString());
      }
   }

   void centerCaret() {
      Pair caretPoint = this.buffer.rangeOf(0, -1409902710 * this.caretPos, (byte) 93).getCharPosition(-1070745654);
      int lineHeight = this.buffer.getLineHeight(-200511311);
      int left = (Integer) caretPoint.first - 10;
      int right = left + 20;
      int top = (Integer) caretPoint.second - 3;
      int bottom = 6 + top + lineHeight;
      int viewLeft = -1338616666 * this.viewX;
      int viewRight = viewLeft + this.charWidth * 281895221;
      int viewTop = this.viewY * 1833549575;
      int viewBottom = viewTop + this.charHeight * 1084586199;
      int newViewX = this.viewX * 1170236757;
      int newViewY = this.viewY * 1803766269;
      if (left < viewLeft) {
         newViewX = left;
      } else if (right > viewRight) {
         newViewX = right - this.charWidth * 281895221;
      }

      if (top < viewTop) {
         newViewY = top;
      } else if (bottom > viewBottom) {
         newViewY = bottom - this.charHeight * 289678400;
      }

      this.setViewOrigin(newViewX, newViewY, 2040478791);
   }

   void centerCaretAlt() {
      Pair caretPoint = this.buffer.rangeOf(0, 1322171211 * this.caretPos, (byte) 53).getCharPosition(-1070745654);
      int lineHeight = this.buffer.getLineHeight(-1870019942);
      int left = (Integer) caretPoint.first - 10;
      int right = left + 20;
      int top = (Integer) caretPoint.second - 3;
      int bottom = 6 + top + lineHeight;
      int viewLeft = 152577483 * this.viewX;
      int viewRight = viewLeft + this.charWidth * 281895221;
      int viewTop = this.viewY * 1803766269;
      int viewBottom = viewTop + this.charHeight * 463968945;
      int newViewX = this.viewX * 1170236757;
      int newViewY = this.viewY * 453328165;
      if (left < viewLeft) {
         newViewX = left;
      } else if (right > viewRight) {
         newViewX = right - this.charWidth * -65723342;
      }

      if (top < viewTop) {
         newViewY = top;
      } else if (bottom > viewBottom) {
         newViewY = bottom - this.charHeight * 227423931;
      }

      this.setViewOrigin(newViewX, newViewY, 2040478791);
   }

   public void setCursorListener(ChangeListener cursorListener) {
      this.cursorListener = cursorListener;
   }

   /**
    * Moves the caret to the end of its line: the index of the next newline cell, or the cell
    * count.
    */
   public void extendToRowEndAlt(boolean extend) {
      this.moveCaretTo((Integer) this.getLineRange(1322171211 * this.caretPos, (byte) 103).second, extend, (byte) 69);
   }

   public boolean setCaretPositionLimited(int anchor, int caret) {
      if (!this.isPending(-596212159)) {
         this.anchorPos = anchor * -1535703723;
         this.caretPos = caret * 1973591362;
         return false;
      } else {
         if (anchor > this.buffer.getCellCount((byte) 71)) {
            anchor = this.buffer.getCellCount((byte) 92);
         }

         if (caret > this.buffer.getCellCount((byte) 116)) {
            caret = this.buffer.getCellCount((byte) 67);
         }

         boolean changed = this.anchorPos * 2112560050 != anchor || this.caretPos * 1322171211 != caret;
         this.anchorPos = anchor * -1535703723;
         if (this.caretPos * 619729938 != caret) {
            this.caretPos = caret * 93331522;
            this.ticks = 0;
            this.scrollToCaret(1763250032);
         }

         if (changed && this.cursorListener != null) {
            this.cursorListener.onChanged(-1083303950);
         }

         return changed;
      }
   }

   boolean adjustScrollAfterEdit() {
      if (!this.isPending(248283244)) {
         return false;
      } else {
         boolean changed = false;
         if (this.buffer.getCellCount((byte) 106) > -350918151 * this.maxLength) {
            this.buffer.deleteRangeClamped(this.maxLength * 1517047265, this.buffer.getCellCount((byte) 74), 1355054494);
            changed = true;
         }

         int maxLines = this.getLineCountFromBuffer(1913278796);
         if (this.buffer.getVisibleLineCount(1586895268) > maxLines) {
            int cut = this.buffer.findWordBoundaryA(0, maxLines) - 1;
            this.buffer.deleteRangeClamped(cut, this.buffer.getCellCount((byte) 114), 2022921031);
            changed = true;
         }

         if (changed) {
            int caret = this.caretPos * 1527900404;
            int anchor = 1422970877 * this.anchorPos;
            int length = this.buffer.getCellCount((byte) 65);
            if (this.caretPos * 1322171211 > length) {
               caret = length;
            }

            if (1422970877 * this.anchorPos > length) {
               anchor = length;
            }

            this.setSelection(anchor, caret, 1182287178);
         }

         return changed;
      }
   }

   boolean adjustScrollAfterEditAlt() {
      if (!this.isPending(-351011265)) {
         return false;
      } else {
         boolean changed = false;
         if (this.buffer.getCellCount((byte) 47) > 1520289745 * this.maxLength) {
            this.buffer.deleteRangeClamped(this.maxLength * -957195993, this.buffer.getCellCount((byte) 33), 86565929);
            changed = true;
         }

         int maxLines = this.getLineCountFromBuffer(973472854);
         if (this.buffer.getVisibleLineCount(1446285069) > maxLines) {
            int cut = this.buffer.findWordBoundaryA(0, maxLines) - 1;
            this.buffer.deleteRangeClamped(cut, this.buffer.getCellCount((byte) 119), -1447241648);
            changed = true;
         }

         if (changed) {
            int caret = this.caretPos * 1322171211;
            int anchor = 1923473044 * this.anchorPos;
            int length = this.buffer.getCellCount((byte) 98);
            if (this.caretPos * 1322171211 > length) {
               caret = length;
            }

            if (1422970877 * this.anchorPos > length) {
               anchor = length;
            }

            this.setSelection(anchor, caret, -290182967);
         }

         return changed;
      }
   }

   /**
    * Same trimming as adjustAfterEdit without the guard: length cap, then row cap, then the
    * selection is clamped.
    */
   boolean adjustScrollAfterEditCopy() {
      if (!this.isPending(-142793571)) {
         return false;
      } else {
         boolean changed = false;
         if (this.buffer.getCellCount((byte) 39) > 1517047265 * this.maxLength) {
            this.buffer.deleteRangeClamped(this.maxLength * 1517047265, this.buffer.getCellCount((byte) 96), -307792140);
            changed = true;
         }

         int maxLines = this.getLineCountFromBuffer(1103899501);
         if (this.buffer.getVisibleLineCount(1044021297) > maxLines) {
            int cut = this.buffer.findWordBoundaryA(0, maxLines) - 1;
            this.buffer.deleteRangeClamped(cut, this.buffer.getCellCount((byte) 65), 269401811);
            changed = true;
         }

         if (changed) {
            int caret = this.caretPos * 1322171211;
            int anchor = 1422970877 * this.anchorPos;
            int length = this.buffer.getCellCount((byte) 115);
            if (this.caretPos * 1322171211 > length) {
               caret = length;
            }

            if (1422970877 * this.anchorPos > length) {
               anchor = length;
            }

            this.setSelection(anchor, caret, 2000280933);
         }

         return changed;
      }
   }

   /**
    * Enforces the length and row caps once pending is set, and returns whether text was cut. It
    * does not tell the change listener itself: callers must call notifyChanged, and most edits
    * here do so whatever it returns. Any dummy of -1840539312 or more throws on each path that
    * returns false before trimming, or that trims.
    */
   boolean adjustAfterEdit(int dummy) {
      try {
         if (!this.isPending(-555631296)) {
            if (dummy >= -1840539312) {
               throw new IllegalStateException();
            }
            return false;
         }
         boolean changed = false;
         // Length cap first: cells from maxLength to the end are deleted. Example: 12 cells with a
         // cap of 10 delete cells 10 and 11.
         if (this.buffer.getCellCount((byte) 53) > this.maxLength * 1517047265) {
            if (dummy >= -1840539312) {
               throw new IllegalStateException();
            }
            this.buffer.deleteRangeClamped(this.maxLength * 1517047265, this.buffer.getCellCount((byte) 99), -1183333626);
            changed = true;
         }
         // Then the row cap. When the buffer shows more rows than the cap, everything from one
         // before the index that findWordBoundaryA gives for index 0 and a step of maxLines is
         // deleted.
         int maxLines = this.getLineCountFromBuffer(-1583786681);
         if (this.buffer.getVisibleLineCount(2094790441) > maxLines) {
            if (dummy >= -1840539312) {
               throw new IllegalStateException();
            }
            int cut = this.buffer.findWordBoundaryA(0, maxLines) - 1;
            this.buffer.deleteRangeClamped(cut, this.buffer.getCellCount((byte) 48), -1440167636);
            changed = true;
         }
         // Anchor and caret are pulled back to the new cell count before setSelection, which
         // clamps again and tells the cursor listener.
         if (changed) {
            if (dummy >= -1840539312) {
               throw new IllegalStateException();
            }
            int caret = this.caretPos * 1322171211;
            int anchor = 1422970877 * this.anchorPos;
            int length = this.buffer.getCellCount((byte) 83);
            if (this.caretPos * 1322171211 > length) {
               if (dummy >= -1840539312) {
                  throw new IllegalStateException();
               }
               caret = length;
            }
            if (1422970877 * this.anchorPos > length) {
               anchor = length;
            }
            this.setSelection(anchor, caret, 1921851109);
         }
         return changed;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.cj(").append(')').toString());
      }
   }

   /**
    * Offset of the text within the view, from the buffer's alignOffset on the view width and
    * scaleByMode on the view height. The mouse handlers subtract it before hit-testing.
    */
   Pair getCharCellPair(int dummy) {
      try {
         int x = this.buffer.alignOffset(this.charWidth * 281895221, (byte) -19);
         int y = this.buffer.scaleByMode(227423931 * this.charHeight, -1272661550);
         return new Pair(x, y);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.dg(").append(')').toString());
      }
   }

   /**
    * Same as getCharCellPair without the guard.
    */
   Pair getCharCellPairAlt() {
      int x = this.buffer.alignOffset(this.charWidth * 281895221, (byte) -120);
      int y = this.buffer.scaleByMode(227423931 * this.charHeight, -1272661550);
      return new Pair(x, y);
   }

   Pair getCharCellPairCopy() {
      int x = this.buffer.alignOffset(this.charWidth * 281895221, (byte) -50);
      int y = this.buffer.scaleByMode(-1374207729 * this.charHeight, -1272661550);
      return new Pair(x, y);
   }

   /**
    * Caret index; it equals the anchor when nothing is selected.
    */
   public int getCaretPosCopy() {
      return this.caretPos * 1322171211;
   }

   public int getCaretPosRaw() {
      return this.caretPos * 1322171211;
   }

   /**
    * Guarded form of selectAll: anchor 0 and caret at the cell count.
    */
   public void selectWholeText(int dummy) {
      try {
         this.setSelection(0, this.buffer.getCellCount((byte) 121), -569967798);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.al(").append(')').toString());
      }
   }

   public void copySelection(Clipboard clipboard) {
      TextSpan span = this.buffer.rangeOf(this.anchorPos * 600105466, 1322171211 * this.caretPos, (byte) 119);
      if (!span.isEmpty((byte) 41)) {
         String text = span.getTextFrom(-1424451665);
         if (!text.isEmpty()) {
            clipboard.setContents(new StringSelection(text), null);
         }
      }
   }

   /**
    * Copies the span between anchor and caret. An empty span or empty text leaves the clipboard
    * untouched. setContents gets a null owner, so no lost-ownership notice follows.
    */
   public void copySelectionAlt(Clipboard clipboard) {
      TextSpan span = this.buffer.rangeOf(this.anchorPos * 1422970877, 1322171211 * this.caretPos, (byte) 49);
      if (!span.isEmpty((byte) 64)) {
         String text = span.getTextFrom(-1690933691);
         if (!text.isEmpty()) {
            clipboard.setContents(new StringSelection(text), null);
         }
      }
   }

   public void copySelectionCopy(Clipboard clipboard) {
      TextSpan span = this.buffer.rangeOf(this.anchorPos * 1422970877, 1322171211 * this.caretPos, (byte) 90);
      if (!span.isEmpty((byte) 3)) {
         String text = span.getTextFrom(-2040847934);
         if (!text.isEmpty()) {
            clipboard.setContents(new StringSelection(text), null);
         }
      }
   }

   public int getMaxCount() {
      return -1413674164 * this.maxLength;
   }

   public void setBlockStart(int span) {
      this.buffer.setPaddingTop(span, -1334958848);
   }

   public int getCharCount(byte dummy) {
      try {
         return this.buffer.getWrapWidth((byte) -42);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.cs(").append(')').toString());
      }
   }

   /**
    * Guarded form of copySelectionAlt. Once the span is not empty, a dummy of -857776505 or more
    * throws; cutClipboard passes a value below that.
    */
   public void copyToClipboard(Clipboard clipboard, int dummy) {
      try {
         TextSpan span = this.buffer.rangeOf(this.anchorPos * 1422970877, 1322171211 * this.caretPos, (byte) 53);
         if (!span.isEmpty((byte) 56)) {
            if (dummy >= -857776505) {
               throw new IllegalStateException();
            }
            String text = span.getTextFrom(-2110295444);
            if (!text.isEmpty()) {
               if (dummy >= -857776505) {
                  throw new IllegalStateException();
               }
               clipboard.setContents(new StringSelection(text), null);
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.bb(").append(')').toString());
      }
   }

   /**
    * Horizontal scroll origin in content pixels.
    */
   public int getViewX(byte dummy) {
      try {
         return this.viewX * 1170236757;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.cq(").append(')').toString());
      }
   }

   /**
    * Same check as isValidCell: both arguments in 0..2, then the buffer's setModeAndOffset
    * decides.
    */
   public boolean isInRangeCell(int horizontal, int vertical) {
      boolean valid = true;

      if (horizontal < 0 || horizontal > 2) {
         valid = false;
      }

      if (vertical < 0 || vertical > 2) {
         valid = false;
      }

      if (valid) {
         return this.buffer.setModeAndOffset(horizontal, vertical, -564240157);
      } else {
         return false;
      }
   }

   /**
    * Same steps as setSelection without the guard: store raw values before pending, clamp to the
    * cell count afterwards, reset the blink and scroll when the caret moves, and notify on any
    * change.
    */
   public boolean setCaretPositionClamped(int anchor, int caret) {
      if (!this.isPending(-2065667169)) {
         this.anchorPos = anchor * -1535703723;
         this.caretPos = caret * 1586198115;
         return false;
      } else {
         if (anchor > this.buffer.getCellCount((byte) 112)) {
            anchor = this.buffer.getCellCount((byte) 90);
         }

         if (caret > this.buffer.getCellCount((byte) 98)) {
            caret = this.buffer.getCellCount((byte) 79);
         }

         boolean changed = this.anchorPos * 1422970877 != anchor || this.caretPos * 1322171211 != caret;
         this.anchorPos = anchor * -1535703723;
         if (this.caretPos * 1322171211 != caret) {
            this.caretPos = caret * 1586198115;
            this.ticks = 0;
            this.scrollToCaret(1842431409);
         }

         if (changed && this.cursorListener != null) {
            this.cursorListener.onChanged(-1083303950);
         }

         return changed;
      }
   }

   /**
    * Caret index in cells, as setSelection last stored it.
    */
   public int getCaretPosition(int dummy) {
      try {
         return this.caretPos * 1322171211;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.cv(").append(')').toString());
      }
   }

   public boolean setCaretPosition(int anchor, int caret) {
      if (!this.isPending(538631118)) {
         this.anchorPos = anchor * 2062174905;
         this.caretPos = caret * -167234646;
         return false;
      } else {
         if (anchor > this.buffer.getCellCount((byte) 86)) {
            anchor = this.buffer.getCellCount((byte) 78);
         }

         if (caret > this.buffer.getCellCount((byte) 35)) {
            caret = this.buffer.getCellCount((byte) 120);
         }

         boolean changed = this.anchorPos * 1422970877 != anchor || -451009920 * this.caretPos != caret;
         this.anchorPos = anchor * -85645955;
         if (1398592953 * this.caretPos != caret) {
            this.caretPos = caret * 1586198115;
            this.ticks = 0;
            this.scrollToCaret(1698861877);
         }

         if (changed && this.cursorListener != null) {
            this.cursorListener.onChanged(-1083303950);
         }

         return changed;
      }
   }

   public int getAnchorCopy() {
      return this.anchorPos * 1422970877;
   }

   public boolean setCaretPositionAlt(int anchor, int caret) {
      if (!this.isPending(394985823)) {
         this.anchorPos = anchor * -56902146;
         this.caretPos = caret * 1586198115;
         return false;
      } else {
         if (anchor > this.buffer.getCellCount((byte) 100)) {
            anchor = this.buffer.getCellCount((byte) 71);
         }

         if (caret > this.buffer.getCellCount((byte) 114)) {
            caret = this.buffer.getCellCount((byte) 99);
         }

         boolean changed = this.anchorPos * -1137205769 != anchor || 1322171211 * this.caretPos != caret;
         this.anchorPos = anchor * -584783866;
         if (-505159863 * this.caretPos != caret) {
            this.caretPos = caret * 1586198115;
            this.ticks = 0;
            this.scrollToCaret(2000784750);
         }

         if (changed && this.cursorListener != null) {
            this.cursorListener.onChanged(-1083303950);
         }

         return changed;
      }
   }

   public int getLineCountRaw(byte dummy) {
      try {
         return this.buffer.getPaddingTopB(770454930);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.co(").append(')').toString());
      }
   }

   /**
    * Guarded form of finishPending: clears pending.
    */
   public void resetPending(int dummy) {
      try {
         this.pending = false;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.ak(").append(')').toString());
      }
   }

   public boolean setSelectingState(boolean active) {
      boolean selecting = active && this.enabled;
      boolean changed = this.selecting != selecting;
      this.selecting = selecting;
      if (!this.selecting) {
         this.setSelection(this.caretPos * -1854466479, 1322171211 * this.caretPos, 225749645);
      }

      return changed;
   }

   /**
    * Whether the field takes caret input, as setSelectionMode last set it.
    */
   public boolean isSelectionMode() {
      return this.selecting;
   }

   /**
    * Guarded read of selecting; the drag, release and blink checks call it with 0.
    */
   public boolean isSelectionState(byte dummy) {
      try {
         return this.selecting;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.cg(").append(')').toString());
      }
   }

   /**
    * Moves the caret to index 0; with extend the anchor stays, selecting back to the start.
    */
   public void moveToStartPlain(boolean extend) {
      this.moveCaretTo(0, extend, (byte) -3);
   }

   /**
    * Character rule for the current class: 1 uses WorldMapIcon3.isAlphanumeric, 2
    * AccountType.isAsciiLetter, 3 ScriptFrame.isDigit, and 4 digits plus a few letters. Any other
    * class accepts every character.
    */
   boolean isTokenChar(int ch) {
      switch (-1660195199 * this.charClass) {
         case 1:
            return WorldMapIcon3.isAlphanumeric((char) ch, -1682394141);
         case 2:
            return AccountType.isAsciiLetter((char) ch, -1632314308);
         case 3:
            return ScriptFrame.isDigit((char) ch, (short) 232);
         case 4: {
            char c = (char) ch;
            if (ScriptFrame.isDigit(c, (short) 232)) {
               return true;
            }
            // Class 4 accepts digits plus k, m and b in either case. Example: '5', 'k' and 'B'
            // pass, 'x' fails.
            if ('k' != c && ('K' != c && c != 'm' && 'M' != c && c != 'b') && c != 'B') {
               return false;
            }
            return true;
         }
         default:
            return true;
      }
   }

   boolean isTokenCharAlt(int ch) {
      switch (-1660195199 * this.charClass) {
         case 1:
            return WorldMapIcon3.isAlphanumeric((char) ch, -2081620014);
         case 2:
            return AccountType.isAsciiLetter((char) ch, -1632314308);
         case 3:
            return ScriptFrame.isDigit((char) ch, (short) 232);
         case 4: {
            char c = (char) ch;
            if (ScriptFrame.isDigit(c, (short) 232)) {
               return true;
            }
            if ('k' != c && -461475742 != c && (c != 'm' && 'M' != c && c != 740511509) && c != -149794151) {
               return false;
            }
            return true;
         }
         default:
            return true;
      }
   }

   /**
    * The check that filterInput and the typing methods use, with the same rules as isTokenChar. In
    * class 4, a dummy other than -985592109 throws for most characters; every caller here passes
    * that value.
    */
   boolean isWordChar(int ch, int dummy) {
      try {
         switch (-1660195199 * this.charClass) {
            case 1:
               return WorldMapIcon3.isAlphanumeric((char) ch, -2126631292);
            case 2:
               return AccountType.isAsciiLetter((char) ch, -1632314308);
            case 3:
               return ScriptFrame.isDigit((char) ch, (short) 232);
            case 4: {
               char c = (char) ch;
               if (ScriptFrame.isDigit(c, (short) 232)) {
                  if (dummy != -985592109) {
                     throw new IllegalStateException();
                  }
                  return true;
               }
               if ('k' != c) {
                  if (dummy != -985592109) {
                     throw new IllegalStateException();
                  }
                  if ('K' != c) {
                     if (dummy != -985592109) {
                        throw new IllegalStateException();
                     }
                     if (c != 'm') {
                        if (dummy != -985592109) {
                           throw new IllegalStateException();
                        }
                        if ('M' != c) {
                           if (dummy != -985592109) {
                              throw new IllegalStateException();
                           }
                           if (c != 'b') {
                              if (c != 'B') {
                                 return false;
                              }
                              if (dummy != -985592109) {
                                 throw new IllegalStateException();
                              }
                           }
                        }
                     }
                  }
               }
               return true;
            }
            default:
               return true;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.dc(").append(')').toString());
      }
   }

   /**
    * The caret shows during the first 30 ticks of each 60-tick cycle, and only while selecting.
    * Example: tick 45 hides it. A dummy of 1 or less throws while selecting.
    */
   public boolean isBlinkVisible(byte dummy) {
      try {
         if (this.isSelectionState((byte) 0)) {
            if (dummy <= 1) {
               throw new IllegalStateException();
            }
            // Because a caret move resets ticks to 0, the caret is visible right after every move.
            if (this.ticks * -927562215 % 60 < 30) {
               if (dummy <= 1) {
                  throw new IllegalStateException();
               }
               return true;
            }
         }
         return false;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.ci(").append(')').toString());
      }
   }

   /**
    * Same insertion as typeCharacter without the guard; returns true whether or not the character
    * was accepted.
    */
   public boolean typeCharacterAlt(int ch) {
      if (this.isWordChar(ch, -985592109)) {
         this.collapseSelection(1798529874);
         HashedInt inserted = this.buffer.insertChar((char) ch, this.caretPos * 1322171211, -2088724375 * this.wrapWidth, 120272136);
         this.setSelection(inserted.getValueChecked((byte) -40), inserted.getValueChecked((byte) -25), 612842218);
         this.adjustAfterEdit(-2132847167);
         this.notifyChanged((byte) 4);
      }

      return true;
   }

   public boolean typeAlnumCharacter(int ch) {
      if (this.isWordChar(ch, -985592109)) {
         this.collapseSelection(1865160296);
         HashedInt inserted = this.buffer.insertChar((char) ch, this.caretPos * 1994551691, -1500955265 * this.wrapWidth, 120272136);
         this.setSelection(inserted.getValueChecked((byte) -112), inserted.getValueChecked((byte) -76), -40636954);
         this.adjustAfterEdit(-1878708394);
         this.notifyChanged((byte) 4);
      }

      return true;
   }

   /**
    * Same insertion as typeCharacter without the guard.
    */
   public boolean typeCharacterCopy(int ch) {
      if (this.isWordChar(ch, -985592109)) {
         this.collapseSelection(2086416290);
         HashedInt inserted = this.buffer.insertChar((char) ch, this.caretPos * 1322171211, -2088724375 * this.wrapWidth, 120272136);
         this.setSelection(inserted.getValueChecked((byte) -31), inserted.getValueChecked((byte) -72), 771254730);
         this.adjustAfterEdit(-1854478432);
         this.notifyChanged((byte) 4);
      }

      return true;
   }

   /**
    * Moves to the start of the word before the caret. Looking from caret - 1 skips a space just
    * before the caret. Example: in "foo bar", caret 7 goes to 4, and from 4 it goes to 0. At index
    * 0 nothing happens.
    */
   public void moveToPreviousWord(boolean extend, byte dummy) {
      try {
         if (this.caretPos * 1322171211 > 0) {
            Pair word = this.getWordRange(this.caretPos * 1322171211 - 1, 410337292);
            this.moveCaretTo((Integer) word.first, extend, (byte) 59);
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.bk(").append(')').toString());
      }
   }

   /**
    * Same move as moveToPreviousWord without the guard.
    */
   public void moveToPreviousWordAlt(boolean extend) {
      if (1322171211 * this.caretPos > 0) {
         this.moveCaretTo((Integer) this.getWordRange(this.caretPos * 1322171211 - 1, 868132036).first, extend, (byte) -29);
      }
   }

   /**
    * Same move as moveToPreviousWord without the guard.
    */
   public void moveToPreviousWordCopy(boolean extend) {
      if (1322171211 * this.caretPos > 0) {
         this.moveCaretTo((Integer) this.getWordRange(this.caretPos * 1322171211 - 1, 865314554).first, extend, (byte) -76);
      }
   }

   /**
    * Same move as moveToPreviousWord without the guard.
    */
   public void moveToPreviousWordAlt3(boolean extend) {
      if (1322171211 * this.caretPos > 0) {
         this.moveCaretTo((Integer) this.getWordRange(this.caretPos * 1322171211 - 1, 1557482644).first, extend, (byte) 31);
      }
   }

   /**
    * Moves to the end of the word found from caret + 1. Example: in "foo bar", caret 0 goes to 3
    * and caret 3 goes to 7. When a move is possible, any dummy other than 1 throws.
    */
   public void moveToNextWord(boolean extend, byte dummy) {
      try {
         if (1322171211 * this.caretPos < this.buffer.getCellCount((byte) 85)) {
            if (dummy != 1) {
               throw new IllegalStateException();
            }
            this.moveCaretTo((Integer) this.getWordRange(this.caretPos * 1322171211 + 1, 135538024).second, extend, (byte) 51);
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.bn(").append(')').toString());
      }
   }

   public boolean typeSymbolCharacter(int ch) {
      if (this.isWordChar(ch, -985592109)) {
         this.collapseSelection(2093364420);
         HashedInt inserted = this.buffer.insertChar((char) ch, this.caretPos * 606940239, -2002770171 * this.wrapWidth, 120272136);
         this.setSelection(inserted.getValueChecked((byte) -93), inserted.getValueChecked((byte) -116), 1184077398);
         this.adjustAfterEdit(-1987251855);
         this.notifyChanged((byte) 4);
      }

      return true;
   }

   public void moveToRowBelowAlt2(boolean extend) {
      if (454034943 * this.caretPos < this.buffer.getCellCount((byte) 126)) {
         this.moveCaretTo(this.buffer.findWordBoundaryA(-450728030 * this.caretPos, 1), extend, (byte) 86);
      }
   }

   /**
    * Shared final step of the caret moves. With select, the anchor stays and only the caret moves,
    * growing or shrinking the selection; without it both ends go to index and the selection is
    * dropped. A dummy of 1 throws when select is set.
    */
   void moveCaretTo(int index, boolean select, byte dummy) {
      try {
         if (select) {
            if (dummy == 1) {
               throw new IllegalStateException();
            }
            this.setSelection(this.anchorPos * 1422970877, index, 555096914);
         } else {
            this.setSelection(index, index, -521525976);
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.cf(").append(')').toString());
      }
   }

   /**
    * Same paste steps as pasteFromClipboard: filter, replace any selection, insert at the caret,
    * select the reported range, trim, notify. Every failure is swallowed.
    */
   public void pasteFromClipboardCopy(Clipboard clipboard) {
      Transferable contents = clipboard.getContents(null);
      if (null != contents && contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
         try {
            String text = this.filterInput((String) contents.getTransferData(DataFlavor.stringFlavor), (byte) 107);
            this.collapseSelection(2046492035);
            HashedInt inserted = this.buffer.insertText(text, this.caretPos * 1322171211, -2088724375 * this.wrapWidth, 1607223977);
            this.setSelection(inserted.getValueChecked((byte) -85), inserted.getValueChecked((byte) -2), 331494406);
            this.adjustAfterEdit(-2145777542);
            this.notifyChanged((byte) 4);
         } catch (Exception ignored) {
         }
      }
   }

   public int getRowCountAlt() {
      return this.buffer.getPaddingTopB(285133285);
   }

   /**
    * Same step as advanceTicks without the guard.
    */
   void advanceBlink() {
      this.ticks = (1 + this.ticks * -927562215) % 60 * -1925351895;
      if (-1189192165 * this.blinkTimer > 0) {
         this.blinkTimer -= 492653587;
      }
   }

   /**
    * Moves the caret to the cell count, the end of the text.
    */
   public void moveToBufferEndPlain(boolean extend) {
      this.moveCaretTo(this.buffer.getCellCount((byte) 42), extend, (byte) -8);
   }

   public void moveRightAlt2(boolean extend) {
      if (this.isSelectionActive(-1601411461) && !extend) {
         this.moveCaretTo(Math.max(this.anchorPos * -1968381055, this.caretPos * 1322171211), extend, (byte) -60);
      } else if (this.caretPos * 362155786 < this.buffer.getCellCount((byte) 52)) {
         this.moveCaretTo(1 + this.caretPos * -680713630, extend, (byte) 6);
      }
   }

   /**
    * Same logic as moveRight without the guard: collapse to the right end of a selection, or step
    * one cell right.
    */
   public void moveRightAlt(boolean extend) {
      if (this.isSelectionActive(-1601411461) && !extend) {
         this.moveCaretTo(Math.max(this.anchorPos * 1422970877, this.caretPos * 1322171211), extend, (byte) -2);
      } else if (this.caretPos * 1322171211 < this.buffer.getCellCount((byte) 32)) {
         this.moveCaretTo(1 + this.caretPos * 1322171211, extend, (byte) -40);
      }
   }

   /**
    * Central setter for anchor and caret. After pending, it clamps both to the cell count, returns
    * whether either changed, and on a change tells the cursor listener. Any dummy of -686379005 or
    * less throws on most paths once pending is set.
    */
   public boolean setSelection(int anchor, int caret, int dummy) {
      try {
         // Before pending there may be no layout to clamp against, so values are stored as given
         // and no listener fires; beginInsertion later re-applies them through this method.
         if (!this.isPending(701930769)) {
            this.anchorPos = anchor * -1535703723;
            this.caretPos = caret * 1586198115;
            return false;
         }
         // Only the upper bound is clamped: indices above the cell count become the cell count,
         // and smaller values pass through as given.
         if (anchor > this.buffer.getCellCount((byte) 37)) {
            if (dummy <= -686379005) {
               throw new IllegalStateException();
            }
            anchor = this.buffer.getCellCount((byte) 88);
         }

         if (caret > this.buffer.getCellCount((byte) 90)) {
            if (dummy <= -686379005) {
               throw new IllegalStateException();
            }
            caret = this.buffer.getCellCount((byte) 117);
         }

         boolean changed;
         if (this.anchorPos * 1422970877 == anchor) {
            if (dummy <= -686379005) {
               throw new IllegalStateException();
            }
            if (this.caretPos * 1322171211 == caret) {
               changed = false;
            } else {
               if (dummy <= -686379005) {
                  throw new IllegalStateException();
               }
               changed = true;
            }
         } else {
            changed = true;
         }
         this.anchorPos = anchor * -1535703723;
         // Only a caret move resets the blink and scrolls. Example: setSelection(0, 5) after (2,
         // 5) changes the anchor alone, so the view stays still but the listener is still told.
         if (this.caretPos * 1322171211 != caret) {
            if (dummy <= -686379005) {
               throw new IllegalStateException();
            }
            this.caretPos = caret * 1586198115;
            this.ticks = 0;
            this.scrollToCaret(1588298523);
         }

         if (changed && this.cursorListener != null) {
            if (dummy <= -686379005) {
               throw new IllegalStateException();
            }
            this.cursorListener.onChanged(-1083303950);
         }

         return changed;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.at(").append(')').toString());
      }
   }

   /**
    * selecting becomes true only when active is requested and the field is enabled. Returns
    * whether selecting changed. A dummy of -868007799 or less throws when enabling or when the
    * flag changes.
    */
   public boolean setSelectionMode(boolean active, int dummy) {
      try {
         boolean selecting;
         if (active) {
            if (dummy <= -868007799) {
               throw new IllegalStateException();
            }
            if (this.enabled) {
               if (dummy <= -868007799) {
                  throw new IllegalStateException();
               }
               selecting = true;
            } else {
               selecting = false;
            }
         } else {
            selecting = false;
         }
         boolean changed;
         if (this.selecting != selecting) {
            if (dummy <= -868007799) {
               throw new IllegalStateException();
            }
            changed = true;
         } else {
            changed = false;
         }
         this.selecting = selecting;
         if (!this.selecting) {
            // The anchor moves onto the caret, so the text stays but nothing remains selected.
            this.setSelection(this.caretPos * 1322171211, 1322171211 * this.caretPos, 600882972);
         }

         return changed;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.ap(").append(')').toString());
      }
   }

   /**
    * Span between anchor and caret as the buffer's rangeOf builds it.
    */
   public TextSpan getSelectionAlt() {
      return this.buffer.rangeOf(1422970877 * this.anchorPos, this.caretPos * 1322171211, (byte) 62);
   }

   public TextSpan getSelectionCopy() {
      return this.buffer.rangeOf(-283438645 * this.anchorPos, this.caretPos * 1322171211, (byte) 41);
   }

   /**
    * Anchor at 0 and caret at the cell count; the caret move scrolls the end of the text into
    * view.
    */
   public void selectAll() {
      this.setSelection(0, this.buffer.getCellCount((byte) 89), 1807561775);
   }

   /**
    * Guarded read of the length cap that adjustAfterEdit enforces.
    */
   public int getMaxCountAlt(int dummy) {
      try {
         return 1517047265 * this.maxLength;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.cd(").append(')').toString());
      }
   }

   /**
    * Backspace. A selection is deleted whole. Otherwise the cell before the caret is removed
    * unless the caret is at 0, and the caret goes to the index removeCharAt returns. With nothing
    * selected, a dummy of 737142861 or more throws.
    */
   public void deleteAtCaret(int dummy) {
      try {
         if (!this.collapseSelection(1808579571)) {
            if (dummy >= 737142861) {
               throw new IllegalStateException();
            }
            if (this.caretPos * 1322171211 > 0) {
               int index = this.buffer.removeCharAt(this.caretPos * 1322171211 - 1, -473590389);
               // The change listener is told before the caret moves, so it sees the new text with
               // the old caret.
               this.notifyChanged((byte) 4);
               this.setSelection(index, index, 1357946000);
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.as(").append(')').toString());
      }
   }

   /**
    * Returns the live layout, not a copy; changes made through it skip the caps and listeners
    * here.
    */
   public TextLayout getBuffer(int dummy) {
      try {
         return this.buffer;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.bl(").append(')').toString());
      }
   }

   public int getScrollOffsetAlt() {
      return this.scrollOffset * -137110822;
   }

   public int getMaxRows() {
      return this.buffer.getWordModeValue(2042249221);
   }

   /**
    * Switches the character class and re-filters the existing text. Filtering only removes
    * characters, so a length change shows that something was dropped. Example: class 3 on "a1b2"
    * gives "12", length 4 to 2, so the buffer is replaced and true returned.
    */
   public boolean replaceFilteredText(int charClass) {
      this.charClass = charClass * 1896272257;
      String text = this.buffer.getText(44962030);
      int length = text.length();
      String filtered = this.filterInput(text, (byte) 80);
      if (filtered.length() != length) {
         this.buffer.replaceAll(filtered, -366165011);
         this.setViewOrigin(this.viewX * 1170236757, this.viewY * 1803766269, 2040478791);
         this.adjustAfterEdit(-2089991891);
         this.notifyChanged((byte) 4);
         return true;
      } else {
         return false;
      }
   }

   /**
    * Guarded form of replaceFilteredText; when the text changes, any dummy other than 0 throws
    * after the class has been stored.
    */
   public boolean replaceFilteredAt(int charClass, byte dummy) {
      try {
         this.charClass = charClass * 1896272257;
         String text = this.buffer.getText(1544056193);
         int length = text.length();
         String filtered = this.filterInput(text, (byte) 90);
         if (filtered.length() != length) {
            if (dummy != 0) {
               throw new IllegalStateException();
            }
            this.buffer.replaceAll(filtered, 894355248);
            this.setViewOrigin(this.viewX * 1170236757, this.viewY * 1803766269, 2040478791);
            this.adjustAfterEdit(-2030507941);
            this.notifyChanged((byte) 4);
            return true;
         }
         return false;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.av(").append(')').toString());
      }
   }

   /**
    * Same steps as replaceFilteredText.
    */
   public boolean replaceFilteredTextAlt(int charClass) {
      this.charClass = charClass * 1896272257;
      String text = this.buffer.getText(1500511357);
      int length = text.length();
      String filtered = this.filterInput(text, (byte) 118);
      if (filtered.length() != length) {
         this.buffer.replaceAll(filtered, 1855437050);
         this.setViewOrigin(this.viewX * 1170236757, this.viewY * 1803766269, 2040478791);
         this.adjustAfterEdit(-1918831961);
         this.notifyChanged((byte) 4);
         return true;
      } else {
         return false;
      }
   }

   /**
    * Same steps as replaceFilteredText.
    */
   public boolean replaceFilteredTextCopy(int charClass) {
      this.charClass = charClass * 1896272257;
      String text = this.buffer.getText(196383589);
      int length = text.length();
      String filtered = this.filterInput(text, (byte) 46);
      if (filtered.length() != length) {
         this.buffer.replaceAll(filtered, -1404740958);
         this.setViewOrigin(this.viewX * 1170236757, this.viewY * 1803766269, 2040478791);
         this.adjustAfterEdit(-1948747059);
         this.notifyChanged((byte) 4);
         return true;
      } else {
         return false;
      }
   }

   /**
    * Same selection rule as setRangeFromPair without the guard.
    */
   void setRangeFromPairB(Pair rangeA, Pair rangeB) {
      if ((Integer) rangeB.first < (Integer) rangeA.first) {
         this.setSelection((Integer) rangeA.second, (Integer) rangeB.first, 1141310740);
      } else {
         this.setSelection((Integer) rangeA.first, (Integer) rangeB.second, 157947984);
      }
   }

   /**
    * Same insertion as typeCharacter without the guard.
    */
   public boolean typeCodeCharacter(int ch) {
      if (this.isWordChar(ch, -985592109)) {
         this.collapseSelection(1760882497);
         HashedInt inserted = this.buffer.insertChar((char) ch, this.caretPos * 1322171211, -2088724375 * this.wrapWidth, 120272136);
         this.setSelection(inserted.getValueChecked((byte) -60), inserted.getValueChecked((byte) -91), 756802009);
         this.adjustAfterEdit(-2008285280);
         this.notifyChanged((byte) 4);
      }

      return true;
   }

   /**
    * Keeps the caret's x and moves to the index that the buffer's findLineIndexAt reports on the
    * view's top edge. A dummy argument is accepted but no value throws.
    */
   public void moveToViewTop(boolean extend, int dummy) {
      try {
         Pair caretPoint = this.buffer.rangeOf(0, 1322171211 * this.caretPos, (byte) 51).getCharPosition(-1070745654);
         this.moveCaretTo(this.buffer.findLineIndexAt((Integer) caretPoint.first, this.viewY * 1803766269, (byte) 111), extend, (byte) 43);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.bp(").append(')').toString());
      }
   }

   /**
    * Same as moveToViewTop but on the view's bottom edge, viewY plus the view height.
    */
   public void moveToViewBottom(boolean extend, int dummy) {
      try {
         Pair caretPoint = this.buffer.rangeOf(0, this.caretPos * 1322171211, (byte) 73).getCharPosition(-1070745654);
         this.moveCaretTo(this.buffer.findLineIndexAt((Integer) caretPoint.first, 1803766269 * this.viewY + this.charHeight * 227423931, (byte) 96), extend, (byte) 97);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.bv(").append(')').toString());
      }
   }

   public void moveToViewBottomAlt(boolean extend) {
      Pair caretPoint = this.buffer.rangeOf(0, this.caretPos * 1322171211, (byte) 61).getCharPosition(-1070745654);
      this.moveCaretTo(this.buffer.findLineIndexAt((Integer) caretPoint.first, -311512751 * this.viewY + this.charHeight * 227423931, (byte) 79), extend, (byte) -3);
   }

   /**
    * Copies, then deletes, the selection. With nothing selected, nothing happens and the clipboard
    * keeps its contents. A dummy of -1 or less throws when something is selected.
    */
   public void cutClipboard(Clipboard clipboard, byte dummy) {
      try {
         if (this.isSelectionActive(-1601411461)) {
            if (dummy <= -1) {
               throw new IllegalStateException();
            }
            // The copy must come before collapseSelection, which deletes the text and moves anchor
            // and caret together.
            this.copyToClipboard(clipboard, -1819414692);
            this.collapseSelection(1871889647);
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.bh(").append(')').toString());
      }
   }

   /**
    * Same as selectAll: anchor 0, caret at the cell count.
    */
   public void selectEverything() {
      this.setSelection(0, this.buffer.getCellCount((byte) 47), -354135882);
   }

   /**
    * Span between anchor and caret as the buffer's rangeOf builds it; the copy methods read their
    * text this way.
    */
   public TextSpan getSelectionRange() {
      return this.buffer.rangeOf(1422970877 * this.anchorPos, this.caretPos * 1322171211, (byte) 45);
   }

   public int getViewYRaw() {
      return 1803766269 * this.viewY;
   }

   public int getViewYCopy() {
      return 1803766269 * this.viewY;
   }

   public int getCharClassAlt() {
      return this.charClass * 1133444995;
   }

   public int getCharClassValue(byte dummy) {
      try {
         return this.charClass * -1660195199;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.cy(").append(')').toString());
      }
   }

   public void moveDownPageAlt2(boolean extend) {
      if (this.caretPos * -929415097 < this.buffer.getCellCount((byte) 42)) {
         int lines = this.getCharsPerLine(-111535006);
         this.moveCaretTo(this.buffer.findWordBoundaryA(1322171211 * this.caretPos, lines), extend, (byte) 42);
      }
   }

   /**
    * Moves the caret to index 0; with extend the anchor stays, selecting back to the start.
    */
   public void extendToStart(boolean extend, byte dummy) {
      try {
         this.moveCaretTo(0, extend, (byte) 17);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.bg(").append(')').toString());
      }
   }

   /**
    * Selects from one range to another and keeps the first range wholly selected. If the second
    * starts before the first, the anchor goes to the first's end and the caret to the second's
    * start; otherwise the anchor goes to the first's start and the caret to the second's end.
    * Example: (10,15) and (2,6) give anchor 15, caret 2.
    */
   void setRangeFromPair(Pair rangeA, Pair rangeB, int dummy) {
      try {
         if ((Integer) rangeB.first < (Integer) rangeA.first) {
            this.setSelection((Integer) rangeA.second, (Integer) rangeB.first, -535593875);
         } else {
            this.setSelection((Integer) rangeA.first, (Integer) rangeB.second, -414705171);
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.cz(").append(')').toString());
      }
   }

   boolean deleteSelectionAlt() {
      if (!this.isSelectionActive(-1601411461)) {
         return false;
      } else {
         int index = this.buffer.deleteRangeClamped(1458605686 * this.anchorPos, this.caretPos * -872887468, 1666442589);
         this.notifyChanged((byte) 4);
         this.setSelection(index, index, -326231136);
         return true;
      }
   }

   /**
    * Deletes the selected range, tells the change listener and collapses the caret to the index
    * deleteRangeClamped returns; returns false when nothing is selected.
    */
   boolean deleteSelectionCopy() {
      if (!this.isSelectionActive(-1601411461)) {
         return false;
      } else {
         int index = this.buffer.deleteRangeClamped(1422970877 * this.anchorPos, this.caretPos * 1322171211, -790364637);
         this.notifyChanged((byte) 4);
         this.setSelection(index, index, 1439116662);
         return true;
      }
   }

   /**
    * Same selection rule as setRangeFromPair without the guard.
    */
   void setRangeFromPairC(Pair rangeA, Pair rangeB) {
      if ((Integer) rangeB.first < (Integer) rangeA.first) {
         this.setSelection((Integer) rangeA.second, (Integer) rangeB.first, 155518609);
      } else {
         this.setSelection((Integer) rangeA.first, (Integer) rangeB.second, 1566819503);
      }
   }

   /**
    * Same steps as replaceTextIfChanged: compare, filter, replace, re-clamp, trim, notify.
    */
   public boolean setTextIfChangedAlt(String text) {
      if (!this.buffer.getText(259182599).equals(text)) {
         String filtered = this.filterInput(text, (byte) 80);
         this.buffer.replaceAll(filtered, -138852301);
         this.setSelection(1422970877 * this.anchorPos, 1322171211 * this.caretPos, 932180119);
         this.setViewOrigin(1170236757 * this.viewX, this.viewY * 1803766269, 2040478791);
         this.adjustAfterEdit(-1978515016);
         this.notifyChanged((byte) 4);
         return true;
      } else {
         return false;
      }
   }

   public TextLayout getBuffer2() {
      return this.buffer;
   }

   /**
    * Moves the caret to the end of its line: the next newline cell, or the cell count.
    */
   public void moveToRowEnd(boolean extend) {
      this.moveCaretTo((Integer) this.getLineRange(1322171211 * this.caretPos, (byte) 91).second, extend, (byte) 56);
   }

   /**
    * True when caret and anchor differ, as isSelectionActive tests it.
    */
   public boolean hasSelectionAlt() {
      return 1322171211 * this.caretPos != 1422970877 * this.anchorPos;
   }

   boolean hasSelectionCopy() {
      return -18116187 * this.caretPos != 1422970877 * this.anchorPos;
   }

   /**
    * Same insertion as typeCharacter without the guard.
    */
   public boolean typeCharacterAlt2(int ch) {
      if (this.isWordChar(ch, -985592109)) {
         this.collapseSelection(2069874424);
         HashedInt inserted = this.buffer.insertChar((char) ch, this.caretPos * 1322171211, -2088724375 * this.wrapWidth, 120272136);
         this.setSelection(inserted.getValueChecked((byte) -2), inserted.getValueChecked((byte) -28), 1264653022);
         this.adjustAfterEdit(-2000922824);
         this.notifyChanged((byte) 4);
      }

      return true;
   }

   public void moveLeftAlt2(boolean extend) {
      if (this.isSelectionActive(-1601411461) && !extend) {
         this.moveCaretTo(Math.min(this.anchorPos * 1422970877, this.caretPos * 1322171211), extend, (byte) -63);
      } else if (this.caretPos * -1097074665 > 0) {
         this.moveCaretTo(this.caretPos * 1322171211 - 1, extend, (byte) 24);
      }
   }

   /**
    * Maps a click to an index and chooses the selection from the flags: word plus extend, word
    * alone, extend alone, or a plain click that may count as a repeat click. Any dummy other than
    * 1 throws on most of these paths.
    */
   public void handleMouseClick(int x, int y, boolean wordSelect, boolean extend, byte dummy) {
      try {
         int index;
         // Before pending there is no layout to hit-test, so every click maps to index 0.
         if (!this.pending) {
            index = 0;
         } else {
            int contentX = x + 1170236757 * this.viewX;
            int contentY = y + this.viewY * 1803766269;
            Pair cell = this.getCharCellPair(-1550125844);
            index = this.buffer.findLineIndexAt(contentX - (Integer) cell.first, contentY - (Integer) cell.second, (byte) 25);
         }

         // Word select with extend grows by words from the word at lastDragPos to the clicked
         // word. lastDragPos stays, so later extends share the same start.
         if (wordSelect) {
            if (dummy != 1) {
               throw new IllegalStateException();
            }
            if (extend) {
               if (dummy != 1) {
                  throw new IllegalStateException();
               }
               this.dragMode = 1850070871;
               Pair word = this.getWordRange(index, 1290124594);
               this.setRangeFromPair(this.getWordRange(this.lastDragPos * 1252841213, 319416949), word, -688476977);
               return;
            }
         }

         // Word select alone selects the clicked word and records its start for later extends and
         // word drags.
         if (wordSelect) {
            this.dragMode = 1850070871;
            Pair word = this.getWordRange(index, 558745383);
            this.setSelection((Integer) word.first, (Integer) word.second, 28506435);
            this.lastDragPos = ((Integer) word.first).intValue() * -2133559723;
         } else if (extend) {
            if (dummy != 1) {
               throw new IllegalStateException();
            }
            this.setSelection(1252841213 * this.lastDragPos, index, -14127243);
         } else {
            // A plain click while the countdown is still running, on the same index as
            // lastDragPos, is a repeat click. With nothing selected it selects the word, otherwise
            // the line. Example: three quick clicks at index 12 give caret, then word, then line.
            if (-1189192165 * this.blinkTimer > 0) {
               if (dummy != 1) {
                  throw new IllegalStateException();
               }
               if (1252841213 * this.lastDragPos == index) {
                  if (dummy != 1) {
                     throw new IllegalStateException();
                  }
                  if (this.anchorPos * 1422970877 == 1322171211 * this.caretPos) {
                     if (dummy != 1) {
                        throw new IllegalStateException();
                     }
                     this.dragMode = 1850070871;
                     Pair word = this.getWordRange(index, 1854431479);
                     this.setSelection((Integer) word.first, (Integer) word.second, 5722355);
                  } else {
                     this.dragMode = -594825554;
                     Pair line = this.getLineRange(index, (byte) 100);
                     this.setSelection((Integer) line.first, (Integer) line.second, 418195596);
                  }
               } else {
                  // A click elsewhere starts over: caret only, drag mode 0, and this index becomes
                  // the reference for repeat clicks and extends.
                  this.dragMode = 0;
                  this.setSelection(index, index, 1392314533);
                  this.lastDragPos = -2133559723 * index;
               }
            } else {
               this.dragMode = 0;
               this.setSelection(index, index, 1392314533);
               this.lastDragPos = -2133559723 * index;
            }
            // A click soon after a click on the same spot selects the word or line.
            this.blinkTimer = -568562213;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.bm(").append(')').toString());
      }
   }

   /**
    * Same click handling as handleMouseClick, with the same stored values, but no guard argument.
    */
   public void handleMouseClickAlt(int x, int y, boolean wordSelect, boolean extend) {
      int index;
      if (!this.pending) {
         index = 0;
      } else {
         int contentX = x + 1170236757 * this.viewX;
         int contentY = y + this.viewY * 1803766269;
         Pair cell = this.getCharCellPair(-1550125844);
         index = this.buffer.findLineIndexAt(contentX - (Integer) cell.first, contentY - (Integer) cell.second, (byte) 34);
      }

      if (wordSelect && extend) {
         this.dragMode = 1850070871;
         Pair word = this.getWordRange(index, 1117886944);
         this.setRangeFromPair(this.getWordRange(this.lastDragPos * 1252841213, 749366642), word, -688476977);
      } else if (wordSelect) {
         this.dragMode = 1850070871;
         Pair word = this.getWordRange(index, 2001311043);
         this.setSelection((Integer) word.first, (Integer) word.second, 2145707120);
         this.lastDragPos = ((Integer) word.first).intValue() * -2133559723;
      } else if (extend) {
         this.setSelection(1252841213 * this.lastDragPos, index, -622279843);
      } else {
         if (-1189192165 * this.blinkTimer > 0 && 1252841213 * this.lastDragPos == index) {
            if (this.anchorPos * 1422970877 == 1322171211 * this.caretPos) {
               this.dragMode = 1850070871;
               Pair word = this.getWordRange(index, 906603628);
               this.setSelection((Integer) word.first, (Integer) word.second, 1634165370);
            } else {
               this.dragMode = -594825554;
               Pair line = this.getLineRange(index, (byte) 68);
               this.setSelection((Integer) line.first, (Integer) line.second, 1376078620);
            }
         } else {
            this.dragMode = 0;
            this.setSelection(index, index, 205361458);
            this.lastDragPos = -2133559723 * index;
         }
         this.blinkTimer = -568562213;
      }
   }

   public void handleMouseClickCopy(int x, int y, boolean wordSelect, boolean extend) {
      int index;
      if (!this.pending) {
         index = 0;
      } else {
         int contentX = x + 1170236757 * this.viewX;
         int contentY = y + this.viewY * 1803766269;
         Pair cell = this.getCharCellPair(-1550125844);
         index = this.buffer.findLineIndexAt(contentX - (Integer) cell.first, contentY - (Integer) cell.second, (byte) 36);
      }

      if (wordSelect && extend) {
         this.dragMode = 1850070871;
         Pair word = this.getWordRange(index, 1935180128);
         this.setRangeFromPair(this.getWordRange(this.lastDragPos * 1252841213, 1359599204), word, -688476977);
      } else if (wordSelect) {
         this.dragMode = 1850070871;
         Pair word = this.getWordRange(index, 1782117247);
         this.setSelection((Integer) word.first, (Integer) word.second, 117239958);
         this.lastDragPos = ((Integer) word.first).intValue() * -1329313525;
      } else if (extend) {
         this.setSelection(1252841213 * this.lastDragPos, index, 1193700696);
      } else {
         if (-1189192165 * this.blinkTimer > 0 && 1252841213 * this.lastDragPos == index) {
            if (this.anchorPos * 1647827609 == 1322171211 * this.caretPos) {
               this.dragMode = 1208433759;
               Pair word = this.getWordRange(index, 1890496343);
               this.setSelection((Integer) word.first, (Integer) word.second, 1330189205);
            } else {
               this.dragMode = 1176762145;
               Pair line = this.getLineRange(index, (byte) 10);
               this.setSelection((Integer) line.first, (Integer) line.second, 399721089);
            }
         } else {
            this.dragMode = 0;
            this.setSelection(index, index, 670904180);
            this.lastDragPos = -2133559723 * index;
         }
         this.blinkTimer = -947532644;
      }
   }

   /**
    * Same selection rule as setRangeFromPair without the guard.
    */
   void setRangeFromPairA(Pair rangeA, Pair rangeB) {
      if ((Integer) rangeB.first < (Integer) rangeA.first) {
         this.setSelection((Integer) rangeA.second, (Integer) rangeB.first, 971316093);
      } else {
         this.setSelection((Integer) rangeA.first, (Integer) rangeB.second, -70351012);
      }
   }

   Pair getCharCell() {
      int x = this.buffer.alignOffset(this.charWidth * -2050032237, (byte) -82);
      int y = this.buffer.scaleByMode(this.charHeight * 412002168, -1272661550);
      return new Pair(x, y);
   }

   /**
    * Moves the caret to the cell count, the end of the text.
    */
   public void moveToBufferEndAlt(boolean extend) {
      this.moveCaretTo(this.buffer.getCellCount((byte) 58), extend, (byte) 63);
   }

   /**
    * Moves back by the number of rows that fit in the view, through findWordBoundaryA with a
    * negative step. Example: a 100-pixel view with 16-pixel lines gives a step of -6. At index 0
    * nothing happens, and otherwise a dummy of 346896251 or more throws.
    */
   public void moveUpPage(boolean extend, int dummy) {
      try {
         if (this.caretPos * 1322171211 > 0) {
            if (dummy >= 346896251) {
               throw new IllegalStateException();
            }
            int lines = this.getCharsPerLine(-111535006);
            this.moveCaretTo(this.buffer.findWordBoundaryA(this.caretPos * 1322171211, -lines), extend, (byte) -78);
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.bx(").append(')').toString());
      }
   }

   void moveCaretRowAlt(int index, boolean select) {
      if (select) {
         this.setSelection(-381114027 * this.anchorPos, index, 705202422);
      } else {
         this.setSelection(index, index, 1433837349);
      }
   }

   /**
    * Mirror of moveRight. With a selection and no extend, the caret collapses to the selection's
    * left end; otherwise it steps one cell left unless at 0. A dummy of 1265022284 or less throws
    * on each path that moves.
    */
   public void moveCaretLeft(boolean extend, int dummy) {
      try {
         if (this.isSelectionActive(-1601411461)) {
            if (dummy <= 1265022284) {
               throw new IllegalStateException();
            }
            if (!extend) {
               if (dummy <= 1265022284) {
                  throw new IllegalStateException();
               }
               // Example: anchor 3 and caret 7 collapse to 3.
               this.moveCaretTo(Math.min(this.anchorPos * 1422970877, 1322171211 * this.caretPos), extend, (byte) -70);
               return;
            }
         }
         if (this.caretPos * 1322171211 > 0) {
            if (dummy <= 1265022284) {
               throw new IllegalStateException();
            }
            this.moveCaretTo(1322171211 * this.caretPos - 1, extend, (byte) 11);
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.br(").append(')').toString());
      }
   }

   /**
    * Types one character. A character outside the class is dropped, yet true is still returned. An
    * accepted one replaces any selection and is inserted at the caret, which goes where the buffer
    * reports; the caps are then enforced and the listener told. A dummy of 3112 or more throws for
    * an accepted character.
    */
   public boolean typeCharacter(int ch, short dummy) {
      try {
         if (this.isWordChar(ch, -985592109)) {
            if (dummy >= 3112) {
               throw new IllegalStateException();
            }
            this.collapseSelection(1878211035);
            HashedInt inserted = this.buffer.insertChar((char) ch, this.caretPos * 1322171211, -2088724375 * this.wrapWidth, 120272136);
            this.setSelection(inserted.getValueChecked((byte) -94), inserted.getValueChecked((byte) -29), -460413898);
            // Trimming comes after insertion. Example: cap 5, text "abcde", caret 2: typing 'x'
            // gives "abxcde", and trimming cuts the last cell, leaving "abxcd".
            this.adjustAfterEdit(-2047199645);
            this.notifyChanged((byte) 4);
         }
         return true;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.ay(").append(')').toString());
      }
   }

   /**
    * Moves to the index that findWordBoundaryA gives for the caret and a step of -1; at index 0
    * nothing happens, and otherwise any dummy other than -403282535 throws.
    */
   public void moveToRowAbove(boolean extend, int dummy) {
      try {
         if (1322171211 * this.caretPos > 0) {
            if (dummy != -403282535) {
               throw new IllegalStateException();
            }
            this.moveCaretTo(this.buffer.findWordBoundaryA(this.caretPos * 1322171211, -1), extend, (byte) 18);
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.by(").append(')').toString());
      }
   }

   /**
    * Same move as moveToRowAbove without the guard.
    */
   public void moveToRowAboveAlt(boolean extend) {
      if (this.caretPos * 1322171211 > 0) {
         this.moveCaretTo(this.buffer.findWordBoundaryA(this.caretPos * 1322171211, -1), extend, (byte) 9);
      }
   }

   /**
    * Same move as moveToRowAbove without the guard.
    */
   public void moveToRowAboveCopy(boolean extend) {
      if (this.caretPos * 1322171211 > 0) {
         this.moveCaretTo(this.buffer.findWordBoundaryA(this.caretPos * 1322171211, -1), extend, (byte) -16);
      }
   }

   /**
    * Moves to the index that findWordBoundaryA gives for the caret and a step of 1; nothing
    * happens at the end of the text.
    */
   public void moveToRowBelow(boolean extend, byte dummy) {
      try {
         if (1322171211 * this.caretPos < this.buffer.getCellCount((byte) 49)) {
            this.moveCaretTo(this.buffer.findWordBoundaryA(1322171211 * this.caretPos, 1), extend, (byte) 94);
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.bc(").append(')').toString());
      }
   }

   /**
    * Same move as moveToRowBelow without the guard.
    */
   public void moveToRowBelowAlt(boolean extend) {
      if (1322171211 * this.caretPos < this.buffer.getCellCount((byte) 55)) {
         this.moveCaretTo(this.buffer.findWordBoundaryA(1322171211 * this.caretPos, 1), extend, (byte) 2);
      }
   }

   public void moveUpPageAlt(boolean extend) {
      if (this.caretPos * -1013622454 > 0) {
         int lines = this.getCharsPerLine(-111535006);
         this.moveCaretTo(this.buffer.findWordBoundaryA(this.caretPos * -716834454, -lines), extend, (byte) -57);
      }
   }

   /**
    * Moves forward by the number of rows that fit in the view, mirroring moveUpPage; nothing
    * happens at the end of the text, and a dummy of 1795863323 throws.
    */
   public void moveDownPage(boolean extend, int dummy) {
      try {
         if (1322171211 * this.caretPos < this.buffer.getCellCount((byte) 59)) {
            if (dummy == 1795863323) {
               throw new IllegalStateException();
            }
            int lines = this.getCharsPerLine(-111535006);
            this.moveCaretTo(this.buffer.findWordBoundaryA(1322171211 * this.caretPos, lines), extend, (byte) -20);
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.bf(").append(')').toString());
      }
   }

   public void moveDownPageAlt(boolean extend) {
      if (this.caretPos * 503013157 < this.buffer.getCellCount((byte) 85)) {
         int lines = this.getCharsPerLine(-111535006);
         this.moveCaretTo(this.buffer.findWordBoundaryA(1322171211 * this.caretPos, lines), extend, (byte) 84);
      }
   }

   public void moveDownPageCopy(boolean extend) {
      if (this.caretPos * -113735906 < this.buffer.getCellCount((byte) 36)) {
         int lines = this.getCharsPerLine(-111535006);
         this.moveCaretTo(this.buffer.findWordBoundaryA(1295243519 * this.caretPos, lines), extend, (byte) 46);
      }
   }

   /**
    * Horizontal scroll origin in content pixels.
    */
   public int getViewXRaw() {
      return this.viewX * 1170236757;
   }

   public int getViewXCopy() {
      return this.viewX * -1746248728;
   }

   /**
    * Guarded form of isMultilineRaw; when the row cap is above 1, any dummy other than 1835257177
    * throws.
    */
   public boolean isMultiline(int dummy) {
      try {
         boolean multiline;
         if (this.getLineCountFromBuffer(1054433888) > 1) {
            if (dummy != 1835257177) {
               throw new IllegalStateException();
            }
            multiline = true;
         } else {
            multiline = false;
         }
         return multiline;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.ch(").append(')').toString());
      }
   }

   /**
    * Passes spacing to the buffer's setLineSpacingC; no trimming or notice follows.
    */
   public void setSpacing(int spacing) {
      this.buffer.setLineSpacingC(spacing, (byte) 32);
   }

   public boolean isPendingAlt() {
      return this.pending;
   }

   /**
    * Whether a font has been applied since the last reset; it decides whether the setters clamp
    * and trim.
    */
   public boolean isPending(int dummy) {
      try {
         return this.pending;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.cp(").append(')').toString());
      }
   }

   /**
    * Returns the second layout, the same object as getUndoBuffer.
    */
   public TextLayout getBufferCopyAlt(int dummy) {
      try {
         return this.undoBuffer;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.bz(").append(')').toString());
      }
   }

   /**
    * Same logic as moveRight without the guard.
    */
   public void moveRightCopy(boolean extend) {
      if (this.isSelectionActive(-1601411461) && !extend) {
         this.moveCaretTo(Math.max(this.anchorPos * 1422970877, this.caretPos * 1322171211), extend, (byte) 0);
      } else if (this.caretPos * 1322171211 < this.buffer.getCellCount((byte) 49)) {
         this.moveCaretTo(1 + this.caretPos * 1322171211, extend, (byte) 62);
      }
   }

   public void scrollUpAlt2() {
      this.viewY = Math.max(0, 1803766269 * this.viewY - this.buffer.getLineHeight(-2120514517)) * 2085799481;
   }

   public void moveToRowBelowAlt3(boolean extend) {
      if (-1627471453 * this.caretPos < this.buffer.getCellCount((byte) 60)) {
         this.moveCaretTo(this.buffer.findWordBoundaryA(1322171211 * this.caretPos, 1), extend, (byte) 100);
      }
   }

   /**
    * Guarded form of getSelectionRange: the span between anchor and caret.
    */
   public TextSpan getSelection(byte dummy) {
      try {
         return this.buffer.rangeOf(1422970877 * this.anchorPos, this.caretPos * 1322171211, (byte) 122);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.bo(").append(')').toString());
      }
   }

   /**
    * Anchor index in cells.
    */
   public int getAnchor() {
      return this.anchorPos * 1422970877;
   }

   public int getAnchorAlt() {
      return this.anchorPos * -1348256175;
   }

   public boolean toggleSelection(boolean active) {
      boolean selecting = active && this.enabled;
      boolean changed = this.selecting != selecting;
      this.selecting = selecting;
      if (!this.selecting) {
         this.setSelection(this.caretPos * -165834939, 1322171211 * this.caretPos, 67924183);
      }

      return changed;
   }

   /**
    * Same mapping and drag-mode handling as handleDrag, without the guard, so the release position
    * settles the selection.
    */
   public void handleRelease(int x, int y) {
      if (this.pending && this.isSelectionState((byte) 0)) {
         int contentX = x + 1170236757 * this.viewX;
         int contentY = y + this.viewY * 1803766269;
         Pair cell = this.getCharCellPair(-1550125844);
         int index = this.buffer.findLineIndexAt(contentX - (Integer) cell.first, contentY - (Integer) cell.second, (byte) 112);
         switch (-518060953 * this.dragMode) {
            case 0:
               this.setSelection(this.anchorPos * 1422970877, index, 507799098);
               break;
            case 1:
               this.setRangeFromPair(this.getWordRange(1252841213 * this.lastDragPos, 1906238771), this.getWordRange(index, 1239983998), -688476977);
               break;
            case 2:
               this.setRangeFromPair(this.getLineRange(this.lastDragPos * 1252841213, (byte) 35), this.getLineRange(index, (byte) 24), -688476977);
               break;
            default:
               break;
         }
      }
   }

   public void deleteForwardCopy() {
      if (!this.collapseSelection(1969879959) && -2142958362 * this.caretPos < this.buffer.getCellCount((byte) 63)) {
         Pair word = this.getWordRange(1322171211 * this.caretPos, 911750533);
         int index = this.buffer.deleteRangeClamped(this.caretPos * -1815113325, (Integer) word.second, 826379328);
         this.notifyChanged((byte) 4);
         this.setSelection(index, index, -570746423);
      }
   }

   public void deleteForwardAlt() {
      if (!this.collapseSelection(1763169679) && 1322171211 * this.caretPos < this.buffer.getCellCount((byte) 34)) {
         Pair word = this.getWordRange(65696043 * this.caretPos, 1196896461);
         int index = this.buffer.deleteRangeClamped(this.caretPos * 1322171211, (Integer) word.second, -1004964223);
         this.notifyChanged((byte) 4);
         this.setSelection(index, index, -236439371);
      }
   }

   /**
    * Guarded forward delete. A selection is deleted instead; otherwise the cell at the caret is
    * removed unless the caret is at the end. With nothing selected, a dummy of 1 or less throws.
    */
   public void deleteNextChar(byte dummy) {
      try {
         if (!this.collapseSelection(1772068351)) {
            if (dummy <= 1) {
               throw new IllegalStateException();
            }
            if (this.caretPos * 1322171211 < this.buffer.getCellCount((byte) 59)) {
               if (dummy <= 1) {
                  throw new IllegalStateException();
               }
               int index = this.buffer.removeCharAt(1322171211 * this.caretPos, -643231763);
               this.notifyChanged((byte) 4);
               this.setSelection(index, index, 1625236553);
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.ab(").append(')').toString());
      }
   }

   /**
    * Deletes the selected text, if any: the range between anchor and caret goes, the change
    * listener is told, and both ends move to the index deleteRangeClamped returns. Returns false
    * without touching anything when nothing is selected, which is how the delete methods decide
    * whether to remove a single character instead.
    */
   boolean collapseSelection(int dummy) {
      try {
         if (!this.isSelectionActive(-1601411461)) {
            if (dummy <= 1736677341) {
               throw new IllegalStateException();
            }
            return false;
         }
         int index = this.buffer.deleteRangeClamped(1422970877 * this.anchorPos, this.caretPos * 1322171211, 257707587);
         this.notifyChanged((byte) 4);
         this.setSelection(index, index, 1308021838);
         return true;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.ac(").append(')').toString());
      }
   }

   /**
    * Finds the line around position: start just after the nearest newline cell before it, or 0;
    * end at the next newline cell at or after it, or the cell count. Example: "ab\ncd" at 4 gives
    * (3, 5). At 2, the newline itself, it gives (0, 2), so a newline ends its own line.
    */
   Pair findLineBounds(int position) {
      int length = this.buffer.getCellCount((byte) 87);
      int lineStart = 0;
      int lineEnd = length;

      int i;
      for (i = position; i > 0; --i) {
         if (this.buffer.getCell(i - 1, (byte) -108).marker == '\n') {
            lineStart = i;
            break;
         }
      }

      for (i = position; i < length; ++i) {
         if (this.buffer.getCell(i, (byte) -45).marker == '\n') {
            lineEnd = i;
            break;
         }
      }

      return new Pair(lineStart, lineEnd);
   }

   /**
    * Moves the caret to the end of its line, the next newline cell or the cell count.
    */
   public void moveToLineEnd(boolean extend) {
      this.moveCaretTo((Integer) this.getLineRange(1322171211 * this.caretPos, (byte) 99).second, extend, (byte) 60);
   }

   /**
    * Same arithmetic as scrollDown without the guard.
    */
   public void scrollDownAlt2() {
      this.viewY = Math.min(Math.max(0, this.buffer.getContentBottom((short) 4539) - this.charHeight * 227423931), this.viewY * 1803766269 + this.buffer.getLineHeight(674426891)) * -643703979;
   }

   /**
    * Same test as isBlinkVisible without the guard: selecting and in the first half of the 60-tick
    * cycle.
    */
   public boolean isBlinkOn() {
      return this.isSelectionState((byte) 0) && this.ticks * -927562215 % 60 < 30;
   }

   /**
    * Same logic as moveCaretLeft without the guard: collapse to the left end of a selection, or
    * step one cell left.
    */
   public void moveLeft(boolean extend) {
      if (this.isSelectionActive(-1601411461) && !extend) {
         this.moveCaretTo(Math.min(this.anchorPos * 1422970877, this.caretPos * 1322171211), extend, (byte) 42);
      } else if (this.caretPos * 1322171211 > 0) {
         this.moveCaretTo(1322171211 * this.caretPos - 1, extend, (byte) 5);
      }
   }

   /**
    * Moves the caret to the end of its line; with extend the anchor stays.
    */
   public void extendToRowEnd(boolean extend, int dummy) {
      try {
         this.moveCaretTo((Integer) this.getLineRange(1322171211 * this.caretPos, (byte) 112).second, extend, (byte) 34);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.bd(").append(')').toString());
      }
   }

   /**
    * Clears pending, like finishPending.
    */
   public void endPending() {
      this.pending = false;
   }

   public void clearPending() {
      this.pending = false;
   }

   public void cancelPending() {
      this.pending = false;
   }

   /**
    * Passes span to the buffer's setPaddingTop; no trimming or notice follows.
    */
   public void setBlockEnd(int span) {
      this.buffer.setPaddingTop(span, -1334958848);
   }

   public void moveToNextWordAlt(boolean extend) {
      if (710017693 * this.caretPos < this.buffer.getCellCount((byte) 47)) {
         this.moveCaretTo((Integer) this.getWordRange(this.caretPos * 1322171211 + 1, 579281295).second, extend, (byte) -17);
      }
   }

   public void setCharLimit(int span) {
      this.buffer.setPaddingTop(span, -1334958848);
   }

   /**
    * Guarded form of replaceTextIfChanged. When the text differs, a dummy of 0 or less throws
    * before anything is replaced.
    */
   public boolean replaceText(String text, byte dummy) {
      try {
         if (!this.buffer.getText(404384418).equals(text)) {
            if (dummy <= 0) {
               throw new IllegalStateException();
            }
            String filtered = this.filterInput(text, (byte) 77);
            this.buffer.replaceAll(filtered, -802396749);
            this.setSelection(1422970877 * this.anchorPos, 1322171211 * this.caretPos, 100570321);
            this.setViewOrigin(1170236757 * this.viewX, this.viewY * 1803766269, 2040478791);
            this.adjustAfterEdit(-2043413897);
            this.notifyChanged((byte) 4);
            return true;
         }
         return false;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.aj(").append(')').toString());
      }
   }

   /**
    * Same move as moveToPreviousWord without the guard.
    */
   public void moveToPreviousWordAlt2(boolean extend) {
      if (this.caretPos * 1322171211 > 0) {
         this.moveCaretTo((Integer) this.getWordRange(this.caretPos * 1322171211 - 1, 1812128316).first, extend, (byte) 72);
      }
   }

   /**
    * Same logic as moveLeft.
    */
   public void moveLeftAlt(boolean extend) {
      if (this.isSelectionActive(-1601411461) && !extend) {
         this.moveCaretTo(Math.min(this.anchorPos * 1422970877, this.caretPos * 1322171211), extend, (byte) 14);
      } else if (this.caretPos * 1322171211 > 0) {
         this.moveCaretTo(1322171211 * this.caretPos - 1, extend, (byte) -12);
      }
   }

   /**
    * Moves the caret to the start of its line, just after the preceding newline or 0.
    */
   public void extendToRowStartAlt(boolean extend) {
      this.moveCaretTo((Integer) this.getLineRange(1322171211 * this.caretPos, (byte) 84).first, extend, (byte) 19);
   }

   /**
    * Deletes from the start of the word before the caret up to the caret, unless a selection was
    * deleted instead. Example: in "foo bar", caret 7 removes 4..7, leaving "foo " with the caret
    * at 4.
    */
   public void deletePreviousWordAlt() {
      if (!this.collapseSelection(2066265998) && this.caretPos * 1322171211 > 0) {
         Pair word = this.getWordRange(this.caretPos * 1322171211 - 1, 686621672);
         int index = this.buffer.deleteRangeClamped((Integer) word.first, 1322171211 * this.caretPos, 1155065496);
         this.notifyChanged((byte) 4);
         this.setSelection(index, index, -77437182);
      }
   }

   /**
    * Guarded form of deletePreviousWordAlt. With nothing selected, a dummy of 826048030 or less
    * throws.
    */
   public void deletePreviousWord(int dummy) {
      try {
         if (!this.collapseSelection(2134718837)) {
            if (dummy <= 826048030) {
               throw new IllegalStateException();
            }
            if (1322171211 * this.caretPos > 0) {
               if (dummy <= 826048030) {
                  throw new IllegalStateException();
               }
               Pair word = this.getWordRange(this.caretPos * 1322171211 - 1, 144133053);
               int index = this.buffer.deleteRangeClamped((Integer) word.first, 1322171211 * this.caretPos, -1185034139);
               this.notifyChanged((byte) 4);
               this.setSelection(index, index, 859536403);
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.ah(").append(')').toString());
      }
   }

   /**
    * Guarded form of findLineBounds with the same scan. Any dummy of 8 or less throws as soon as
    * either loop runs; every caller here passes more than 8.
    */
   Pair getLineRange(int position, byte dummy) {
      try {
         int length = this.buffer.getCellCount((byte) 40);
         int lineStart = 0;
         int lineEnd = length;

         int i;
         for (i = position; i > 0; --i) {
            if (dummy <= 8) {
               throw new IllegalStateException();
            }

            if (this.buffer.getCell(i - 1, (byte) -94).marker == '\n') {
               if (dummy <= 8) {
                  throw new IllegalStateException();
               }

               lineStart = i;
               break;
            }
         }

         for (i = position; i < length; ++i) {
            if (dummy <= 8) {
               throw new IllegalStateException();
            }

            if (this.buffer.getCell(i, (byte) 16).marker == '\n') {
               if (dummy <= 8) {
                  throw new IllegalStateException();
               }

               lineEnd = i;
               break;
            }
         }

         return new Pair(lineStart, lineEnd);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.cm(").append(')').toString());
      }
   }

   /**
    * Deletes from the caret to the end of the word under it, unless a selection was deleted
    * instead. Example: "foo bar" with caret 1 removes cells 1..3, leaving "f bar". When a delete
    * happens, any dummy other than 7 throws.
    */
   public void deleteForward(byte dummy) {
      try {
         if (!this.collapseSelection(1982815314) && 1322171211 * this.caretPos < this.buffer.getCellCount((byte) 31)) {
            if (dummy != 7) {
               throw new IllegalStateException();
            }
            Pair word = this.getWordRange(1322171211 * this.caretPos, 1251724379);
            int index = this.buffer.deleteRangeClamped(this.caretPos * 1322171211, (Integer) word.second, 943109541);
            this.notifyChanged((byte) 4);
            this.setSelection(index, index, 1434099515);
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.ai(").append(')').toString());
      }
   }

   /**
    * Same clamping as setViewOrigin without the guard: raw storage before pending, then clamped to
    * the content, returning whether the origin moved.
    */
   public boolean updateViewOriginAlt(int x, int y) {
      if (!this.isPending(-1577738500)) {
         this.viewX = x * 1362915325;
         this.viewY = y * -643703979;
         return false;
      } else {
         int oldX = this.viewX * 1170236757;
         int oldY = this.viewY * 1803766269;
         int maxX = Math.max(0, this.buffer.measureContentHeight(-1847110618) - this.charWidth * 281895221 + 2);
         int maxY = Math.max(0, this.buffer.getContentBottom((short) 23) - this.charHeight * 227423931 + 1);
         this.viewX = Math.max(0, Math.min(maxX, x)) * 1362915325;
         this.viewY = Math.max(0, Math.min(maxY, y)) * -643703979;
         return 1170236757 * this.viewX != oldX || oldY != this.viewY * 1803766269;
      }
   }

   /**
    * Same as deleteSelectionCopy: removes the selection, notifies, collapses the caret; false when
    * nothing is selected.
    */
   boolean deleteSelection() {
      if (!this.isSelectionActive(-1601411461)) {
         return false;
      } else {
         int index = this.buffer.deleteRangeClamped(this.anchorPos * 1422970877, this.caretPos * 1322171211, 463716432);
         this.notifyChanged((byte) 4);
         this.setSelection(index, index, 419819285);
         return true;
      }
   }

   /**
    * Finds the word around position: start just after the nearest space, newline or tab before it,
    * or 0; end at the next such cell at or after it, or the cell count. Example: "foo bar" at 5
    * gives (4, 7). Any dummy of 16711935 or less throws once a loop runs; every caller here passes
    * more.
    */
   Pair getWordRange(int position, int dummy) {
      try {
         int length = this.buffer.getCellCount((byte) 32);
         int wordStart = 0;
         int wordEnd = length;

         int i;
         for (i = position; i > 0; --i) {
            if (dummy <= 16711935) {
               throw new IllegalStateException();
            }

            if (this.isWhitespace(this.buffer.getCell(i - 1, (byte) 37).marker, (byte) -90)) {
               if (dummy <= 16711935) {
                  throw new IllegalStateException();
               }

               wordStart = i;
               break;
            }
         }

         for (i = position; i < length; ++i) {
            if (dummy <= 16711935) {
               throw new IllegalStateException();
            }

            if (this.isWhitespace(this.buffer.getCell(i, (byte) 78).marker, (byte) -102)) {
               if (dummy <= 16711935) {
                  throw new IllegalStateException();
               }

               wordEnd = i;
               break;
            }
         }

         return new Pair(wordStart, wordEnd);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.ck(").append(')').toString());
      }
   }

   /**
    * Only space (32), newline (10) and tab (9) count. Any dummy of -1 or more throws for a
    * character other than a space; the callers here pass negative values below -1.
    */
   boolean isWhitespace(int ch, byte dummy) {
      try {
         if (32 != ch) {
            if (dummy >= -1) {
               throw new IllegalStateException();
            }
            if (10 != ch) {
               if (dummy >= -1) {
                  throw new IllegalStateException();
               }
               if (9 != ch) {
                  return false;
               }
               if (dummy >= -1) {
                  throw new IllegalStateException();
               }
            }
         }
         return true;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.ca(").append(')').toString());
      }
   }

   /**
    * Same test as isWhitespace without the guard.
    */
   boolean isWhitespaceChar(int ch) {
      return 32 == ch || 10 == ch || 9 == ch;
   }

   /**
    * Keeps, in order, only the characters the current class accepts. Example: class 2 turns "a1 B"
    * into "aB", and empty input gives empty output. A dummy of 40 or less throws as soon as a
    * character is kept.
    */
   String filterInput(String text, byte dummy) {
      try {
         StringBuilder builder = new StringBuilder(text.length());
         for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (this.isWordChar(c, -985592109)) {
               if (dummy <= 40) {
                  throw new IllegalStateException();
               }
               builder.append(c);
            }
         }
         return builder.toString();
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.ce(").append(')').toString());
      }
   }

   /**
    * Same filtering as filterInput without the guard.
    */
   String stripInvalidChars(String text) {
      StringBuilder builder = new StringBuilder(text.length());
      for (int i = 0; i < text.length(); i++) {
         char c = text.charAt(i);
         if (this.isWordChar(c, -985592109)) {
            builder.append(c);
         }
      }
      return builder.toString();
   }

   /**
    * Same filtering as filterInput without the guard.
    */
   String stripInvalidCharsCopy(String text) {
      StringBuilder builder = new StringBuilder(text.length());
      for (int i = 0; i < text.length(); i++) {
         char c = text.charAt(i);
         if (this.isWordChar(c, -985592109)) {
            builder.append(c);
         }
      }
      return builder.toString();
   }

   /**
    * Same logic as moveLeft.
    */
   public void moveLeftExtend2(boolean extend) {
      if (this.isSelectionActive(-1601411461) && !extend) {
         this.moveCaretTo(Math.min(this.anchorPos * 1422970877, this.caretPos * 1322171211), extend, (byte) 56);
      } else if (this.caretPos * 1322171211 > 0) {
         this.moveCaretTo(1322171211 * this.caretPos - 1, extend, (byte) 20);
      }
   }

   /**
    * Guarded form of setChangeListener; replaces the listener notifyChanged calls.
    */
   public void setChangeObserver(ChangeListener listener, int dummy) {
      try {
         this.changeListener = listener;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("nl.be(").append(')').toString());
      }
   }

   /**
    * Caret index in cells.
    */
   public int getCaretPosAlt() {
      return this.caretPos * 1322171211;
   }

   /**
    * Same step as moveCaretTo without the guard: with select only the caret moves, otherwise both
    * ends go to index.
    */
   void moveCaretRowTo(int index, boolean select) {
      if (select) {
         this.setSelection(1422970877 * this.anchorPos, index, 799870404);
      } else {
         this.setSelection(index, index, 480612783);
      }
   }

   /**
    * Vertical scroll origin in content pixels.
    */
   public int getViewYAlt2() {
      return 1803766269 * this.viewY;
   }

   /**
    * Forwards to setViewOrigin with the same dummy; only 2040478791 passes its guards.
    */
   public boolean setScroll(int x, int y, int dummy) {
      return this.setViewOrigin(x, y, dummy);
   }

   /**
    * Forwards to setMaxWidth with the same arguments and returns its result.
    */
   public boolean applyEdit(int width, int dummy) {
      return this.setMaxWidth(width, dummy);
   }

   /**
    * Forwards to setRowLimit with the same arguments and returns its result.
    */
   public boolean deleteRange(int limit, int dummy) {
      return this.setRowLimit(limit, dummy);
   }

   /**
    * Forwards to setMaxLength with the same arguments and returns its result.
    */
   public boolean insertAt(int length, int dummy) {
      return this.setMaxLength(length, dummy);
   }

   /**
    * Forwards to setSelectionMode with the same arguments and returns its result.
    */
   public boolean setSelecting(boolean active, int dummy) {
      return this.setSelectionMode(active, dummy);
   }

   /**
    * Forwards to setScrollOffset with the same arguments.
    */
   public void setScrollPos(int offset, byte dummy) {
      this.setScrollOffset(offset, dummy);
   }
}

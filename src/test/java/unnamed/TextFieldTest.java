package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Text input fields, with the calls and guards that KeyInputHandler makes. */
class TextFieldTest {

	/** An editor bound to a font of 6-pixel characters and 12-pixel lines. */
	static TextEditor editor() {
		Font2 font = new Font2();
		java.util.Arrays.fill(font.charWidths, 6);
		font.height = 12;
		TextEditor editor = new TextEditor();
		editor.beginInsertion(font, 0);
		return editor;
	}

	static String text(TextEditor editor) {
		return editor.getBufferAlt().getText(752006648);
	}

	static void type(TextEditor editor, String s) {
		for (char c : s.toCharArray()) {
			editor.typeCharacter(c, (short) -11903);
		}
	}

	@Test
	void typingAndEditingAtTheCaret() {
		TextEditor editor = editor();
		assertTrue(editor.isEnabled((byte) 0));
		type(editor, "helo");
		assertEquals("helo", text(editor));
		// left once, type the missing letter, back to the end, backspace twice
		editor.moveCaretLeft(false, 1810464131);
		type(editor, "l");
		assertEquals("hello", text(editor));
		editor.moveToBufferEnd(false, 1523194643);
		editor.deleteAtCaret(28884836);
		editor.deleteAtCaret(28884836);
		assertEquals("hel", text(editor));
		// line feed as the enter key types it
		editor.typeCharacter(10, (short) -4837);
		type(editor, "x");
		assertEquals("hel\nx", text(editor));
	}

	@Test
	void selectionIsReplacedAndLimitHolds() {
		TextEditor editor = editor();
		type(editor, "abc def");
		// select "def" by moving left three times with extend, then type over it
		for (int i = 0; i < 3; ++i) {
			editor.moveCaretLeft(true, 1810464131);
		}
		// the selected text, which script ops 1626 and 2626 read
		assertEquals("def", editor.getSelection((byte) 92).getText());
		type(editor, "X");
		assertEquals("abc X", text(editor));
		// backspace at the start deletes nothing
		editor.extendToStart(false, (byte) -75);
		editor.deleteAtCaret(28884836);
		assertEquals("abc X", text(editor));
		// a length limit cuts the text and stops further typing
		editor.setMaxLength(3, 84);
		assertEquals("abc", text(editor));
		editor.moveToBufferEnd(false, 1523194643);
		type(editor, "d");
		assertEquals("abc", text(editor));
	}

	@Test
	void rowLimitCountsRowsAtTheLineSpacing() {
		// three words, each on its own row 20 pixels below the last, fit a limit of three rows
		TextEditor editor = editor();
		editor.setLineSpacing(20, 0);
		editor.setMaxWidth(60, 0);
		editor.setRowLimit(3, -923313975);
		type(editor, "aaaaaaaa bbbbbbbb cccccccc");
		assertEquals("aaaaaaaa bbbbbbbb cccccccc", text(editor));
	}

	@Test
	void decodedTextFieldGetsAnEditorThatLayoutSizes() {
		// type 12, 200 x 30 in fixed modes, parent 5, then no click mask, options, verb or listeners
		byte[] data = new byte[58];
		data[0] = 12;
		data[8] = (byte) 200;
		data[10] = 30;
		data[16] = 5;
		Widget2 w = new Widget2();
		w.id = 6 * -1219987149;
		w.decode(new PacketBuffer(data));
		ActorUtils.layoutWidgets(new ScriptEvent[] {w}, 5, 765, 503, false, 0);
		TextEditor editor = w.getEditor(1036694221);
		assertEquals(200, editor.charWidth * 281895221);
		assertEquals(30, editor.charHeight * 227423931);
	}

	/** A decoded one-line text field, focused as op 1140 focuses it, through the client's key handler. */
	static TextEditor focusedField() {
		byte[] data = new byte[58];
		data[0] = 12;
		data[8] = (byte) 200;
		data[10] = 30;
		Widget2 w = new Widget2();
		w.decode(new PacketBuffer(data));
		TextEditor editor = w.getEditor(1036694221);
		editor.beginInsertion(editor().getBufferAlt().font, 0);
		editor.setSelecting(true, 1445881275);
		client.focusTracker.bindFocus(w, (byte) 1);
		return editor;
	}

	@Test
	void focusedDecodedFieldTakesKeysAsTheShellHandsThem() {
		TextEditor editor = focusedField();
		for (char c : "hey".toCharArray()) {
			client.focusTracker.handleTypedChar(c, (byte) 0);
		}
		client.focusTracker.onKeyPressed(AbstractAppletTemplate.gameKeyCode(java.awt.event.KeyEvent.VK_BACK_SPACE));
		assertEquals("he", text(editor));
		// enter submits a one-line field: the focus goes, and with no submit listener nothing is queued
		client.focusTracker.onKeyPressed(AbstractAppletTemplate.gameKeyCode(java.awt.event.KeyEvent.VK_ENTER));
		assertNull(client.focusTracker.getFocusChecked(0));
		assertNull(client.requestQueue.pollFirst());
		client.focusTracker.handleTypedChar('x', (byte) 0);
		assertEquals("he", text(editor));
	}

	@Test
	void focusedFieldTakesLettersTypedWithAltHeld() {
		TextEditor editor = focusedField();
		try {
			for (char c : "hi".toCharArray()) {
				client.focusTracker.handleAltChar(c);
			}
			assertEquals("hi", text(editor));
		} finally {
			client.focusTracker.releaseFocus();
		}
	}

	/** Draws a decoded top-level text field holding "hi", hidden or not, and counts its text pixels. */
	static int drawnTextPixels(boolean hidden) {
		// font 3: every glyph a 2 x 2 block, 6 pixels wide, 12-pixel lines
		byte[] metrics = new byte[257];
		java.util.Arrays.fill(metrics, (byte) 6);
		metrics[256] = 12;
		int[] zeros = new int[256];
		int[] sizes = new int[256];
		byte[][] glyphs = new byte[256][];
		for (int i = 0; i < 256; ++i) {
			sizes[i] = 2;
			glyphs[i] = new byte[] {1, 1, 1, 1};
		}
		ResourceHandle.fontCache = new FontCache(null, null);
		ResourceHandle.fontCache.cache.put(3, new FontRenderer(metrics, zeros, zeros, sizes, sizes, null, glyphs));
		// type 12, 100 x 30 at 10,5, no parent
		byte[] data = new byte[58];
		data[0] = 12;
		data[4] = 10;
		data[6] = 5;
		data[8] = 100;
		data[10] = 30;
		data[15] = (byte) 255;
		data[16] = (byte) 255;
		Widget2 w = new Widget2();
		w.id = 6 * -1219987149;
		w.decode(new PacketBuffer(data));
		ActorUtils.layoutWidgets(new ScriptEvent[] {w}, -1, 200, 100, false, 0);
		w.inputType = 3 * -99258395;
		w.color = 0xffffff * 1150176693;
		int[] pixels = new int[200 * 100];
		AbstractRasterizer.replace(pixels, 200, 100, null);
		client.slotCount = 0;
		// the first frame gives the editor its font, so the text can be laid out
		RenderOrderComparator.renderWidgetChildren(new ScriptEvent[] {w}, -1, 0, 0, 200, 100, 0, 0, -1, 945228718);
		w.getEditor(1036694221).replaceText("hi", (byte) 70);
		// as the script ops hide it
		w.hidden = hidden;
		client.slotCount = 0;
		RenderOrderComparator.renderWidgetChildren(new ScriptEvent[] {w}, -1, 0, 0, 200, 100, 0, 0, -1, 945228718);
		int count = 0;
		for (int p : pixels) {
			count += p == 0xffffff ? 1 : 0;
		}
		return count;
	}

	@Test
	void decodedTextFieldIsDrawnInItsFontUnlessHidden() {
		boolean redrawAll = client.redrawAll;
		int mouseX = MouseHandler.currentX;
		FontCache fonts = ResourceHandle.fontCache;
		try {
			client.redrawAll = true;
			// the mouse off the canvas
			MouseHandler.currentX = -1 * 675288509;
			assertEquals(8, drawnTextPixels(false));
			assertEquals(0, drawnTextPixels(true));
		} finally {
			client.redrawAll = redrawAll;
			MouseHandler.currentX = mouseX;
			ResourceHandle.fontCache = fonts;
			client.slotCount = 0;
			AbstractRasterizer.replace(new int[1], 1, 1, null);
		}
	}
	/**
	 * The game screen's text field: its load script gives it an Enter listener; a click there
	 * (the field drawn under the mouse) focuses it, the keys go to its editor and not to the chat
	 * box, and Enter runs the listener with the text, which numbers the note in a client variable
	 * and puts it in the chat history.
	 */
	@Test
	void gameScreenFieldTakesTheFocusAndEnterRunsItsScript(@TempDir File home) throws Exception {
		ServerSocket listener = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		client c = LoginStateTest.logIn(listener, home, "bob");
		ScriptEvent field = OfferKeys.interfaces.lookup(19, (byte) 0);
		LoginStateTest.cycleUntil(c, () -> field.getChild((byte) 1).argsOp1437 != null);
		// the first frame gives the editor the field's font; the click is on the field drawn there
		field.getEditor(1036694221).beginInsertion(field.loadFont(ResourceHandle.fontCache, 0), 0);
		client.hoveredField = field;
		MouseHandler.lastButton = 1;
		c.doCycle();
		MouseHandler.lastButton = 0;
		client.hoveredField = null;
		assertSame(field, client.focusTracker.getFocusChecked(0));
		for (char ch : "plan".toCharArray()) {
			client.focusTracker.handleTypedChar(ch, (byte) 0);
		}
		client.focusTracker.onKeyPressed(AbstractAppletTemplate.gameKeyCode(java.awt.event.KeyEvent.VK_ENTER));
		assertNull(client.focusTracker.getFocusChecked(0));
		LoginStateTest.cycleUntil(c, () -> "Note 1: plan".equals(ChatTest.text(15)));
		assertEquals(1, DialogManager.variables.getInt(1, (byte) 0));
		assertEquals("bob: *", ChatTest.text(16));
		listener.close();
	}
}

package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Job 15: text input fields, with the calls and guards that KeyInputHandler makes. */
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
		ActorUtils.updateActors(new ScriptEvent[] {w}, 5, 765, 503, false, 0);
		TextEditor editor = w.getEditor(1036694221);
		assertEquals(200, editor.charWidth * 281895221);
		assertEquals(30, editor.charHeight * 227423931);
	}
}

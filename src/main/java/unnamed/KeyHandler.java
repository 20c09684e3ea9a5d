package unnamed;

/**
 * Receives the keyboard and focus input that the shell takes from the canvas. Each method returns
 * whether it used the input; the shell stops at the first handler that does.
 */
public interface KeyHandler {

	/**
	 * Return false for input the handler leaves alone, or the handlers after it never see that
	 * input.
	 */
	boolean onKeyPressed(int keyCode);

	boolean onKeyReleased(int keyCode, int modifiers);

	boolean handleTypedChar(char ch, byte direction);

	boolean onFocusChanged(boolean hasFocus, int direction);

	boolean handleAltChar(char ch);

	boolean handleCtrlChar(char ch);

	boolean handleShiftChar(char ch);

	boolean onBlurChanged(boolean hasFocus);

	boolean handleMetaChar(char ch);

	boolean handleKeyEvent(int keyCode, int eventType);

	boolean onWindowFocus(boolean hasFocus);

	boolean releaseKeyFlag(int keyCode);

	boolean clearKeyFlag(int keyCode);
}

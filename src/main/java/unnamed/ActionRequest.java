package unnamed;

/**
 * A queued run of a component's listener script: the component, the listener's argument list
 * (handler), for menu options the option index (stored scaled, read as opIndex * -1369710663)
 * and text, and for keys the key.
 */
public class ActionRequest extends LinkableNode {

	ScriptEvent source;

	Object[] handler;

	int opIndex;

	String opText;

	/** For a key listener: the game key code (-1 for none) and the character typed (0 for none). */
	int keyCode;

	int keyChar;

	/**
	 * The guard argument is not read; this method only stores its value.
	 */
	void setSource(ScriptEvent source, int guard) {
		this.source = source;
	}

	void setTarget(Object[] handler, int guard) {
		this.handler = handler;
	}
}

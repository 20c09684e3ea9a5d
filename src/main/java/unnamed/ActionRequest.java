package unnamed;

/**
 * A queued run of a component's listener script: the component, the listener's argument list
 * (handler), and for menu options the option index (stored scaled, read as opIndex * -1369710663)
 * and text.
 */
public class ActionRequest extends LinkableNode {

	ScriptEvent source;

	Object[] handler;

	int opIndex;

	String opText;

	void setSource(ScriptEvent source, int guard) {
		this.source = source;
	}

	void setTarget(Object[] handler, int guard) {
		this.handler = handler;
	}
}

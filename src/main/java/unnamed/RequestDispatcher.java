package unnamed;

public class RequestDispatcher {
	static void dispatch(ActionRequest request, int maxOps, int warnOps, byte guard) {
		// maxOps and warnOps go to runScript unchanged; the guard is not used.
		Interpreter.runScript(request, maxOps, warnOps);
	}
}

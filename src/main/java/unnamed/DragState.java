package unnamed;

public class DragState {
	static int lastY;
}

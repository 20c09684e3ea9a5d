package unnamed;

public class CameraFocus {
	static int focusX;
}

package unnamed;

public class CameraFocus {
}

package unnamed;

public class CameraOffsetX {
}

package unnamed;

public class CameraOffsetZ {
}

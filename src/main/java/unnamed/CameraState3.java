package unnamed;

public class CameraState3 {
}

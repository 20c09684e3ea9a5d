package unnamed;

public class CameraState2 {
}

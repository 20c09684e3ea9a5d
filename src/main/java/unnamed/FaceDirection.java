package unnamed;

public class FaceDirection {
}

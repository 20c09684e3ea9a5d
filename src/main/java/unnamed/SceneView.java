package unnamed;

public class SceneView {
}

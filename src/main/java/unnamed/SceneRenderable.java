package unnamed;

public class SceneRenderable {
}

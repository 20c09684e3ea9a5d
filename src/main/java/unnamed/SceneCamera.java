package unnamed;

public class SceneCamera {
}

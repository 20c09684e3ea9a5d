package unnamed;

public class SceneCleanup {
}

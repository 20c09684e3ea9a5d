package unnamed;

public class SceneGroup {
}

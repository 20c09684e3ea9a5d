package unnamed;

public class SceneLoader {
}

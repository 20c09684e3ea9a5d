package unnamed;

public class SceneTimer {
}

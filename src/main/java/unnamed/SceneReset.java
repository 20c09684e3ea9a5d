package unnamed;

public class SceneReset {
}

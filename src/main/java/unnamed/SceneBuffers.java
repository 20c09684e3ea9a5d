package unnamed;

public class SceneBuffers {
}

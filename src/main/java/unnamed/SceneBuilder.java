package unnamed;

public class SceneBuilder {
}

package unnamed;

public class SceneCenterY {
}

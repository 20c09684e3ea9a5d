package unnamed;

public class SceneCenterX {
}

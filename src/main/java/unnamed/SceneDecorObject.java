package unnamed;

public class SceneDecorObject {
}

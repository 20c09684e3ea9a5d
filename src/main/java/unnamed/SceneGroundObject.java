package unnamed;

public class SceneGroundObject {
}

package unnamed;

public class SceneSprite {
}

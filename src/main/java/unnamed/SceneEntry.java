package unnamed;

public class SceneEntry {
}

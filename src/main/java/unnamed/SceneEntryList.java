package unnamed;

public class SceneEntryList {
}

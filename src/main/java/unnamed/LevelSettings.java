package unnamed;

public class LevelSettings {
}

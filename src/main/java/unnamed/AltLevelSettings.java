package unnamed;

public class AltLevelSettings {
}

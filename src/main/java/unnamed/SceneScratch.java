package unnamed;

public class SceneScratch {
}

package unnamed;

public class SceneCenterY {
	static int scriptCounter;
}

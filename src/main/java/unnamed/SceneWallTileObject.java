package unnamed;

public class SceneWallTileObject {
}

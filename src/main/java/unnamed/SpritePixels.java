package unnamed;

public class SpritePixels {
}

package unnamed;

public class SpriteDecoder {
}

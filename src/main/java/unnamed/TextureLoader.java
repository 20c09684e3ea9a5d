package unnamed;

public class TextureLoader {
}

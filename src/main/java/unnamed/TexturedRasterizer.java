package unnamed;

public class TexturedRasterizer {
}

package unnamed;

public class Rasterizer2 {
}

package unnamed;

public class AbstractRasterizer {
}

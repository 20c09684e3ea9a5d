package unnamed;

public class RasterState3D {
}

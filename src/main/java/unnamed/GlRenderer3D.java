package unnamed;

public class GlRenderer3D {
}

package unnamed;

public class SoftwareRenderer3D {
}

package unnamed;

public class Interpolation {
}

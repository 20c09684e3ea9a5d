package unnamed;

public class HeightNoise {
}

package unnamed;

public class NoiseUtils {
}

package unnamed;

public class LandscapeBytes {
}

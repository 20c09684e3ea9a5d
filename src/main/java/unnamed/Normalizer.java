package unnamed;

public class Normalizer {
}

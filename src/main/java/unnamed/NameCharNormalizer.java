package unnamed;

public class NameCharNormalizer {
}

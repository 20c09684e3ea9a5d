package unnamed;

public class NameCharFilter {
}

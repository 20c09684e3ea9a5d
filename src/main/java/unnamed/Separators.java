package unnamed;

public class Separators {
}

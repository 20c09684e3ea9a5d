package unnamed;

public class TagBits {
}

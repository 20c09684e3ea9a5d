package unnamed;

public class TagPool {
}

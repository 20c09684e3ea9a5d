package unnamed;

public class TagQueue {
}

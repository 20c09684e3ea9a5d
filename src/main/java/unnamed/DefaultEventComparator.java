package unnamed;

public class DefaultEventComparator {
}

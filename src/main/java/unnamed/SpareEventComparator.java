package unnamed;

public class SpareEventComparator {
}

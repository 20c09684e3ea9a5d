package unnamed;

public class SizeOrdering {
}

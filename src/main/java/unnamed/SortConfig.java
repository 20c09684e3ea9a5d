package unnamed;

public class SortConfig {
}

package unnamed;

public class SortContextHolder {
}

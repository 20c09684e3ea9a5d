package unnamed;

public class SizeEntry {
}

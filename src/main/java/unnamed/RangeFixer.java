package unnamed;

public class RangeFixer {
}

package unnamed;

public class ClipBounds {
}

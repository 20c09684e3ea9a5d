package unnamed;

public class OutlineRenderer {
}

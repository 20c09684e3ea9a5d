package unnamed;

public class BoundaryAABB {
}

package unnamed;

public class BoundaryAABB {
	static int baseZ;
}

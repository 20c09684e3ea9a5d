package unnamed;

public class PolynomialRootSolver {
}

package unnamed;

public class PolynomialMath {
}
